// Stand-in for AndroidPicker's date-time wheels (com.github.gzuliyujiang.wheelpicker.widget.DatimeWheelLayout).
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity;

import java.util.Calendar;

/** Year, month, day, hour and minute wheels (24-hour, no seconds), each followed by its label, kept inside the range. */
public class DatimeWheelLayout extends LinearLayout {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private final NumberPicker[] wheels = new NumberPicker[5];
    private final TextView[] labels = new TextView[5];
    private long start, end;

    public DatimeWheelLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < 5; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setOnValueChangedListener((picker, old, now) -> refresh(getSelected()));
            labels[i] = new TextView(context);
            addView(wheels[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            addView(labels[i]);
        }
        setRange(DatimeEntity.now(), DatimeEntity.yearOnFuture(10));
    }

    /** Year-month-day is the only date mode here. */
    public void setDateMode(int dateMode) {
    }

    /** 24-hour without seconds is the only time mode here. */
    public void setTimeMode(int timeMode) {
    }

    public void setRange(DatimeEntity startValue, DatimeEntity endValue) {
        start = startValue.toTimeInMillis();
        end = endValue.toTimeInMillis();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(start);
        refresh(c);
    }

    public void setDateLabel(CharSequence year, CharSequence month, CharSequence day) {
        labels[0].setText(year);
        labels[1].setText(month);
        labels[2].setText(day);
    }

    public void setTimeLabel(CharSequence hour, CharSequence minute, CharSequence second) {
        labels[3].setText(hour);
        labels[4].setText(minute);
    }

    /** The moment on the wheels, the day kept inside its month and the whole inside the range. */
    public Calendar getSelected() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1, wheels[3].getValue(), wheels[4].getValue());
        c.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        c.setTimeInMillis(Math.max(start, Math.min(end, c.getTimeInMillis())));
        return c;
    }

    private static int get(Calendar c, int f) {
        return c.get(FIELDS[f]) + (f == 1 ? 1 : 0);
    }

    /** Shows value (inside the range) and limits each wheel to what the range allows after the wheels before it. */
    private void refresh(Calendar value) {
        Calendar s = Calendar.getInstance(), e = Calendar.getInstance();
        s.setTimeInMillis(start);
        e.setTimeInMillis(end);
        int[] max = {0, 12, value.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59};
        boolean atStart = true, atEnd = true;
        for (int f = 0; f < 5; f++) {
            NumberPicker w = wheels[f];
            w.setMinValue(0);
            w.setMaxValue(atEnd ? get(e, f) : max[f]);
            w.setMinValue(atStart ? get(s, f) : (f == 1 || f == 2 ? 1 : 0));
            w.setValue(get(value, f));
            w.setWrapSelectorWheel(false);
            atStart &= get(value, f) == get(s, f);
            atEnd &= get(value, f) == get(e, f);
        }
    }
}
