/*
 * Adapter for the banner pager that gives every page the one layout passed in. It fills each
 * page's views from its data object with GetObjectName.fillViews and then hands the page to the
 * registered listener. WalletFragment uses it for its bank-card pages.
 */
package com.valmetia.cargo.ui.wallet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valmetia.cargo.util.adapter.ManyBean;
import com.valmetia.cargo.util.bean.GetObjectName;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.List;

public class BannerApdate extends BaseBannerAdapter<Object> {
    private int layout;
    private List<ManyBean> object;
    private Context con;
    /**
     * Receives each page after the default fill, with its position, data, holder and layout id.
     */
    public interface onItemViewListenter{
        void onItemView(int position, Object manyBeans, BaseViewHolder<Object>vh,int layout);
    }
    private onItemViewListenter listenterView;
    public BannerApdate(Context context,  int layoutId) {
        this.layout=layoutId;
        this.con=context;
    }
    @Override
    protected void bindData(BaseViewHolder<Object> holder, Object data, int position, int pageSize) {
        final View itemView = holder.itemView;
        int id=itemView.getId();
        // findViewById with the item view's own id matches the item view itself. The listener runs
        // after fillViews, so anything it sets overrides the fill.
        ViewGroup viewGroup = itemView.findViewById(id);
        GetObjectName.fillViews(viewGroup,data,con);
        listenterView.onItemView(position,data,holder,layout);
    }

    @Override
    public int getLayoutId(int viewType) {
        return layout;
    }
    public void setOnItemViewListener(onItemViewListenter listenterView) {
        this.listenterView = listenterView;
    }
}
