// Stands in for ML Kit's BarcodeScannerOptions (ML Kit's scanner is native code the JVM can't load): which formats to look for.
package com.google.mlkit.vision.barcode;

import com.google.mlkit.vision.barcode.common.Barcode;

public class BarcodeScannerOptions {
    final int formats;

    private BarcodeScannerOptions(int formats) {
        this.formats = formats;
    }

    public static class Builder {
        private int formats = Barcode.FORMAT_ALL_FORMATS;

        /** Formats are Barcode.FORMAT_* flags; FORMAT_ALL_FORMATS means any. */
        public Builder setBarcodeFormats(int format, int... moreFormats) {
            formats = format;
            for (int f : moreFormats) formats |= f;
            return this;
        }

        /** Codes that are only partly readable are not reported by zxing, so this changes nothing here. */
        public Builder enableAllPotentialBarcodes() {
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(formats);
        }
    }
}
