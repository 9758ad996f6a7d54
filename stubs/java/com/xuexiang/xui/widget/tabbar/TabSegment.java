// Stand-in for XUI's tab bar (com.xuexiang.xui.widget.tabbar.TabSegment), bound to a ViewPager.
package com.xuexiang.xui.widget.tabbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

public class TabSegment extends LinearLayout {
    /** Tabs share the bar's width equally: the only layout this stand-in has. */
    public static final int MODE_FIXED = 1;
    private ViewPager pager;

    public static class Tab {
        private final CharSequence text;

        public Tab(CharSequence text) {
            this.text = text;
        }
    }

    public TabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public TabSegment addTab(Tab tab) {
        TextView tv = new TextView(getContext());
        tv.setText(tab.text);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        tv.setOnClickListener(v -> {
            if (pager != null) pager.setCurrentItem(indexOfChild(v));
        });
        addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        select(pager == null ? 0 : pager.getCurrentItem());
        return this;
    }

    /** A tab tap turns the pager, and a page change marks its tab; with useAdapterTitle the tabs come from the page titles. */
    public void setupWithViewPager(ViewPager viewPager, boolean useAdapterTitle) {
        pager = viewPager;
        if (useAdapterTitle && viewPager.getAdapter() != null) {
            removeAllViews();
            for (int i = 0; i < viewPager.getAdapter().getCount(); i++) addTab(new Tab(viewPager.getAdapter().getPageTitle(i)));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    /**
     * The mode is ignored in this stub and the tabs always share the bar's width equally, unlike
     * XUI's TabSegment, which can also lay them out to scroll.
     */
    public void setMode(int mode) {
    }

    private void select(int position) {
        int accent = TabControlView.accent(getContext());
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            tv.setSelected(i == position);
            tv.setTextColor(i == position ? accent : Color.DKGRAY);
        }
    }
}
