// Stand-in for BannerViewPager (com.zhpan.bannerview.BannerViewPager): swipeable pages with the neighbours peeking in.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class BannerViewPager<T> extends FrameLayout {
    private final RecyclerView pages;
    private BaseBannerAdapter<T> adapter;
    private int pageMargin, revealWidth;

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new RecyclerView(context);
        pages.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        pages.setClipToPadding(false);
        new PagerSnapHelper().attachToRecyclerView(pages);
        pages.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = outRect.right = pageMargin / 2;
            }
        });
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Pages are shown side by side at full size, whatever the style. */
    public BannerViewPager<T> setPageStyle(int pageStyle) {
        return this;
    }

    /** Nothing plays by itself here, so there is nothing to pause with the lifecycle. */
    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        return this;
    }

    public BannerViewPager<T> setPageMargin(int px) {
        pageMargin = px;
        return this;
    }

    public BannerViewPager<T> setRevealWidth(int px) {
        revealWidth = px;
        return this;
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    /** Applies the margins and the adapter; pages bind on the next layout. */
    public void create() {
        int side = revealWidth + pageMargin;
        pages.setPadding(side, 0, side, 0);
        pages.setAdapter(adapter);
    }

    public void refreshData(List<T> data) {
        adapter.setData(data);
    }

    /** No indicator is drawn here. */
    public BannerViewPager<T> setIndicatorVisibility(int visibility) {
        return this;
    }
}
