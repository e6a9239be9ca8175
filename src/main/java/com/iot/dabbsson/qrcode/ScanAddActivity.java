/*
 * Runs a scan-then-pair screen. It first checks camera, Bluetooth and location prerequisites. It
 * then streams back-camera frames through ML Kit and ZXing decoders until a code is read. The text
 * is either returned to the caller or used to search for a Bluetooth LE device whose advertised
 * name equals it, which is then activated. Frames arrive on a single camera thread, are throttled,
 * and are decoded on a two-thread pool; every live decoder path ends in handleScanResult, whose
 * lock and the decoded/isScanning flags let only the first result through. The step field drives
 * updateView, and reStartQrCode rebuilds what startBleScan tore down before scanning again.
 */
package com.iot.dabbsson.qrcode;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.location.LocationManager;
import android.media.Image;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.Preview;
import androidx.camera.core.ZoomState;
import androidx.camera.core.resolutionselector.AspectRatioStrategy;
import androidx.camera.core.resolutionselector.ResolutionSelector;
import androidx.camera.core.resolutionselector.ResolutionStrategy;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.iot.dabbsson.IotApplication;
import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dabbsson.databinding.ActivityScanAddBinding;
import com.iot.dabbsson.event.BlueStateEvent;
import com.iot.dabbsson.popup.NormalPopupWindow;
import com.iot.dabbsson.utils.StringUtils;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dabbsson.view.NomalTitleLayout;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.ble.add.BleActivatorBean;
import com.iot.dbsthing.ble.add.IBleActivatorListener;
import com.iot.dbsthing.ble.api.BleScanResponse;
import com.iot.dbsthing.ble.api.ScanDeviceBean;
import com.iot.dbsthing.model.DeviceBean;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The generic parameters give this screen a generated layout binding (mViewDataBinding) and a
 * plain BaseViewModel (mViewModel). The view model's postLoading, postLoadText and postIdle are
 * called around the Bluetooth phase.
 */
public class ScanAddActivity extends BaseActivity<ActivityScanAddBinding, BaseViewModel> {

    /**
     * REQ_IMAGE tags the gallery pick in onActivityResult. CAMERA_PERMISSION_REQUEST_CODE tags
     * every runtime permission request made here, Bluetooth and location included, not only the
     * camera.
     */
    private static final int REQ_IMAGE = 1001;
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 1001;

    private final String TAG = ScanAddActivity.class.getSimpleName();
    private ExecutorService cameraExecutor;
    private ProcessCameraProvider cameraProvider;
    private Camera camera;
    private BarcodeScanner barcodeScanner;
    /**
     * One ZXing reader is shared by all decode methods. decodeWithState keeps state between calls,
     * so each attempt ends with reset(), and decodeWithZxing is synchronized because both decode
     * threads can reach it.
     */
    private MultiFormatReader multiFormatReader = new MultiFormatReader();
    private ExecutorService decodeExecutor;
    private Handler mainHandler;
    /**
     * Set from the only_scan extra. When true, a decoded text is returned to the caller with
     * RESULT_OK under "scan_result" and no Bluetooth work happens.
     */
    private boolean isOnlyScan = false;
    /**
     * True while camera frames should be decoded. startScan and reStartQrCode set it, and it is
     * cleared once a result is accepted; every decoder callback checks it before acting.
     */
    private boolean isScanning = false;
    /**
     * The accepted code text, later compared with advertised device names and inserted into the
     * status messages.
     */
    private String scanText = "";
    private BluetoothAdapter mBluetoothAdapter;
    private NormalPopupWindow locationPopup;
    /**
     * Limits the Bluetooth-enable request to one launch per screen instance; later checks with the
     * adapter still off move on to the location check.
     */
    private boolean hasShowBleOpenPopup = false;
    private ScaleGestureDetector scaleGestureDetector;

    private int frameCount = 0;

    private boolean useMLKit = true;

    /**
     * Current phase, read by updateView, by onResume (which only starts the camera in idle) and by
     * the scan stop callback (which fails only while still in find).
     */
    Setp step = Setp.idle;

    /**
     * Phases of the flow: idle while the camera looks for a code, find while Bluetooth LE scans
     * for the named device, connecting during activation, then success or failed. Both of the last
     * two hide the preview and show the result panel; a scan stop in find and an activation error
     * both lead to failed.
     */
    enum Setp {
        idle,
        find,
        connecting,
        success,
        failed
    }

    /**
     * Launches without the only_scan extra, so isOnlyScan stays false and a decoded code leads
     * into the Bluetooth search and activation.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ScanAddActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_scan_add;
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window content extend under a translucent status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void initPrepare() {
        super.initPrepare();
        // Pairs with unregister in destroyData; it lets blueStateChageEvent react when Bluetooth
        // is switched on or off while the screen is open.
        EventBus.getDefault().register(this);
        // The adapter comes from the system BluetoothManager when one is returned, otherwise from
        // BluetoothAdapter.getDefaultAdapter(). It can still be null, and requestBlePermissions
        // then skips the enable check.
        BluetoothManager bluetoothManager =
                (BluetoothManager) IotApplication.getInstance().getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        } else {
            mBluetoothAdapter = bluetoothManager.getAdapter();
        }
        Intent intent = getIntent();
        // A missing intent or a missing extra leaves isOnlyScan false, the same as an explicit
        // false.
        if (intent != null && intent.hasExtra("only_scan")) {
            isOnlyScan = intent.getBooleanExtra("only_scan", false);
        } else {
            isOnlyScan = false;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // cameraExecutor runs the frame analyzer one frame at a time. decodeExecutor lets two
        // frames decode at once, so decoder state shared between them must be guarded. mainHandler
        // posts the delayed centre focus.
        cameraExecutor = Executors.newSingleThreadExecutor();
        decodeExecutor = Executors.newFixedThreadPool(2);
        mainHandler = new Handler(Looper.getMainLooper());

        // ML Kit扫描配置
        BarcodeScannerOptions options = new BarcodeScannerOptions.Builder()
                .setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS)
                .enableAllPotentialBarcodes()
                .build();
        // ML Kit is asked for every format and also reports potential barcodes, so consumers must
        // skip entries with an empty raw value, as processBarcodes and the gallery path do.
        barcodeScanner = BarcodeScanning.getClient(options);

        // 配置ZXing后备方案
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // ZXing is limited to these nine formats, reads text as UTF-8 and uses TRY_HARDER, trading
        // speed for accuracy. The hints stay on the shared reader for every later decodeWithState
        // call.
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);
        formats.add(BarcodeFormat.CODE_128);
        formats.add(BarcodeFormat.CODE_39);
        formats.add(BarcodeFormat.CODE_93);
        formats.add(BarcodeFormat.EAN_13);
        formats.add(BarcodeFormat.EAN_8);
        formats.add(BarcodeFormat.UPC_A);
        formats.add(BarcodeFormat.UPC_E);
        formats.add(BarcodeFormat.ITF);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        multiFormatReader.setHints(hints);

        // 初始化缩放手势
        scaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());


    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void initObserver() {
        super.initObserver();
    }

    @Override
    protected void initListener() {
        super.initListener();

        // Retry on the result panel restarts the whole camera flow rather than repeating only the
        // Bluetooth step.
        mViewDataBinding.tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reStartQrCode();
            }
        });

        mViewDataBinding.tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Back closes the screen; the title bar's setting action opens the gallery picker so a
        // saved image can be decoded.
        mViewDataBinding.titlelayout.setiTitleClickListener(new NomalTitleLayout.ITitleClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSettingClick() {
                selectImage();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the camera only when every prerequisite passes, no scan is running and the flow
        // is still idle. Returning from system settings or a permission dialog therefore resumes
        // scanning, while a Bluetooth phase already under way or finished (step not idle) is not
        // restarted.
        if (requestBlePermissions() && !isScanning && step == Setp.idle) {
            startScan();
        }
    }

    private void selectImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQ_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick carrying data is handled; a cancelled pick or a null URI does
        // nothing and leaves the camera state as it was.
        if (requestCode == REQ_IMAGE && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (uri == null) return;

            try {
                // fromFilePath can throw on an unreadable URI; the catch below then hands the same
                // URI to ZXing.
                InputImage image = InputImage.fromFilePath(this, uri);

                // 使用ML Kit扫描
                barcodeScanner.process(image)
                        .addOnSuccessListener(barcodes -> {
                            // The first barcode with a non-empty raw value wins. If the list is
                            // empty or holds only empty values, ML Kit's answer counts as a miss
                            // and ZXing is tried on the same image.
                            if (barcodes != null && !barcodes.isEmpty()) {
                                for (Barcode barcode : barcodes) {
                                    String scanResult = barcode.getRawValue();
                                    if (!TextUtils.isEmpty(scanResult)) {
                                        // Cleared before leaving so that frames still being
                                        // decoded are turned away by handleScanResult.
                                        isScanning = false;
                                        if (isOnlyScan) {
                                            Intent returnIntent = new Intent();
                                            returnIntent.putExtra("scan_result", scanResult);
                                            setResult(RESULT_OK, returnIntent);
                                            finish();
                                            return;
                                        } else {
                                            startBleScan(scanResult);
                                            return;
                                        }
                                    }
                                }
                            }

                            // ML Kit失败，尝试ZXing
                            scanWithZxingFallback(uri);
                        })
                        .addOnFailureListener(e -> {
                            // ML Kit失败，尝试ZXing
                            scanWithZxingFallback(uri);
                        });

            } catch (Exception e) {
                // 尝试ZXing后备方案
                scanWithZxingFallback(uri);
            }
        }
    }

    /**
     * ZXing后备扫描方案
     */
    private void scanWithZxingFallback(Uri uri) {
        // ZxingQrUtils reads the image from the URI itself. On success the same two outcomes as
        // the ML Kit path apply; on failure only a toast is shown and isScanning is left
        // unchanged.
        ZxingQrUtils.scanFromUri(this, uri, new ZxingQrUtils.OnQrCodeScanListener() {
            @Override
            public void onSuccess(String result) {
                isScanning = false;
                if (isOnlyScan) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("scan_result", result);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                } else {
                    startBleScan(result);
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.s(StringUtils.getString(R.string.failed));
            }
        });
    }

    NormalPopupWindow popupWindow;
    NormalPopupWindow popuppermissWindow;

    /**
     * The settings popup is built once with fixed listeners. Each call only refreshes its title
     * and content and shows it if hidden, so repeated checks from onResume do not stack popups.
     */
    private void showPermissSettingPop(String title, String content) {
        if (popupWindow == null) {
            popupWindow = new NormalPopupWindow(ScanAddActivity.this);
            popupWindow.setOutSideDismiss(false);
            popupWindow.setOnCheckListener(new NormalPopupWindow.OnCheckListener() {
                @Override
                public void onConfirm() {
                    popupWindow.dismiss();
                    // If the app-details screen cannot be started, the activity finishes, as it
                    // does on cancel.
                    try {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    } catch (Exception e) {
                        finish();
                    }
                }
            });

            popupWindow.setOnCancelListener(new NormalPopupWindow.OnCancelListener() {
                @Override
                public void onCancel() {
                    popupWindow.dismiss();
                    finish();
                }
            });
            popupWindow.setPopupGravity(Gravity.CENTER);
        }
        popupWindow.setTitle(title);
        popupWindow.setContent(content);
        if (!popupWindow.isShowing()) {
            popupWindow.showPopupWindow();
        }
    }

    /**
     * The confirm listener is replaced on every call because it captures this call's permiss list;
     * the cancel listener only closes the screen, so it is set once.
     */
    private void showPermissPop(String title, String content, List<String> permiss) {
        if (popuppermissWindow == null) {
            popuppermissWindow = new NormalPopupWindow(ScanAddActivity.this);
            popuppermissWindow.setOutSideDismiss(false);
            popuppermissWindow.setOnCancelListener(new NormalPopupWindow.OnCancelListener() {
                @Override
                public void onCancel() {
                    popuppermissWindow.dismiss();
                    finish();
                }
            });
            popuppermissWindow.setPopupGravity(Gravity.CENTER);
        }
        popuppermissWindow.setOnCheckListener(new NormalPopupWindow.OnCheckListener() {
            @Override
            public void onConfirm() {
                popuppermissWindow.dismiss();
                // The answer arrives in onRequestPermissionsResult under
                // CAMERA_PERMISSION_REQUEST_CODE, whichever permissions are in the list.
                requestPermissions(permiss.toArray(new String[0]), CAMERA_PERMISSION_REQUEST_CODE);
            }
        });
        popuppermissWindow.setTitle(title);
        popuppermissWindow.setContent(content);
        if (!popuppermissWindow.isShowing()) {
            popuppermissWindow.showPopupWindow();
        }
    }

    /**
     * Checks prerequisites in a fixed order and stops at the first gap, showing a popup or system
     * screen for it and returning false. The order is camera permission, then BLUETOOTH_SCAN and
     * BLUETOOTH_CONNECT on Android 12+ or fine location below that, then Bluetooth enabled, then
     * (below 12) location services. True means the camera may start, and any open location popup
     * is dismissed.
     */
    private boolean requestBlePermissions() {
        List<String> permissionsToRequest = new ArrayList<>();
        int cameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            // When shouldShowRequestPermissionRationale is false, the popup offers a direct
            // permission request; when it is true, it sends the user to the app's settings page.
            // Either way the method returns false and waits for the callback or the next onResume.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                permissionsToRequest.add(Manifest.permission.CAMERA);
                showPermissPop(getString(R.string.pop_permission_camera), getString(R.string.camera_permission_tip), permissionsToRequest);

            } else {
                showPermissSettingPop(getString(R.string.pop_permission_camera), getString(R.string.camera_permission_tip));
            }
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // 检查权限是否已请求
            int scanPermission = checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN);
            if (scanPermission != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(ScanAddActivity.this,
                        Manifest.permission.BLUETOOTH_SCAN)) {
                    // Both Bluetooth permissions go into the request even when only one is
                    // missing, so one request covers scanning and connecting.
                    permissionsToRequest.add(Manifest.permission.BLUETOOTH_SCAN);
                    permissionsToRequest.add(Manifest.permission.BLUETOOTH_CONNECT);
                    showPermissPop(getString(R.string.bluetooth_permission), getString(R.string.bluetooth_permission_tip), permissionsToRequest);

                } else {
                    showPermissSettingPop(getString(R.string.bluetooth_permission), getString(R.string.bluetooth_permission_tip));
                }
                return false;
            } else {
                int connectPermission = checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT);
                if (connectPermission != PackageManager.PERMISSION_GRANTED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(ScanAddActivity.this,
                            Manifest.permission.BLUETOOTH_CONNECT)) {
                        permissionsToRequest.add(Manifest.permission.BLUETOOTH_SCAN);
                        permissionsToRequest.add(Manifest.permission.BLUETOOTH_CONNECT);
                        showPermissPop(getString(R.string.bluetooth_permission), getString(R.string.bluetooth_permission_tip), permissionsToRequest);

                    } else {
                        showPermissSettingPop(getString(R.string.bluetooth_permission), getString(R.string.bluetooth_permission_tip));
                    }
                    return false;
                }
            }
        } else {
            int locationPermission = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            if (locationPermission != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    permissionsToRequest.add(Manifest.permission.ACCESS_FINE_LOCATION);
                    showPermissPop(getString(R.string.location_permission), getString(R.string.location_permission_tip), permissionsToRequest);
                } else {
                    showPermissSettingPop(getString(R.string.location_permission), getString(R.string.location_permission_tip));
                }
                return false;
            }
        }

        // 如果有权限需要请求
        if (!permissionsToRequest.isEmpty()) {
            requestPermissions(permissionsToRequest.toArray(new String[0]), CAMERA_PERMISSION_REQUEST_CODE);
            return false;
        }

        // A null adapter skips this check. The enable request is launched once; for example, if
        // the user declines, the next call sees hasShowBleOpenPopup true and carries on with the
        // adapter still off.
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            if (!hasShowBleOpenPopup) {
                hasShowBleOpenPopup = true;
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivity(enableBtIntent);
                return false;
            }
        }
        // Below Android 12 this flow also requires system location services to be on before the
        // camera starts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // 检查定位服务是否开启
            if (!isLocationEnabled(this)) {
                showLocationPoppup();
                return false;
            }
        }
        // Reaching here means every check passed, so a location popup left open by an earlier call
        // is closed.
        if (locationPopup != null) {
            if (locationPopup.isShowing()) {
                locationPopup.dismiss();
            }
        }

        return true;
    }

    private void requestOpenLocation() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }

    /**
     * Built lazily once. Confirm opens the system location settings, and coming back through
     * onResume runs the checks again.
     */
    private void showLocationPoppup() {
        if (locationPopup == null) {
            locationPopup = new NormalPopupWindow(ScanAddActivity.this);
            locationPopup.setTitle(StringUtils.getString(R.string.location_popup_tile));
            locationPopup.showConfirm(true);
            locationPopup.setConfirmContent(getString(R.string.open));
            locationPopup.showCancel(true);
            locationPopup.setOnCheckListener(new NormalPopupWindow.OnCheckListener() {
                @Override
                public void onConfirm() {
                    locationPopup.dismiss();
                    requestOpenLocation();
                }
            });

            locationPopup.setOnCancelListener(new NormalPopupWindow.OnCancelListener() {
                @Override
                public void onCancel() {
                    locationPopup.dismiss();

                    // Cancelling closes the screen only if location is still off; if it was
                    // switched on in the meantime, the user stays on this screen.
                    if (!isLocationEnabled(ScanAddActivity.this)) {
                        finish();
                    }
                }
            });
            locationPopup.setPopupGravity(Gravity.CENTER);
        }
        locationPopup.setContent(getString(R.string.location_popup_tip));
        if (!locationPopup.isShowing()) {
            locationPopup.showPopupWindow();
        }
    }

    /**
     * API 28+ asks LocationManager directly. Older releases read the secure LOCATION_MODE setting,
     * treating a missing value as off, and a missing LocationManager also counts as off.
     */
    private boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return locationManager.isLocationEnabled();
        } else {
            return Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF) != Settings.Secure.LOCATION_MODE_OFF;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array leaves allGranted true, so the checks simply run again. Any
        // single denial closes the screen.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            boolean allGranted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                Log.d(TAG, "所有权限已获取，可以开始扫描或连接");
                // Re-running the checks either starts the camera or raises the next prompt. Below
                // Android 12, location settings are also opened directly when services are off.
                if (requestBlePermissions()) {
                    startScan();
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    if (!isLocationEnabled(this)) {
                        requestOpenLocation();//引导到自带系统页面进行定位开启
                    }
                }

            } else {
                Log.e(TAG, "缺少权限，无法进行 BLE 操作");
                finish();
            }
        }
    }

    /**
     * 启动二维码扫描
     */
    private void startScan() {
        // Resets to idle and marks scanning before the camera binds, so frames analyzed as soon as
        // binding completes are accepted.
        step = Setp.idle;
        isScanning = true;
        updateView();

        ListenableFuture<ProcessCameraProvider> cameraProviderFuture =
                ProcessCameraProvider.getInstance(this);

        // The provider future completes asynchronously. This listener runs on the main thread,
        // which bindToLifecycle and the view calls below need.
        cameraProviderFuture.addListener(() -> {
            try {
                cameraProvider = cameraProviderFuture.get();
                // Unbinding first makes a restart from reStartQrCode or onResume replace the
                // existing use cases instead of adding to them.
                cameraProvider.unbindAll();

                // Preview and analysis share one selector: 16:9 preferred with automatic fallback,
                // and 1280x720 or the closest smaller size. This bounds the per-frame work of
                // every decoder.
                ResolutionSelector resolutionSelector = new ResolutionSelector.Builder()
                        .setAspectRatioStrategy(AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY)
                        .setResolutionStrategy(new ResolutionStrategy(
                                new Size(1280, 720),
                                ResolutionStrategy.FALLBACK_RULE_CLOSEST_LOWER
                        ))
                        .build();

                Preview preview = new Preview.Builder()
                        .setResolutionSelector(resolutionSelector)
                        .build();

                mViewDataBinding.previewView.setImplementationMode(PreviewView.ImplementationMode.PERFORMANCE);
                mViewDataBinding.previewView.setScaleType(PreviewView.ScaleType.FILL_CENTER);
                preview.setSurfaceProvider(mViewDataBinding.previewView.getSurfaceProvider());

                // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is busy.
                // YUV_420_888 provides the Y plane that the ZXing paths read directly.
                ImageAnalysis imageAnalysis = new ImageAnalysis.Builder()
                        .setResolutionSelector(resolutionSelector)
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888)
                        .build();
                // Throttle: a frame is analyzed only if ANALYZE_INTERVAL has passed since the last
                // analyzed one. For example, frames at 1000, 1300 and 1500 ms are analyzed at 1000
                // and 1500 only. Skipped frames must be closed, or the analyzer stops receiving
                // new ones.
                imageAnalysis.setAnalyzer(cameraExecutor, imageProxy -> {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastAnalyzeTime < ANALYZE_INTERVAL) {
                        imageProxy.close();
                        return;
                    }
                    lastAnalyzeTime = currentTime;
                    processImageProxy(imageProxy);
                });
                CameraSelector cameraSelector = new CameraSelector.Builder()
                        .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                        .build();

                // Binding to this activity's lifecycle lets CameraX stop and resume the camera
                // with it. The returned Camera is kept for tap focus, centre focus and pinch zoom.
                camera = cameraProvider.bindToLifecycle(
                        this, cameraSelector, preview, imageAnalysis);

                // 设置触摸对焦监听器
                mViewDataBinding.previewView.setOnTouchListener((v, event) -> {
                    // Every touch feeds the pinch detector first. On finger up, focus is requested
                    // at that point and auto-cancelled after 3 seconds. Returning true consumes
                    // the event, so preview touches do not reach onTouchEvent.
                    scaleGestureDetector.onTouchEvent(event);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // 获取点击位置
                        float x = event.getX();
                        float y = event.getY();

                        MeteringPointFactory factory = mViewDataBinding.previewView.getMeteringPointFactory();
                        MeteringPoint point = factory.createPoint(x, y);

                        FocusMeteringAction action = new FocusMeteringAction.Builder(point, FocusMeteringAction.FLAG_AF)
                                .setAutoCancelDuration(3, TimeUnit.SECONDS)
                                .build();

                        if (camera != null) {
                            camera.getCameraControl().startFocusAndMetering(action);
                        }
                    }

                    return true;
                });

                // 延迟中心对焦
                mainHandler.postDelayed(() -> {
                    // One second after binding, autofocus is aimed at the preview centre, provided
                    // scanning has not already ended. destroyData removes this callback if the
                    // screen closes first.
                    if (camera != null && isScanning) {
                        MeteringPoint point = mViewDataBinding.previewView.getMeteringPointFactory()
                                .createPoint(mViewDataBinding.previewView.getWidth() / 2f,
                                        mViewDataBinding.previewView.getHeight() / 2f);
                        FocusMeteringAction action = new FocusMeteringAction.Builder(point, FocusMeteringAction.FLAG_AF)
                                .setAutoCancelDuration(3, TimeUnit.SECONDS)
                                .build();
                        camera.getCameraControl().startFocusAndMetering(action);
                    }
                }, 1000);

            } catch (ExecutionException | InterruptedException e) {
                Log.e("QRScanner", "相机初始化失败", e);
            }
        }, ContextCompat.getMainExecutor(this));
    }

    /**
     * Time of the last frame passed to processImageProxy, read and written only by the analyzer on
     * cameraExecutor.
     */
    private long lastAnalyzeTime = 0;
    private static final long ANALYZE_INTERVAL = 500; // 500ms = 2帧/秒

    /**
     * 处理图像代理
     */
    private void processImageProxy(ImageProxy imageProxy) {
        // Checked on the camera thread to drop frames cheaply once a result is in. Every exit path
        // from here on must close the proxy.
        if (!isScanning || decoded) {
            imageProxy.close();
            return;
        }

        @SuppressLint("UnsafeOptInUsageError")
        Image mediaImage = imageProxy.getImage();
        if (mediaImage == null) {
            imageProxy.close();
            return;
        }

        // The ML Kit input is built while the proxy is open, using the rotation CameraX reports so
        // ML Kit sees an upright image.
        InputImage image = InputImage.fromMediaImage(
                mediaImage,
                imageProxy.getImageInfo().getRotationDegrees()
        );

        // 并行执行ML Kit和ZXing扫描
        decodeExecutor.execute(() -> {
            // Checked again on the decode thread, because a result may have been accepted while
            // this task waited in the pool.
            if (decoded || !isScanning) {
                imageProxy.close();
                return;
            }

            // 使用ZXing
            Bitmap bitmap = imageProxyToBitmap(imageProxy);
            // Every analyzed frame also goes to ZxingQrUtils as a gray, upright bitmap,
            // independent of the ML Kit branch below. A non-empty hit goes to handleScanResult,
            // and failures are ignored.
            ZxingQrUtils.scanFromBitmap(this, bitmap, new ZxingQrUtils.OnQrCodeScanListener() {
                @Override
                public void onSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        handleScanResult(result);
                    }
                }

                @Override
                public void onFailure(String error) {
                }
            });

            // 优先使用ML Kit
            if (useMLKit) {
                // ML Kit callbacks use Runnable::run, so they run on whichever thread completes
                // the task, not the main thread. When ML Kit finds nothing or fails, useMLKit
                // flips to false and decodeWithZxing tries the same frame. The proxy is closed in
                // the completion listener.
                barcodeScanner.process(image)
                        .addOnSuccessListener(Runnable::run, barcodes -> {
                            if (!isScanning) {
                                return;
                            }

                            if (barcodes != null && !barcodes.isEmpty()) {
                                processBarcodes(barcodes);
                            } else {
                                // ML Kit未识别到，尝试ZXing
                                useMLKit = false;
                                String result = decodeWithZxing(imageProxy);
                                if (!TextUtils.isEmpty(result)) {
                                    handleScanResult(result);
                                }
                            }
                        })
                        .addOnFailureListener(Runnable::run, e -> {
                            // ML Kit失败，尝试ZXing
                            useMLKit = false;
                            String result = decodeWithZxing(imageProxy);
                            if (!TextUtils.isEmpty(result)) {
                                handleScanResult(result);
                            }
                        })

                        .addOnCompleteListener(Runnable::run, task -> {
                            imageProxy.close();
                        });
            } else {
                // 只使用ZXing，下一帧恢复ML Kit
                String result = decodeWithZxing(imageProxy);
                if (!TextUtils.isEmpty(result)) {
                    handleScanResult(result);
                }
                // Restored after one ZXing-only frame so that ML Kit handles the next one. The
                // proxy is closed here because no ML Kit task owns it.
                useMLKit = true;

                imageProxy.close();
            }
        });
    }


    /**
     * Builds a grayscale Bitmap from luminance alone. The Y bytes fill the front of an NV21
     * buffer, a JPEG encode at quality 80 and a decode turn it into a Bitmap, and rotateBitmap
     * turns it upright.
     */
    private Bitmap imageProxyToBitmap(ImageProxy imageProxy) {
        int width = imageProxy.getWidth();
        int height = imageProxy.getHeight();
        int rotation = imageProxy.getImageInfo().getRotationDegrees();

        // 提取Y平面
        byte[] yData = extractYPlane(imageProxy);
        // NV21 needs 1.5 bytes per pixel. For 1280x720 that is 1,382,400 bytes: the first 921,600
        // are luminance and the remaining 460,800 are chroma.
        byte[] data = Arrays.copyOf(yData, width * height * 3 / 2);
        // The NV21 chroma is set to neutral, so the image keeps only luminance.
        Arrays.fill(data, yData.length, data.length, (byte) 128);

        // 使用NV21格式创建YuvImage
        YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, width, height, null);

        // 转换为Bitmap
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        yuvImage.compressToJpeg(new Rect(0, 0, width, height), 80, out);
        byte[] imageBytes = out.toByteArray();

        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);

        // 应用旋转
        return rotateBitmap(bitmap, rotation);
    }

    /**
     * 旋转Bitmap
     * @param bitmap 原始Bitmap
     * @param rotationDegrees 旋转角度（0, 90, 180, 270）
     * @return 旋转后的Bitmap
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotationDegrees) {
        // 创建旋转矩阵
        Matrix matrix = new Matrix();
        // createBitmap recomputes the bounds after rotation, so a 90 or 270 degree turn swaps the
        // dimensions; for example, 1280x720 becomes 720x1280.
        matrix.postRotate(rotationDegrees);

        // 使用Matrix进行旋转
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 旋转Y平面数据，其他角度返回原数据
     */
    private byte[] rotateYPlane(byte[] data, int width, int height, int rotationDegrees) {
        // Turns a single plane a quarter turn; the caller swaps width and height. For a 3x2 plane
        // with rows abc and def, 90 gives rows da, eb, fc, and 270 gives cf, be, ad. Any other
        // angle returns the input array itself.
        byte[] rotatedData = new byte[data.length];

        if (rotationDegrees == 90) {
            // 顺时针旋转90度
            int index = 0;
            for (int x = 0; x < width; x++) {
                for (int y = height - 1; y >= 0; y--) {
                    rotatedData[index++] = data[y * width + x];
                }
            }
        } else if (rotationDegrees == 270) {
            // 逆时针旋转90度
            int index = 0;
            for (int x = width - 1; x >= 0; x--) {
                for (int y = 0; y < height; y++) {
                    rotatedData[index++] = data[y * width + x];
                }
            }
        } else {
            return data;
        }

        return rotatedData;
    }


    /**
     * 提取Y平面数据用于ZXing
     */
    private byte[] extractYPlane(ImageProxy imageProxy) {
        // Copies the luminance plane into a packed width*height array, skipping row padding and
        // honouring pixel stride. For example, with width 4, rowStride 8 and pixelStride 1, row 1
        // reads buffer indexes 8 to 11 and skips 4 to 7. Absolute get() leaves the buffer position
        // alone. Any exception returns null.
        try {
            ImageProxy.PlaneProxy yPlane = imageProxy.getPlanes()[0];
            ByteBuffer yBuffer = yPlane.getBuffer();

            int width = imageProxy.getWidth();
            int height = imageProxy.getHeight();
            int rowStride = yPlane.getRowStride();
            int pixelStride = yPlane.getPixelStride();

            byte[] yData = new byte[width * height];
            int index = 0;

            for (int y = 0; y < height; y++) {
                int yPos = y * rowStride;
                for (int x = 0; x < width; x++) {
                    yData[index++] = yBuffer.get(yPos + x * pixelStride);
                }
            }

            return yData;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 荣耀设备专用ZXing配置
     */
    private String decodeWithZxingHonor(ImageProxy imageProxy) {
        // Decodes the centre three quarters of an upright plane. A reported rotation of 0 is
        // treated as 90, so only 180 leaves the data unturned. On any exception, including a plain
        // no-code miss, it falls back to decodeWithZxing.
        try {
            byte[] yData = extractYPlane(imageProxy);
            if (yData == null) return null;

            int width = imageProxy.getWidth();
            int height = imageProxy.getHeight();

            // 强制旋转到正确方向
            int rotation = imageProxy.getImageInfo().getRotationDegrees();

            // 未报告旋转角度时按90度处理
            if (rotation == 0) {
                rotation = 90;
            }

            // 旋转图像
            if (rotation == 90 || rotation == 270) {
                yData = rotateYPlane(yData, width, height, rotation);
                // 宽高互换
                int temp = width;
                width = height;
                height = temp;
            }

            // 使用中心区域（降低计算负载）
            int cropWidth = width * 3 / 4;
            // For a 1280x720 frame turned to 720x1280, the crop is 540x960 starting at (90,160).
            int cropHeight = height * 3 / 4;
            int startX = (width - cropWidth) / 2;
            int startY = (height - cropHeight) / 2;

            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
                    yData,
                    width,
                    height,
                    startX,
                    startY,
                    cropWidth,
                    cropHeight,
                    false // 不反色
            );

            // decodeWithState throws when no code is found, so the catch below is the ordinary
            // miss path as well as the error path.
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));

            // 解码
            Result result = multiFormatReader.decodeWithState(bitmap);
            String text = result.getText();

            // 重置
            multiFormatReader.reset();

            return text;

        } catch (Exception e) {
            multiFormatReader.reset();

            // 备用：尝试全图
            return decodeWithZxing(imageProxy);
        }
    }

    /**
     * 使用ZXing解码（后备方案）
     */
    private synchronized String decodeWithZxing(ImageProxy imageProxy) {
        // Makes at most two decode attempts per frame: first a thresholded copy, turned upright
        // and cropped to the central 70%, then the raw luminance with the same dimensions and
        // crop. Returns null when neither yields text or anything throws. synchronized keeps the
        // two decode threads from interleaving on the shared reader.
        try {
            // 直接从ImageProxy提取Y平面数据，避免转换为Bitmap
            ImageProxy.PlaneProxy yPlane = imageProxy.getPlanes()[0];
            ByteBuffer yBuffer = yPlane.getBuffer();

            int rowStride = yPlane.getRowStride();
            int pixelStride = yPlane.getPixelStride();

            int width = imageProxy.getWidth();
            int height = imageProxy.getHeight();
            int rotation = imageProxy.getImageInfo().getRotationDegrees();

            // 准备数据数组
            byte[] yData = new byte[width * height];
            int index = 0;

            // 正确提取Y数据
            for (int y = 0; y < height; y++) {
                int yPos = y * rowStride;
                for (int x = 0; x < width; x++) {
                    // 正确处理pixelStride
                    yData[index++] = yBuffer.get(yPos + x * pixelStride);
                }
            }

            // 二值化处理，提高激光码对比度
            byte[] enhancedData = new byte[yData.length];
            // Hard threshold: luminance 109 or below becomes 0, and 110 or above becomes 255,
            // giving the binarizer pure black and white.
            for (int i = 0; i < yData.length; i++) {
                enhancedData[i] = (yData[i] & 0xFF) < 110 ? (byte) 0 : (byte) 0xFF;
            }

            // Only quarter turns change the layout and swap the dimensions; 0 and 180 keep the
            // data and size as they are.
            if (rotation == 90 || rotation == 270) {
                enhancedData = rotateYUV(enhancedData, width, height, rotation);
                // 交换宽高
                int temp = width;
                width = height;
                height = temp;
            }
            // Central 70% crop: an upright 720x1280 frame gives 504x896 starting at (108,192).
            int cropWidth = width * 70 / 100;
            int cropHeight = height * 70 / 100;
            int startX = (width - cropWidth) / 2;
            int startY = (height - cropHeight) / 2;

            // 尝试增强后的数据
            try {
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
                        enhancedData, width, height,
                        startX, startY, cropWidth, cropHeight, false
                );
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
                // A miss throws and moves on to the raw-data attempt; reset() after each decode
                // gives the next frame a fresh reader.
                Result result = multiFormatReader.decodeWithState(bitmap);
                String text = result.getText();
                multiFormatReader.reset();
                return text;
            } catch (Exception e1) {
                // 失败则尝试原始数据
                try {
                    PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
                            yData, width, height,
                            startX, startY, cropWidth, cropHeight, false
                    );
                    BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
                    Result result = multiFormatReader.decodeWithState(bitmap);
                    String text = result.getText();
                    multiFormatReader.reset();
                    return text;
                } catch (Exception e2) {
                    multiFormatReader.reset();
                    return null;
                }
            }

        } catch (Exception e) {
            multiFormatReader.reset();
        }
        return null;
    }

    /**
     * 增强激光码亮度
     */
    private byte[] enhanceLaser(byte[] yData) {
        // Gamma 0.35 lifts dark values strongly, then clamps to 15..245: 0 becomes 15, 64 becomes
        // 157, and 255 becomes 245.
        byte[] enhanced = new byte[yData.length];

        // Gamma校正
        float gamma = 0.35f;

        for (int i = 0; i < yData.length; i++) {
            int value = yData[i] & 0xFF;

            float normalized = value / 255.0f;
            int corrected = (int) (Math.pow(normalized, gamma) * 255.0);

            // 限制亮度范围
            enhanced[i] = (byte) Math.max(15, Math.min(245, corrected));
        }

        return enhanced;
    }

    /**
     * 旋转数据
     */
    private byte[] rotate(byte[] src, int width, int height, int rotation) {
        // Uses the same index mapping as rotateYPlane for 90 and 270, written into a fresh array
        // of the same length.
        byte[] dst = new byte[src.length];

        if (rotation == 90) {
            // 顺时针旋转90度
            int index = 0;
            for (int x = 0; x < width; x++) {
                for (int y = height - 1; y >= 0; y--) {
                    dst[index++] = src[y * width + x];
                }
            }
        } else if (rotation == 270) {
            // 逆时针旋转90度
            int index = 0;
            for (int x = width - 1; x >= 0; x--) {
                for (int y = 0; y < height; y++) {
                    dst[index++] = src[y * width + x];
                }
            }
        }

        return dst;
    }

    /**
     * 增强激光码对比度
     */
    private byte[] enhanceLaserContrast(byte[] yData) {
        // Gamma 0.4 with a clamp of 20..240: 0 becomes 20, 64 becomes 146, and 255 becomes 240.
        byte[] enhanced = new byte[yData.length];

        // Gamma校正提高对比度
        float gamma = 0.4f;

        for (int i = 0; i < yData.length; i++) {
            int value = yData[i] & 0xFF;

            // Gamma校正
            float normalized = value / 255.0f;
            int corrected = (int) (Math.pow(normalized, gamma) * 255.0);

            // 拉伸亮度范围：提亮暗部，控制亮部
            enhanced[i] = (byte) Math.max(20, Math.min(240, corrected));
        }

        return enhanced;
    }



    /**
     * 旋转YUV数据
     */
    private byte[] rotateYUV(byte[] src, int width, int height, int rotation) {
        // decodeWithZxing calls this on the thresholded plane. It maps 90 and 270 exactly as
        // rotateYPlane does, and indexes a single width*height plane.
        byte[] dst = new byte[src.length];

        if (rotation == 90) {
            // 顺时针旋转90度
            int index = 0;
            for (int x = 0; x < width; x++) {
                for (int y = height - 1; y >= 0; y--) {
                    dst[index++] = src[y * width + x];
                }
            }
        } else if (rotation == 270) {
            // 逆时针旋转90度
            int index = 0;
            for (int x = width - 1; x >= 0; x--) {
                for (int y = 0; y < height; y++) {
                    dst[index++] = src[y * width + x];
                }
            }
        }

        return dst;
    }

    /**
     * 处理条码列表
     */
    private void processBarcodes(List<Barcode> barcodes) {
        // ML Kit can return potential barcodes without a raw value; the first entry with text is
        // passed on, and the rest are ignored.
        if (!isScanning) {
            return;
        }

        for (Barcode barcode : barcodes) {
            String rawValue = barcode.getRawValue();
            if (rawValue != null && !TextUtils.isEmpty(rawValue)) {
                handleScanResult(rawValue);
                break;
            }
        }
    }

    /**
     * decoded becomes true when a result is accepted or the Bluetooth phase starts, and only
     * reStartQrCode clears it. resultLock makes the check-and-set in handleScanResult atomic
     * across threads.
     */
    private boolean decoded = false;
    private final Object resultLock = new Object();

    /**
     * 处理扫描结果
     */
    private void handleScanResult(String result) {
        // Several decoders on up to two decode threads can succeed for the same or neighbouring
        // frames; the lock lets the first through and the rest return. The follow-up runs on the
        // UI thread because startBleScan and finish touch views and the activity.
        synchronized (resultLock) {
            if (decoded || !isScanning) {
                return; // 已处理或停止扫描则直接返回
            }
            decoded = true;
            isScanning = false;
        }
        runOnUiThread(() -> {
            if (isOnlyScan) {
                Intent intent = new Intent();
                intent.putExtra("scan_result", result);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                startBleScan(result);
            }
        });
    }

    /**
     * 重启二维码扫描
     */
    public void reStartQrCode() {
        // Undoes what startBleScan did: it clears decoded, restores the ML Kit preference, and
        // shows the prompt and preview again.
        decoded = false;
        useMLKit = true;
        mViewDataBinding.message.setText(com.iot.dabbsson.R.string.scan_tip);
        mViewDataBinding.previewView.setVisibility(View.VISIBLE);
        // startBleScan shuts cameraExecutor down, and startScan passes the current field to
        // setAnalyzer, so a live executor must exist before rebinding.
        if (cameraExecutor.isShutdown() || cameraExecutor.isTerminated()) {
            cameraExecutor = Executors.newSingleThreadExecutor();
        }

        // 重置ML Kit扫描器（如果需要）
        if (barcodeScanner == null) {
            // destroyData nulls the scanner; here it is rebuilt with the same options as in
            // initView.
            BarcodeScannerOptions options = new BarcodeScannerOptions.Builder()
                    .setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS)
                    .enableAllPotentialBarcodes()
                    .build();
            barcodeScanner = BarcodeScanning.getClient(options);
        }
        frameCount = 0;
        isScanning = true;
        startScan();
    }

    /**
     * 开启蓝牙扫描
     *
     * @param scanResult 扫码得到的设备名
     */
    public void startBleScan(String scanResult) {
        // Set first so that any frame still in the decode pool is dropped by its decoded checks.
        decoded = true; // 防止重复连接
        scanText = scanResult;

        // 彻底停止并关闭扫描触发器，避免重复回调
        cameraExecutor.shutdown(); // 关闭实时解码线程池，防止后续图片继续分析

        // step becomes find before the scan callbacks can read it, and the camera is unbound and
        // the preview hidden before the Bluetooth scan starts.
        mViewModel.postLoading();
        step = Setp.find;

        if (cameraProvider != null) {
            cameraProvider.unbindAll(); // 停止相机预览和帧处理
        }

        mViewDataBinding.previewView.setVisibility(View.GONE);

        // Passes 20000 to startLeScan. onScanStop marks failure only while still in find, so a
        // stop after a match (step already connecting) does not override the connection.
        DbsThingManager.getThingBleOperator().startLeScan(20000, new BleScanResponse() {
            @Override
            public void onScanStart() {
            }

            @Override
            public void onScanStop(String id) {
                if (step == Setp.find) {
                    mViewDataBinding.tvstate.setText(String.format(getString(R.string.scan_ble_unfind), scanText));
                    step = Setp.failed;
                    updateView();
                }
            }

            @Override
            public void onResult(ScanDeviceBean result) {
                // The advertised name must equal the decoded text exactly, case included. The
                // first match stops the scan and starts activation.
                if (result.getName().equals(scanText)) {
                    DbsThingManager.getThingBleOperator().stopLeScan();
                    step = Setp.connecting;
                    updateView();
                    mViewModel.postLoadText(getString(R.string.blue_add_state_adding_tip));
                    startConnect(result);
                }
            }
        });
        // Shows the find state with the decoded text as soon as the scan has been started.
        updateView();
        mViewModel.postLoadText(getString(R.string.device_find));
    }

    private void startConnect(ScanDeviceBean result) {
        Log.e(TAG, "startConnect");

        // Activation data is copied from the matched scan result, with isShare set and a timeout
        // of 60000. On failure the status text is written before updateView so the failed panel
        // shows it; success writes its own text inside updateView.
        BleActivatorBean bean = new BleActivatorBean(result);
        bean.address = result.getAddress();
        bean.deviceType = result.getDeviceType();
        bean.uuid = result.getUuid();
        bean.productId = result.getProductId();
        bean.isShare = true;
        bean.timeout = 60000;
        DbsThingManager.getActivator().newBleActivator().startActivator(bean, new IBleActivatorListener() {
            @Override
            public void onSuccess(DeviceBean deviceBean) {
                Log.e(TAG, "startConnect success");
                step = Setp.success;
                updateView();
            }

            @Override
            public void onFailure(int code, String msg, Object handle) {
                Log.e(TAG, "startConnect failed");
                step = Setp.failed;
                mViewDataBinding.tvstate.setText(String.format(getString(R.string.scan_ble_bind_fail), scanText));
                updateView();
            }
        });
    }

    /**
     * Pinch zoom: each scale step reads the camera's live zoom state, multiplies it by the gesture
     * factor and clamps it to the camera's range. For example, ratio 2.0 and factor 1.5 give 3.0,
     * which is set as 2.5 if the maximum is 2.5.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private float currentZoomRatio = 1.0f;
        private float maxZoomRatio = 1.0f;
        private float minZoomRatio = 1.0f;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Before binding, or before the zoom state has a value, the gesture is consumed with
            // no effect.
            if (camera == null) return true;

            ZoomState zoomState = camera.getCameraInfo().getZoomState().getValue();
            if (zoomState == null) return true;

            currentZoomRatio = zoomState.getZoomRatio();
            maxZoomRatio = zoomState.getMaxZoomRatio();
            minZoomRatio = zoomState.getMinZoomRatio();

            // 计算新的缩放比例
            float newZoomRatio = currentZoomRatio * detector.getScaleFactor();
            newZoomRatio = Math.max(minZoomRatio, Math.min(newZoomRatio, maxZoomRatio));

            // 设置缩放
            camera.getCameraControl().setZoomRatio(newZoomRatio);

            return true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Catches pinches outside the preview; the preview's own listener feeds the same detector
        // and consumes its events.
        scaleGestureDetector.onTouchEvent(event);
        return true;
    }

    private void updateView() {
        // Posted to the UI thread because the Bluetooth scan and activation callbacks call it.
        // Each case sets the message, the preview visibility and which of the scan and result
        // panels is shown.
        runOnUiThread(() -> {
            switch (step) {
                case idle:
                    mViewDataBinding.message.setText(com.iot.dabbsson.R.string.scan_tip);
                    mViewDataBinding.previewView.setVisibility(View.VISIBLE);
                    mViewDataBinding.bleView.setVisibility(View.GONE);
                    mViewDataBinding.scanView.setVisibility(View.VISIBLE);
                    break;
                case find:
                    mViewDataBinding.message.setText(getString(R.string.scan_find, scanText));
                    mViewDataBinding.previewView.setVisibility(View.VISIBLE);
                    mViewDataBinding.bleView.setVisibility(View.GONE);
                    mViewDataBinding.scanView.setVisibility(View.VISIBLE);
                    break;
                case connecting:
                    mViewDataBinding.message.setText(getString(R.string.scan_connect, scanText));
                    mViewDataBinding.previewView.setVisibility(View.VISIBLE);
                    mViewDataBinding.bleView.setVisibility(View.GONE);
                    mViewDataBinding.scanView.setVisibility(View.VISIBLE);
                    break;
                case success:
                    // Terminal states clear the loading state and hide the camera. failed keeps
                    // tvstate as the caller set it: not found or bind failed.
                    mViewModel.postIdle();
                    mViewDataBinding.previewView.setVisibility(View.GONE);
                    mViewDataBinding.bleView.setVisibility(View.VISIBLE);
                    mViewDataBinding.scanView.setVisibility(View.GONE);
                    mViewDataBinding.ivstate.setBackgroundResource(R.mipmap.ic_nb_ota_gou);
                    mViewDataBinding.tvstate.setText(String.format(getString(R.string.scan_ble_bind_success), scanText));
                    break;
                case failed:
                    mViewModel.postIdle();
                    mViewDataBinding.previewView.setVisibility(View.GONE);
                    mViewDataBinding.bleView.setVisibility(View.VISIBLE);
                    mViewDataBinding.ivstate.setBackgroundResource(R.mipmap.ic_nb_fail);
                    mViewDataBinding.scanView.setVisibility(View.GONE);
                    break;
            }
        });
    }


    /**
     * Shuts down the analyzer and decode pools, cancels the delayed focus, closes ML Kit and
     * unbinds the camera. It stops any Bluetooth scan only when not in only-scan mode, the only
     * mode that can start one.
     */
    @Override
    protected void destroyData() {
        super.destroyData();
        EventBus.getDefault().unregister(this);
        if (cameraExecutor != null) {
            cameraExecutor.shutdownNow();
        }

        if (decodeExecutor != null) {
            decodeExecutor.shutdownNow();
        }

        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }

        if (barcodeScanner != null) {
            barcodeScanner.close();
        }

        if (cameraProvider != null) {
            cameraProvider.unbindAll();
        }
        if (!isOnlyScan) {
            DbsThingManager.getThingBleOperator().stopLeScan();
        }

        if (barcodeScanner != null) {
            barcodeScanner.close();
            barcodeScanner = null;
        }
    }


    /**
     * Delivered on the main thread. When Bluetooth comes on, the camera restarts; below Android 12
     * that waits until location is also on, and location settings open otherwise. When Bluetooth
     * goes off, the screen closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void blueStateChageEvent(BlueStateEvent event) {
        Log.e(TAG, "ble:" + event.isOpen());
        if (event.isOpen()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                startScan();
            } else {
                // 检查定位服务是否开启
                if (!isLocationEnabled(this)) {
                    requestOpenLocation();
                } else {
                    startScan();
                }
            }
        } else {
            //蓝牙关闭时退出
            finish();
        }
    }
}
