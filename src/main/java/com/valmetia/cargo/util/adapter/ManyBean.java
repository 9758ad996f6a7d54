/*
 * Pairs one row's data object with the layout resource that AdapterAlls inflates for that row.
 */
package com.valmetia.cargo.util.adapter;

public class ManyBean {
    private Object bean;
    private int layout;

    public ManyBean(Object bean, int layout) {
        this.bean = bean;
        this.layout = layout;
    }

    public Object getBean() {
        return bean;
    }

    public void setBean(Object bean) {
        this.bean = bean;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }
}
