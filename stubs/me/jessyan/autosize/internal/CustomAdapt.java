// Stands in for AndroidAutoSize's CustomAdapt (not served by Maven Central): a screen's own design size.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
