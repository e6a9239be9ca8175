// Stands in for WheelPicker's OptionWheelLayout (not served by Maven Central): a LinearLayout holding a NumberPicker.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class OptionWheelLayout extends LinearLayout {
    private final NumberPicker wheelView;
    private final List<Object> data = new ArrayList<>();
    private OnOptionSelectedListener listener;

    public OptionWheelLayout(Context context) {
        this(context, null);
    }

    public OptionWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        wheelView = new NumberPicker(context);
        wheelView.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheelView.setWrapSelectorWheel(false);
        wheelView.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (listener != null && newVal < data.size()) listener.onOptionSelected(newVal, data.get(newVal));
        });
        addView(wheelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows each item by its toString text; the first one is selected. */
    public void setData(List<?> items) {
        data.clear();
        data.addAll(items);
        String[] labels = new String[Math.max(1, data.size())];
        labels[0] = "";
        for (int i = 0; i < data.size(); i++) labels[i] = String.valueOf(data.get(i));
        wheelView.setDisplayedValues(null);
        wheelView.setMinValue(0);
        wheelView.setMaxValue(labels.length - 1);
        wheelView.setDisplayedValues(labels);
        wheelView.setValue(0);
    }

    /** Selects the item without reporting it to the listener. */
    public void setDefaultPosition(int position) {
        wheelView.setValue(position);
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }
}
