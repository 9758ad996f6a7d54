// Stand-in for AndroidPicker's single-choice picker (com.github.gzuliyujiang.wheelpicker.OptionPicker).
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;

import java.util.ArrayList;
import java.util.List;

/** A dialog with one wheel of the items (labelled by toString); OK hands back the index and the item. */
public class OptionPicker {
    private final Activity activity;
    private OnOptionPickedListener listener;
    private List<?> data = new ArrayList<>();
    private int defaultPosition, bodyWidth = FrameLayout.LayoutParams.WRAP_CONTENT;

    public OptionPicker(Activity activity) {
        this.activity = activity;
    }

    /** Width of the wheel in dp. */
    public void setBodyWidth(int dp) {
        bodyWidth = (int) (dp * activity.getResources().getDisplayMetrics().density);
    }

    public void setOnOptionPickedListener(OnOptionPickedListener listener) {
        this.listener = listener;
    }

    public void setData(List<?> data) {
        this.data = data;
    }

    public void setDefaultPosition(int position) {
        defaultPosition = position;
    }

    /**
     * Each call builds a new AlertDialog around a new wheel. In AndroidPicker the picker is itself
     * the dialog.
     */
    public void show() {
        NumberPicker wheel = new NumberPicker(activity);
        fill(wheel, data);
        wheel.setValue(Math.max(0, Math.min(defaultPosition, data.size() - 1)));
        FrameLayout body = new FrameLayout(activity);
        body.addView(wheel, new FrameLayout.LayoutParams(bodyWidth, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        new AlertDialog.Builder(activity).setView(body)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (listener != null && !data.isEmpty()) listener.onOptionPicked(wheel.getValue(), data.get(wheel.getValue()));
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /** Shows the items on the wheel, at the first one. */
    static void fill(NumberPicker wheel, List<?> items) {
        // This fills a platform NumberPicker with wrapping turned off, unlike AndroidPicker's own
        // wheel view.
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) names[i] = String.valueOf(items.get(i));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, names.length - 1));
        wheel.setDisplayedValues(names.length > 0 ? names : new String[]{""});
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(false);
    }
}
