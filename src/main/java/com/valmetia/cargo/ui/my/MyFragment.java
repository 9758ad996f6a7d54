/*
 * Shows the "my" tab: it inflates the profile layout, loads the stored user into ub, fills the
 * profile views and the head image, and wires the order, auth, invoice and address entries and a
 * grid of system functions. A pull-to-refresh calls PublicRequest.getUserInfo, and the update item
 * calls PublicRequest.upApp. msgMethod later picks up their JSON answers from
 * CacheGroup.cacheList, stores a new user and redraws through initAuth, or shows an update popup.
 * ub must be set before initView runs, because initAuth reads it.
 */
package com.valmetia.cargo.ui.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.valmetia.cargo.R;
import com.valmetia.cargo.bean.UpAppBean;
import com.valmetia.cargo.bean.UserBean;
import com.valmetia.cargo.request.PublicRequest;
import com.valmetia.cargo.ui.WebActivity;
import com.valmetia.cargo.ui.alert.UpAppAlert;
import com.valmetia.cargo.ui.home.OrderListActivity;
import com.valmetia.cargo.ui.my.auth.MyAuthActivity;
import com.valmetia.cargo.ui.my.invoice.InvoiceActivity;
import com.valmetia.cargo.ui.parts.ConfigParts;
import com.valmetia.cargo.ui.parts.UserParts;
import com.valmetia.cargo.util.StringUtil;
import com.valmetia.cargo.util.bean.GetObjectName;
import com.valmetia.cargo.util.cache.CacheGroup;
import com.valmetia.cargo.util.view.BaseFragment;
import com.valmetia.cargo.util.view.BaseRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：我的
 */
public class MyFragment extends BaseFragment {

    /**
     * Views looked up once in onCreateView; the click listeners and initAuth use them afterwards.
     */
    private LinearLayout item_my_order,
            data_right_box;
    private TextView text_data_auth;
    private ImageView headportraitUrl;
    private RelativeLayout fun1, fun2, fun3;
    /**
     * Head-image url from the last initAuth; fun1 and wode_new_top pass it to MyAuthActivity as
     * the "url" extra.
     */
    private String url = "";
    private Gson gson = new Gson();
    private PublicRequest pr;
    private UserBean ub;
    private LinearLayout wode_new_top;
    private LinearLayout type1, type2, type3, type4;
    private BaseRecyclerView brv, brv_system_function;

    /**
     * Only message 200 is handled, and it does something only when the profile JSON is cached
     * under "userdate" or the version check's answer under PublicRequest.VERSION.
     */
    @Override
    public void msgMethod(Message msg) {
        super.msgMethod(msg);
        switch (msg.what) {
            case 200:
                // The refresh spinner stops only when the profile entry is present. The entry is
                // removed even when its code is not 200, so a later message 200 does not parse the
                // same JSON again and ub keeps its old value.
                if (CacheGroup.cacheList.get("userdate") != null) {
                    refreshLayout.finishRefresh();
                    UserBean ubnew = gson.fromJson(CacheGroup.cacheList.get("userdate"), UserBean.class);
                    if (ubnew.getCode() == 200) {
                        ub = ubnew;
                        UserParts.setUser(con, ub);
                        initAuth();
                    }
                    CacheGroup.cacheList.remove("userdate");
                }
                // A newer version on the server shows the update, as on the home tab.
                if (CacheGroup.cacheList.get(PublicRequest.VERSION) != null) {
                    UpAppBean uab = gson.fromJson(CacheGroup.cacheList.get(PublicRequest.VERSION), UpAppBean.class);
                    // Only a code of 200 with non-null data opens the update popup; any other
                    // answer, error codes included, shows the up-to-date toast. Back and outside
                    // taps can't close the popup. It receives the download url, the content, the
                    // version and the force value from the answer.
                    if (uab.getCode() == 200 && uab.getData() != null) {
                        new XPopup.Builder(con).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                                .asCustom(new UpAppAlert(con, uab.getData().getDownloadUrl(), uab.getData().getContent(), uab.getData().getVersion(), uab.getData().getForce())).show();
                    } else {
                        Toast.makeText(con, "当前已经是最新版本", Toast.LENGTH_SHORT).show();
                    }
                    // Removing the entry keeps the next message 200 from showing the popup or
                    // toast again.
                    CacheGroup.cacheList.remove(PublicRequest.VERSION);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.item_my, container, false);
        con = getContext();
        act = getActivity();
        refreshLayout = root.findViewById(R.id.refreshLayout);
        brv_system_function = root.findViewById(R.id.brv_system_function);
        text_data_auth = root.findViewById(R.id.text_data_auth);
        data_right_box = root.findViewById(R.id.data_right_box);
        wode_new_top = root.findViewById(R.id.wode_new_top);
        item_my_order = root.findViewById(R.id.item_my_order);
        headportraitUrl = root.findViewById(R.id.headportraitUrl);
        fun1 = root.findViewById(R.id.fun1);
        fun2 = root.findViewById(R.id.fun2);
        fun3 = root.findViewById(R.id.fun3);
        // ub and pr are set before initView, since initView ends in initAuth, which reads ub, and
        // the grid's update item calls pr.
        ub = UserParts.getUser(con);
        pr = new PublicRequest(con, hd);
        initView(null);
        initRefreshLoad();
        item_my_order.setOnClickListener(v -> {
            startActivity(new Intent(con, OrderListActivity.class));
        });
        fun1.setOnClickListener(view -> {
            Intent mIntent = new Intent(con, MyAuthActivity.class);
            mIntent.putExtra("url", url);
            startActivity(mIntent);
        });
        fun2.setOnClickListener(view -> {
            Intent mIntent = new Intent(con, InvoiceActivity.class);
            // InvoiceActivity is opened with type 2, and AddressActivity below with type 0 and key
            // true.
            mIntent.putExtra("type", 2);
            startActivity(mIntent);
        });
        fun3.setOnClickListener(view -> {
            Intent mIntent = new Intent(con, AddressActivity.class);
            mIntent.putExtra("type", 0);
            mIntent.putExtra("key", true);
            startActivity(mIntent);
        });
        wode_new_top.setOnClickListener(view -> {
            Intent mIntent = new Intent(con, MyAuthActivity.class);
            mIntent.putExtra("url", url);
            startActivity(mIntent);
        });
        return root;
    }

    public void initRefreshLoad() {
        // Pull-to-refresh only starts the request; the spinner is stopped in msgMethod once the
        // "userdate" entry is handled.
        refreshLayout = root.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pr.getUserInfo();
        });
    }

    @Override
    public void initView(Object object) {
        super.initView(object);
        // List order fixes the click actions below: position 0 is feedback, 1 is contact, 2 is the
        // update check and 3 is settings.
        List<Model> listt = new ArrayList<>();
        listt.add(new Model(R.mipmap.icon_function_feedback, "咨询建议"));
        listt.add(new Model(R.mipmap.icon_function_contactus, "联系我们"));
        listt.add(new Model(R.mipmap.icon_function_up, "检测更新"));
        listt.add(new Model(R.mipmap.icon_function_setup, "系统设置"));
        // The item binder only sets each icon; the click switch picks the action from the item's
        // position, not from its title.
        brv_system_function.createG(4, con, listt, R.layout.item_image_text2).setOnItemViewListener((position, item, itemView) -> {
            Model m = (Model) item;
            ImageView img = itemView.findViewById(R.id.img);
            img.setImageResource(m.getImageId());
            itemView.setOnClickListener(v -> {
                switch (position) {
                    case 0:
                        Intent mIntent = new Intent(con, WebActivity.class);
                        mIntent.putExtra("title", "咨询建议");
                        mIntent.putExtra("url", "https://support.qq.com/product/YOUR_PRODUCT_ID");
                        startActivity(mIntent);
                        break;
                    case 1:
                        String mobile = "";
                        // The platform number stays an empty string when no config is stored, so
                        // the first row then reads "平台客服:" with no number.
                        if (ConfigParts.getConfigParts(con) != null)
                            mobile = StringUtil.isNull(ConfigParts.getConfigParts(con).getData().getServiceMobile(), "");
                        // s holds the shown labels and s2 the bare numbers in the same order, so
                        // the chosen index which dials the matching number; for example, which = 1
                        // dials "tel:95528".
                        String[] s = {"平台客服:" + mobile, "银行客服:95528", "技术咨询:13000000000"};
                        String[] s2 = {mobile, "95528", "13000000000"};
                        new XPopup.Builder(con).isDarkTheme(false).isDestroyOnDismiss(true)
                                .asCenterList("请选择", s, (which, text) -> {
                                    // ACTION_DIAL only opens the dialer with the number filled in;
                                    // the user still places the call.
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse("tel:" + s2[which]));
                                    startActivity(intent);
                                })
                                .show();
                        break;
                    case 2:
                        pr.upApp();
                        break;
                    case 3:
                        startActivity(new Intent(con, SetupActivity.class));
                        break;
                }
            });
        });
        initAuth();
    }

    public void initAuth() {
        // Passes null data when ub is null, so fillViews gets nothing to show from a missing user.
        GetObjectName.fillViews(root.findViewById(root.getId()), ub == null ? null : ub.getData(), con);
        // When ub or its data is null, url keeps its previous value, and the check below decides
        // the image from that value.
        if (ub != null && ub.getData() != null)
            url = StringUtil.isNull(ub.getData().getHeadportraitUrl(), "");
        // The default head image is set for an empty url; a non-empty url is loaded.
        if ("".equals(url))
            headportraitUrl.setImageResource(R.mipmap.icon_head_img);
        else
            Glide.with(con).load(url).into(headportraitUrl);
        // 是否显示授信
        if (ub != null && ub.getData() != null && 100003 == ub.getData().getAuditStatus()) {
            // Each branch changes the two views only when both were found, so a layout without one
            // of them is left as it is. An audit status of 100003 shows data_right_box and hides
            // text_data_auth; any other status, or no user data, does the reverse.
            if (text_data_auth != null && data_right_box != null) {
                text_data_auth.setVisibility(View.GONE);
                data_right_box.setVisibility(View.VISIBLE);
            }
        } else {
            if (text_data_auth != null && data_right_box != null) {
                text_data_auth.setVisibility(View.VISIBLE);
                data_right_box.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds one grid entry's icon resource and title; getTitle returns "" in place of a null
     * title.
     */
    class Model {
        private int imageId;
        private String title;

        public Model() {
        }

        public Model(int imageId, String title) {
            this.imageId = imageId;
            this.title = title;
        }

        public int getImageId() {
            return imageId;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
