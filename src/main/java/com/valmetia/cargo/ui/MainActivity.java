/*
 * Hosts four bottom tabs (home, wallet, news, my) and swaps their fragments in the body container
 * through BottomTabUtil. The arrays rs, ibs, title_view, img0, img1 and fs are all indexed 0–3 in
 * that tab order, and bt's index records the current tab. Every tab except home needs a stored
 * login token; without one, a tap opens LoginActivity instead. Leaving with the back key takes two
 * presses within two seconds, and a delayed handler message closes that window.
 */
package com.valmetia.cargo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.valmetia.cargo.R;
import com.valmetia.cargo.ui.home.HomeFragment;
import com.valmetia.cargo.ui.my.MyFragment;
import com.valmetia.cargo.ui.news.NewsFragment;
import com.valmetia.cargo.ui.wallet.WalletFragment;
import com.valmetia.cargo.util.SPUtil;
import com.valmetia.cargo.util.titleutil.StateStyleUtil;
import com.valmetia.cargo.util.view.BaseAppCompatActivity;
import com.valmetia.cargo.util.view.BottomTabUtil;

public class MainActivity extends BaseAppCompatActivity {
    private LinearLayout[] rs = new LinearLayout[4];
    private ImageView[] ibs = new ImageView[4];
    private TextView[] title_view = new TextView[4];
    /**
     * img0 holds the unselected icons and img1 the selected ones, both in tab order.
     */
    private int[] img0 = {R.mipmap.huoyuan1, R.mipmap.qianbao0, R.mipmap.xiaoxi0, R.mipmap.wode0};
    private int[] img1 = {R.mipmap.huoyuan, R.mipmap.qianbao1, R.mipmap.xiaoxi1, R.mipmap.wode1};
    private Fragment[] fs = new Fragment[4];
    private BottomTabUtil bt;

    private boolean isExit = false;

    @Override
    public void msgMethod(Message msg) {
        super.msgMethod(msg);
        // Message 0, posted by exit two seconds after the first back press, ends the exit window.
        if (msg.what == 0) {
            isExit = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.activity_main);
        con = this;
        act = this;
        //将各个fragment放入Fragment集合中
        fs[0] = new HomeFragment();
        fs[1] = new WalletFragment();
        fs[2] = new NewsFragment();
        fs[3] = new MyFragment();
        initfindId();
        // initfindId must run first, because initswitch attaches listeners to the rs entries it
        // fills.
        initswitch();
    }

    public void initfindId() {//查找到各个控件
        rs[0] = findViewById(R.id.huoyuan_box);
        rs[1] = findViewById(R.id.wallet_box);
        rs[2] = findViewById(R.id.news_box);
        rs[3] = findViewById(R.id.my_box);
        ibs[0] = findViewById(R.id.huoyuan);
        ibs[1] = findViewById(R.id.wallet);
        ibs[2] = findViewById(R.id.news);
        ibs[3] = findViewById(R.id.my);
        title_view[0] = findViewById(R.id.title1);
        title_view[1] = findViewById(R.id.title2);
        title_view[2] = findViewById(R.id.title3);
        title_view[3] = findViewById(R.id.title4);
    }

    public void initswitch() {
        bt = new BottomTabUtil(this, R.id.body, fs);
        // Home is shown at start and is the only tab reachable without logging in.
        bt.selectItem(fs[0]);
        rs[0].setOnClickListener((View v) -> {
            Log.e("点击了", "1");
            // Home bypasses switch_box and so skips the login check; e.g. from wallet (index 1),
            // switch_image(1, 0) greys the wallet tab and highlights home.
            switch_image(bt.getIndex(), 0);
            bt.setDefaultFragment(fs[0]);
            bt.setIndex(0);
        });
        rs[1].setOnClickListener((View v) -> {
            Log.e("点击了", "2");
            switch_box(1);
        });
        rs[2].setOnClickListener((View v) -> {
            Log.e("点击了", "3");
            switch_box(2);
        });
        rs[3].setOnClickListener((View v) -> {
            Log.e("点击了", "4");
            switch_box(3);
        });
    }

    public void switch_image(int old, int selected) {
        // The old tab is reset before the new one is highlighted, so when old equals selected the
        // second pair of calls wins and the tab stays highlighted.
        ibs[old].setImageResource(img0[old]);
        ibs[selected].setImageResource(img1[selected]);
        title_view[old].setTextColor(this.getResources().getColor(R.color.tab_select_no, null));
        title_view[selected].setTextColor(this.getResources().getColor(R.color.tab_select, null));
    }

    public void switch_box(int num) {
        if (!isLogin(con)) {
            jumpLogin();
        } else {
            // switch_image needs the previous index, so it must run before setIndex overwrites it.
            switch_image(bt.getIndex(), num);
            // A fragment not yet added is added with selectItem after hiding the current one; an
            // already-added fragment goes to setDefaultFragment instead.
            if (!fs[num].isAdded()) {
                bt.hide(fs[bt.getIndex()]);
                bt.selectItem(fs[num]);
            } else {
                bt.setDefaultFragment(fs[num]);
            }
            bt.setIndex(num);
        }
    }

    public void jumpLogin() {
        startActivity(new Intent(con, LoginActivity.class));
    }

    public static boolean isLogin(Context con) {//判断登录
        if (SPUtil.getSP(con, "data", "data_token").equals("")) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            // Returning false after exit() stops the back key from finishing the activity
            // directly.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(con, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // After 2000 ms, message 0 reaches msgMethod and clears isExit, so a second press
            // after that only shows the toast again.
            hd.sendEmptyMessageDelayed(0, 2000);
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            // Sends the user to the home screen before System.exit(1) ends the process.
            startActivity(intent);
            System.exit(1);
        }
    }
}
