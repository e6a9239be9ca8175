// Stands in for ML Kit's BarcodeScanning (ML Kit's scanner is native code the JVM can't load): makes zxing-backed scanners.
package com.google.mlkit.vision.barcode;

public class BarcodeScanning {
    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new BarcodeScanner(options);
    }
}
