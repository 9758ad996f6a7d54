/*
 * Lists the messages of one type and can mark the shown unread ones as read. The type and screen
 * title come from the "news_type" and "news_title" extras, and onCreate requests page index with
 * 20 messages per page. msgMethod sends a new_list reply to initView when index is 1 and to
 * initAdd otherwise. initView builds the rows, and its binder collects the id of every unread row
 * into list_id. The del_news button sends those ids with readNewsAll, and its news_read_all reply
 * is reported by a toast.
 */
package com.valmetia.cargo.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valmetia.cargo.R;
import com.valmetia.cargo.bean.BaseBean;
import com.valmetia.cargo.bean.NewsListBean;
import com.valmetia.cargo.request.PublicRequest;
import com.valmetia.cargo.util.adapter.ManyBean;
import com.valmetia.cargo.util.cache.CacheGroup;
import com.valmetia.cargo.util.time.Timer;
import com.valmetia.cargo.util.titleutil.StateStyleUtil;
import com.valmetia.cargo.util.view.BaseActivity;
import com.valmetia.cargo.util.view.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends BaseActivity {

    private BaseRecyclerView brv;
    private PublicRequest pr;
    private NewsListBean nb;
    private TextView title_view, del_news;
    private String title;
    /**
     * index is the page number; msgMethod compares it with 1 to choose between laying out a fresh
     * list and appending.
     */
    private int type, index = 1;
    /**
     * Filled by the row binder as unread rows are bound and read by the del_news button; it is
     * never cleared here.
     */
    private List<Integer> list_id = new ArrayList<>();
    /**
     * Request body wrapper for readNewsAll; setIds stores the list_id reference itself.
     */
    private Model xm = new Model();

    @Override
    public void msgMethod(Message m) {
        super.msgMethod(m);
        if (m.what == 200) {
            // The two new_list blocks test opposite index conditions, so at most one handles a
            // given reply before it is removed.
            if (CacheGroup.cacheList.get("new_list") != null && index == 1) {
                nb = new Gson().fromJson(CacheGroup.cacheList.get("new_list"), NewsListBean.class);
                if (nb.getCode() == 200) {
                    initView(null);
                } else {
                    Toast.makeText(con, nb.getMsg(), Toast.LENGTH_SHORT).show();
                }
                CacheGroup.cacheList.remove("new_list");
            }

            if (CacheGroup.cacheList.get("new_list") != null && index != 1) {
                nb = new Gson().fromJson(CacheGroup.cacheList.get("new_list"), NewsListBean.class);
                if (nb.getCode() == 200) {
                    initAdd();
                } else {
                    Toast.makeText(con, nb.getMsg(), Toast.LENGTH_SHORT).show();
                }
                CacheGroup.cacheList.remove("new_list");
            }

            if (CacheGroup.cacheList.get("news_read_all") != null) {
                // A successful reply only shows a toast; the rows and list_id are left as they
                // are.
                BaseBean baseBean = new Gson().fromJson(CacheGroup.cacheList.get("news_read_all"), BaseBean.class);
                if (baseBean.getCode() == 200) {
                    Toast.makeText(con, "已经读取了全部消息", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(con, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                CacheGroup.cacheList.remove("news_read_all");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.activity_news);

        brv = findViewById(R.id.brv);

        title_view = findViewById(R.id.title_view);
        del_news = findViewById(R.id.del_news);

        con = this;
        act = this;

        Intent intent = getIntent();
        // getExtras() must not be null, so the caller has to pass both extras, as NewsFragment
        // does.
        type = intent.getExtras().getInt("news_type");
        title = intent.getExtras().getString("news_title");

        pr = new PublicRequest(con, hd);

        del_news.setOnClickListener(v -> {
            // With no unread ids collected yet, the button only shows a toast and sends nothing.
            if (list_id.size() > 0) {
                xm.setIds(list_id);
                pr.readNewsAll(xm.getIds());
            } else {
                Toast.makeText(con, "当前没有可读的消息", Toast.LENGTH_SHORT).show();
            }
        });

        // First request: the type from the intent, page index (1 at this point), 20 per page.
        pr.getNewsList(type, index, 20);
    }

    @Override
    public void initView(Object obj) {
        super.initView(obj);
        // The title is set only once a successful list reply arrives.
        title_view.setText(title);
        List<ManyBean> list = new ArrayList<>();
        for (NewsListBean.DataDTO.RecordsDTO records : nb.getData().getRecords()) {
            list.add(new ManyBean(records, R.layout.item_news_del));
        }
        if (list.size() < 1) {
            // An empty page shows one item_empty row, which the binder's else branch fills with
            // the no-news image and text.
            list.add(new ManyBean(new Model(), R.layout.item_empty));
        }
        brv.creates(con, list).setOnItemViewListener((position, o, v, layout) -> {
            if (layout != R.layout.item_empty) {
                if (layout == R.layout.item_news_del) {
                    NewsListBean.DataDTO.RecordsDTO recordsDTO = (NewsListBean.DataDTO.RecordsDTO) o;
                    TextView createTime = v.findViewById(R.id.createTime);
                    ImageView isRead = v.findViewById(R.id.read);

                    // Shortens the server time, e.g. pattern yyyy-MM-dd HH:mm:ss to MM/dd HH:mm.
                    createTime.setText(Timer.formatChange(recordsDTO.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "MM/dd HH:mm"));

                    // Only unread messages (isRead == 0) show the dot and get their id collected
                    // for the button; a reused row of a read message hides it.
                    if (recordsDTO.getIsRead() == 0) {
                        isRead.setVisibility(View.VISIBLE);
                        list_id.add(recordsDTO.getId());
                    } else {
                        isRead.setVisibility(View.GONE);
                    }
                }
            } else {
                ImageView iv = v.findViewById(R.id.que);
                TextView text = v.findViewById(R.id.que_text);
                iv.setImageResource(R.mipmap.no_news);
                text.setText("暂时没有消息~");
            }
        });

    }

    public void initAdd() {

    }

    /**
     * Serves both as the empty placeholder row's data and as the id list sent by readNewsAll.
     */
    public static class Model {
        private int id;
        private List<Integer> ids;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public List<Integer> getIds() {
            return ids;
        }

        public void setIds(List<Integer> ids) {
            this.ids = ids;
        }
    }
}
