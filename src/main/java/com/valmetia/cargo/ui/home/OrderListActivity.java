/*
 * Hosts the order list as six tabs over a ViewPager, under a header filled from the signed-in
 * user's data. onCreate loads the user through UserParts and calls initView once. initView fills
 * the header, creates one fragment per entry of titles and wires the pager to the TabSegment.
 * MyAdapter reads list and titles by the same position, so the two must stay the same length and
 * order.
 */
package com.valmetia.cargo.ui.home;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valmetia.cargo.R;
import com.valmetia.cargo.bean.UserBean;
import com.valmetia.cargo.ui.home.typelist.OrderList1Fragment;
import com.valmetia.cargo.ui.home.typelist.OrderList2Fragment;
import com.valmetia.cargo.ui.home.typelist.OrderList3Fragment;
import com.valmetia.cargo.ui.home.typelist.OrderList4Fragment;
import com.valmetia.cargo.ui.home.typelist.OrderList5Fragment;
import com.valmetia.cargo.ui.home.typelist.OrderList6Fragment;
import com.valmetia.cargo.ui.parts.UserParts;
import com.valmetia.cargo.util.bean.GetObjectName;
import com.valmetia.cargo.util.titleutil.StateStyleUtil;
import com.valmetia.cargo.util.view.BaseAppCompatActivity;
import com.xuexiang.xui.widget.tabbar.TabSegment;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseAppCompatActivity {

    private UserBean user;
    /**
     * Tab labels; entry i names the fragment added i-th in initView.
     */
    private String[]titles={"全部","待调度","已装货","已卸货","已结算","草稿箱"};
    List<Fragment>list=new ArrayList<>();
    private TabSegment ts;
    private ViewPager vp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.activity_order_list);
        con=this;
        ts=findViewById(R.id.tabSegment);
        vp=findViewById(R.id.vp);
        setTitle("全部订单");
        // initView reads user.getData() without a null check, so a user must already be stored
        // before this screen opens.
        user=UserParts.getUser(con);
        // initView appends fragments and tabs rather than replacing them, so calling it a second
        // time would duplicate all six.
        initView(null);
    }
    public void initView(Object i){
        super.initView(i);

        RelativeLayout order_list_top=findViewById(R.id.order_list_top);
        // The freight is blanked before the user data is handed to fillViews for the header.
        user.getData().setFreight("");
        GetObjectName.fillViews(order_list_top,user.getData(),con);
        list.add(new OrderList1Fragment());
        list.add(new OrderList2Fragment());
        list.add(new OrderList3Fragment());
        list.add(new OrderList4Fragment());
        list.add(new OrderList5Fragment());
        list.add(new OrderList6Fragment());
        // Tabs are added here by hand. The false passed to setupWithViewPager below goes with
        // these tabs rather than with adapter titles.
        for (String title : titles) {
            ts.addTab(new TabSegment.Tab(title));
        }
        vp.setAdapter(new MyAdapter(getSupportFragmentManager()));
        ts.setupWithViewPager(vp,false);
        ts.setMode(TabSegment.MODE_FIXED);
    }
        /**
         * An inner class, so it reads the activity's list and titles directly.
         */
        class MyAdapter extends FragmentPagerAdapter {

            public MyAdapter(@NonNull FragmentManager fm) {
                super(fm);
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {

                // Returns the instance created in initView rather than building a new fragment.
                return list.get(position);
            }


            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        }


}
