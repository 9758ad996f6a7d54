/*
 * Shows three fixed message categories with their unread counts. onCreateView inflates the layout,
 * builds a PublicRequest and asks for the unread counts. msgMethod parses the cached
 * not_news_count JSON into nnb and, on body code 200, calls initView to lay out the rows. The row
 * binder pairs each row's position with the nnb data entry at the same index, so the server list
 * must follow the row order and hold at least three entries. Tapping a row opens NewsActivity with
 * that entry's vcode and the row's label.
 */
package com.valmetia.cargo.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valmetia.cargo.R;
import com.valmetia.cargo.bean.NewsNotBean;
import com.valmetia.cargo.request.PublicRequest;
import com.valmetia.cargo.util.adapter.ManyBean;
import com.valmetia.cargo.util.cache.CacheGroup;
import com.valmetia.cargo.util.view.BaseFragment;
import com.valmetia.cargo.util.view.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment {


    private BaseRecyclerView brv;
    /**
     * Read by the binder on every bind, so it must be set before initView runs.
     */
    private NewsNotBean nnb;

    private Gson gson = new Gson();

    private PublicRequest pr;

    @Override
    public void msgMethod(Message m) {
        super.msgMethod(m);
        if (m.what == 200) {
            if (CacheGroup.cacheList.get("not_news_count") != null) {
                nnb = gson.fromJson(CacheGroup.cacheList.get("not_news_count"), NewsNotBean.class);
                if (nnb.getCode() == 200) {
                    initView(null);
                } else {
                    Toast.makeText(con, nnb.getMsg(), Toast.LENGTH_SHORT).show();
                }
                CacheGroup.cacheList.remove("not_news_count");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // root is the inherited field this method returns as the fragment's view.
        root = inflater.inflate(R.layout.fragment_news, container, false);
        con = getContext();
        act = getActivity();

        brv = root.findViewById(R.id.rv);

        pr = new PublicRequest(con, hd);
        // The list stays empty until the count reply arrives and msgMethod calls initView.
        pr.getNotNewsCount();

        return root;
    }

    @Override
    public void initView(Object obj) {
        super.initView(obj);
        List<ManyBean> list = new ArrayList<>();
        // Row order matters: the row at position n takes its count and vcode from data entry n.
        list.add(new ManyBean(new Model("系统消息", R.mipmap.icon_news_xitong), R.layout.item_news));
        list.add(new ManyBean(new Model("订单消息", R.mipmap.icon_news_pingjia), R.layout.item_news));
        list.add(new ManyBean(new Model("账户消息", R.mipmap.icon_news_account), R.layout.item_news));

        brv.creates(con, list).setOnItemViewListener((position, o, v, layout) -> {
            Model model = (Model) o;
            ImageView type_img = v.findViewById(R.id.type_imgs);
            TextView body = v.findViewById(R.id.body);
            TextView timer = v.findViewById(R.id.timer);
            TextView title = v.findViewById(R.id.title);
            type_img.setImageResource(model.getType_img());

            NewsNotBean.DataDTO dto = nnb.getData().get(position);

            // Only a count above zero replaces the title and body; otherwise the layout's own
            // texts stay.
            if (
                    dto.getCount() > 0
            ) {
                title.setText(dto.getMessageTypeName());
                body.setText("您有" + dto.getCount() + "条最新消息");
            }

            v.setOnClickListener(v1 -> {
                // Both extras are required by NewsActivity, which reads them with getExtras():
                // vcode becomes news_type and the row label becomes news_title.
                Intent intent = new Intent(con, NewsActivity.class);
                intent.putExtra("news_type", dto.getVcode());
                intent.putExtra("news_title", model.getType());
                startActivity(intent);
            });
        });

    }

    /**
     * Row data holding a category label and its icon resource id.
     */
    class Model {
        private String type;
        private int type_img;

        public Model(String type, int type_img) {
            this.type = type;
            this.type_img = type_img;
        }

        public Model() {
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getType_img() {
            return type_img;
        }

        public void setType_img(int type_img) {
            this.type_img = type_img;
        }
    }

}
