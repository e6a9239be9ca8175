// Stands in for ML Kit's Barcode (ML Kit's scanner is native code the JVM can't load): one decoded code.
package com.google.mlkit.vision.barcode.common;

public class Barcode {
    /** Every format the scanner knows. */
    public static final int FORMAT_ALL_FORMATS = 0;
    public static final int FORMAT_QR_CODE = 256;

    private final String rawValue;

    public Barcode(String rawValue) {
        this.rawValue = rawValue;
    }

    public String getRawValue() {
        return rawValue;
    }
}
