// Stand-in for XUI's segmented tab control (com.xuexiang.xui.widget.tabbar.TabControlView).
package com.xuexiang.xui.widget.tabbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class TabControlView extends RadioGroup {
    private String[] values;
    private OnTabSelectionChangedListener listener;

    public interface OnTabSelectionChangedListener {
        void newSelection(String title, String value);
    }

    public TabControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Fires on every check; a selection made before the listener is set reports nothing.
        setOnCheckedChangeListener((group, id) -> {
            RadioButton rb = findViewById(id);
            if (listener != null && rb != null && rb.isChecked())
                listener.newSelection(rb.getText().toString(), values[indexOfChild(rb)]);
        });
    }

    public TabControlView setItems(String[] titles, String[] values) {
        removeAllViews();
        this.values = values;
        int accent = accent(getContext());
        for (String title : titles) {
            RadioButton rb = new RadioButton(getContext());
            rb.setId(generateViewId());
            rb.setText(title);
            rb.setButtonDrawable(null);
            rb.setGravity(Gravity.CENTER);
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            rb.setPadding(pad, pad, pad, pad);
            StateListDrawable bg = new StateListDrawable();
            bg.addState(new int[]{android.R.attr.state_checked}, new ColorDrawable(accent));
            bg.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
            rb.setBackground(bg);
            rb.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}}, new int[]{Color.WHITE, accent}));
            addView(rb, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        return this;
    }

    public TabControlView setDefaultSelection(int index) {
        check(getChildAt(index).getId());
        return this;
    }

    public void setOnTabSelectionChangedListener(OnTabSelectionChangedListener listener) {
        this.listener = listener;
    }

    /** The theme's accent colour, used for the selected tab. */
    static int accent(Context context) {
        TypedValue tv = new TypedValue();
        return context.getTheme().resolveAttribute(android.R.attr.colorAccent, tv, true) ? tv.data : Color.DKGRAY;
    }
}
