/*
 * Reads a QR code from an image, given either a content Uri or a Bitmap, with an ML Kit scanner
 * limited to the QR format, and reports the outcome through a callback. Each scan call stores its
 * listener in a field that handleScanResult later reads. Scanning is asynchronous: both methods
 * return once the task is started. Success and failure listeners then deliver the first code's raw
 * text or an error message, and a completion listener closes the scanner.
 */
package com.iot.dabbsson.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class QrCodeMlKitUtils {
    private static final String TAG = "QrCodeMlKitUtils";

    public interface OnQrCodeScanListener {
        void onSuccess(String result);

        void onFailure(String error);
    }

    /**
     * Overwritten by every scan call, so overlapping scans on one object report their results to
     * the most recent listener.
     */
    private OnQrCodeScanListener listener;

    /**
     * 从图片 Uri 中识别二维码
     *
     * @param context  上下文
     * @param imageUri 图片 Uri
     * @param listener 识别结果回调
     */
    public void scanQrCodeFromUri(Context context, Uri imageUri, OnQrCodeScanListener listener) {
        this.listener = listener;
        // The stream is closed right after decoding; the asynchronous scan works only on the
        // decoded Bitmap.
        try (InputStream inputStream = context.getContentResolver().openInputStream(imageUri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            // decodeStream yields null when the data cannot be decoded as an image.
            if (bitmap == null) {
                listener.onFailure("图片解析失败");
                return;
            }

            // 创建 ML Kit 的二维码识别器
            BarcodeScannerOptions options = new BarcodeScannerOptions.Builder()
                    .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                    .build();
            BarcodeScanner scanner = BarcodeScanning.getClient(options);

            // 创建 InputImage 对象
            InputImage image = InputImage.fromBitmap(bitmap, 0);

            // 识别二维码
            scanner.process(image)
                    .addOnSuccessListener(barcodes -> {
                        handleScanResult(barcodes);
                        // This bitmap was created here, so it is recycled after either outcome;
                        // the Bitmap variant leaves the caller's bitmap untouched.
                        bitmap.recycle();
                    })
                    .addOnFailureListener(e -> {
                        listener.onFailure("识别失败：" + e.getMessage());
                        bitmap.recycle();
                    })
                    .addOnCompleteListener(task -> scanner.close());

        } catch (IOException e) {
            e.printStackTrace();
            listener.onFailure("读取图片失败：" + e.getMessage());
        }
    }

    /**
     * 从 Bitmap 中识别二维码
     *
     * @param bitmap   图片 Bitmap
     * @param listener 识别结果回调
     */
    public void scanQrCodeFromBitmap(Bitmap bitmap, OnQrCodeScanListener listener) {
        this.listener = listener;
        if (bitmap == null) {
            listener.onFailure("Bitmap为空");
            return;
        }

        // 创建 ML Kit 的二维码识别器
        BarcodeScannerOptions options = new BarcodeScannerOptions.Builder()
                .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                .build();
        BarcodeScanner scanner = BarcodeScanning.getClient(options);

        // 创建 InputImage 对象
        InputImage image = InputImage.fromBitmap(bitmap, 0);

        // 识别二维码
        scanner.process(image)
                .addOnSuccessListener(this::handleScanResult)
                .addOnFailureListener(e -> listener.onFailure("识别失败：" + e.getMessage()))
                .addOnCompleteListener(task -> scanner.close());
    }

    /**
     * 处理识别结果
     *
     * @param barcodes 识别的二维码列表
     */
    private void handleScanResult(List<Barcode> barcodes) {
        // When several codes are found, only the first in the list is reported; a code with null
        // or empty raw text is reported as a failure.
        if (barcodes.isEmpty()) {
            listener.onFailure("未识别到二维码");
        } else {
            Barcode barcode = barcodes.get(0);
            String result = barcode.getRawValue();
            if (result == null || result.isEmpty()) {
                listener.onFailure("二维码内容为空");
            } else {
                listener.onSuccess(result);
            }
        }
    }
}
