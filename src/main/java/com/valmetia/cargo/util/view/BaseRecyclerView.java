package com.valmetia.cargo.util.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmetia.cargo.util.adapter.AdapterAll;
import com.valmetia.cargo.util.adapter.AdapterAlls;
import com.valmetia.cargo.util.adapter.ManyBean;

import java.util.List;

/**
 * A RecyclerView that sets up its own layout manager and adapter. The caller's list is the
 * adapter's backing list, not a copy.
 */
public class BaseRecyclerView extends RecyclerView {
    private AdapterAll adapterAll;
    private AdapterAlls adapterAlls;

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Vertical list where each item brings its own layout.
     */
    public AdapterAlls creates(Context con, List<ManyBean> list) {
        setLayoutManager(new LinearLayoutManager(con));
        adapterAlls = new AdapterAlls(con, list);
        setAdapter(adapterAlls);
        return adapterAlls;
    }

    /**
     * Appends to the list given to the last creates.
     */
    public void adds(List<ManyBean> list) {
        adapterAlls.add(list);
    }

    /**
     * Vertical list with one layout for every item.
     */
    public AdapterAll createV(Context con, List list, int layout) {
        setLayoutManager(new LinearLayoutManager(con));
        return setAll(con, list, layout);
    }

    /**
     * Grid of span columns with one layout for every item.
     */
    public AdapterAll createG(int span, Context con, List list, int layout) {
        setLayoutManager(new GridLayoutManager(con, span));
        return setAll(con, list, layout);
    }

    private AdapterAll setAll(Context con, List list, int layout) {
        adapterAll = new AdapterAll(con, list, layout);
        setAdapter(adapterAll);
        return adapterAll;
    }

    public void addItemV(Object bean) {
        adapterAll.addItemV(bean);
    }

    public void delItemV(int index) {
        adapterAll.delItemV(index);
    }

    public void updateItemV(int index, Object bean) {
        adapterAll.updateItem(index, bean);
    }
}
