// Stand-in for AndroidPicker's date-time picker (com.github.gzuliyujiang.wheelpicker.DatimePicker).
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.AlertDialog;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatimePickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.DatimeWheelLayout;

import java.util.Calendar;

/** A dialog with the date-time wheels; OK hands back the picked moment, month 1 to 12, second 0. */
public class DatimePicker {
    private final Activity activity;
    private final DatimeWheelLayout wheelLayout;
    private OnDatimePickedListener listener;

    public DatimePicker(Activity activity) {
        this.activity = activity;
        wheelLayout = new DatimeWheelLayout(activity);
    }

    public DatimeWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public void setOnDatimePickedListener(OnDatimePickedListener listener) {
        this.listener = listener;
    }

    public void show() {
        // This is a plain AlertDialog built on each show. In AndroidPicker the picker is itself
        // the dialog.
        new AlertDialog.Builder(activity).setView(wheelLayout)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    Calendar c = wheelLayout.getSelected();
                    if (listener != null) listener.onDatimePicked(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                            c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), 0);
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}
