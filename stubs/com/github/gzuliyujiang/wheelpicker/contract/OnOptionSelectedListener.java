// Stands in for WheelPicker's OnOptionSelectedListener (not served by Maven Central).
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnOptionSelectedListener {
    void onOptionSelected(int position, Object item);
}
