/*
 * Signs a user in with a phone number and an SMS code. initView wires a consent toggle, two policy
 * links built from ConfigParts URLs, the get-code button and the login button, and PublicRequest
 * sends requests using this activity's handler hd. Replies come back through msgMethod: what 12
 * drives the countdown label that getCd's worker thread ticks. What 200 parses a cached "login"
 * response from CacheGroup, stores the token and user fields, and finishes. Login is refused until
 * both fields are filled and the consent toggle is on.
 */
package com.valmetia.cargo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.valmetia.cargo.R;
import com.valmetia.cargo.bean.ConfigBean;
import com.valmetia.cargo.bean.LoginBean;
import com.valmetia.cargo.request.PublicRequest;
import com.valmetia.cargo.request.bean.LoginRegInputBean;
import com.valmetia.cargo.ui.parts.ConfigParts;
import com.valmetia.cargo.util.SPUtil;
import com.valmetia.cargo.util.cache.CacheGroup;
import com.valmetia.cargo.util.titleutil.StatusBarUtil;
import com.valmetia.cargo.util.view.BaseActivity;

import java.util.TimerTask;

/**
 * @FileName: com.valmetia.cargo.ui.LoginActivity.java
 */
public class LoginActivity extends BaseActivity {
    private Button btn_login;
    private TextView auto_login,getCode;
    /**
     * Seconds left on the verification code countdown. The getCd thread counts it down, and the
     * handler resets it to 60.
     */
    private int timer_sum = 60;
    /**
     * Holds the most recently parsed login reply; it is only read inside msgMethod.
     */
    private LoginBean loginBean;
    private TimerTask tt;
    private EditText input_phone, input_code;
    /**
     * agreed starts false and blocks login until no_btn is tapped; agree_btn sets it back to false.
     * code_key is false while a countdown runs, so only one getCd thread exists at a time.
     */
    boolean agreed = false,code_key=true;
    private ImageButton agree_btn;
    private CardView no_btn;
    private PublicRequest pr;
    /**
     * url1 opens the service agreement and url2 the privacy policy. Both stay "" when no config is
     * returned, and the links then open WebActivity with an empty url.
     */
    private String url1 = "",url2 = "";

    /**
     * USER names a preferences file and the USER_* constants are keys in it; UiAuxiliary.delLogin
     * clears these same keys on logout.
     */
    public static final String LOGIN_RESULT = "login_result";
    public static final String CODE_RESULT = "code_result";
    public static final String USER_TOKEN = "token";
    public static final String USER = "user";
    public static final String USER_UNAME = "uname";
    public static final String USER_RNAME = "rname";
    public static final String USER_ID = "id";

    @Override
    public void msgMethod(Message ms) {
        super.msgMethod(ms);
        switch (ms.what){
            case 12:
                // Shows the remaining seconds on each tick, e.g. "59s" when timer_sum is 59.
                getCode.setText(timer_sum+"s");
                // At 0 the label is restored, timer_sum goes back to 60 and code_key is re-armed,
                // so the next tap can start a fresh getCd thread.
                if (timer_sum<=0){
                    getCode.setText("获取验证码");
                    timer_sum = 60;
                    code_key=true;
                }
                break;
            case 200:
                // The "sendcode" entry is only logged here; it is neither parsed nor removed.
                if (CacheGroup.cacheList.get("sendcode")!=null){
                    Log.e("--短信发送res--","短信发送成功");
                }
                if (CacheGroup.cacheList.get("login")!=null){
                    // The cache holds the raw JSON string, which Gson maps onto LoginBean.
                    loginBean = new Gson().fromJson(CacheGroup.cacheList.get("login"),LoginBean.class);
                    // A code of 200 in the body means success; any other value shows the server's
                    // msg as a toast and keeps the user on this screen.
                    if (loginBean.getCode()==200){
                        // data_token in "data" is the key that isLogin in MainActivity and
                        // UiAuxiliary checks, so a non-empty token here marks the user as logged
                        // in.
                        SPUtil.insSP(con,"data","data_token",loginBean.getData().getToken());//token
                        SPUtil.insSP(con,USER,USER_UNAME,loginBean.getData().getUname());//用户名
                        SPUtil.insSP(con,USER,USER_RNAME,loginBean.getData().getRname());//真实姓名
                        SPUtil.insSP(con,USER,USER_ID,loginBean.getData().getId()+"");//用户id
                        // Returns to whatever started this screen, such as MainActivity's
                        // jumpLogin.
                        finish();
                    }else{
                        Toast.makeText(con,loginBean.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                    // Removing the entry keeps a later what 200 message, such as one for sendcode,
                    // from replaying this login.
                    CacheGroup.cacheList.remove("login");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.touming(getWindow());//透明沉浸式通知栏
        setContentView(R.layout.activity_login);
        // con must be set before PublicRequest is built, because pr is constructed with con and
        // hd.
        con = this;
        btn_login = findViewById(R.id.btn_login);
        auto_login = findViewById(R.id.auto_login);
        input_phone = findViewById(R.id.input_phone);
        input_code = findViewById(R.id.input_code);
        getCode = findViewById(R.id.getCode);
        agree_btn = findViewById(R.id.agree_btn);
        no_btn = findViewById(R.id.no_btn);
        pr = new PublicRequest(con, hd);
        // Called last because the listeners it attaches need the views found above.
        initView(null);
    }
    /**
     * 初始化控件（视图层）
     * @param key
     */
    public void initView(Object key){
        super.initView(key);
        // agree_btn and no_btn are the two states of one toggle: only one is visible at a time,
        // and each tap swaps them.
        agree_btn.setOnClickListener((View view) -> {
            agree_btn.setVisibility(View.GONE);
            no_btn.setVisibility(View.VISIBLE);
            LoginActivity.this.agreed=false;
        });
        no_btn.setOnClickListener((View view) -> {
            agree_btn.setVisibility(View.VISIBLE);
            no_btn.setVisibility(View.GONE);
            LoginActivity.this.agreed=true;
        });
        //动态链接
        ConfigBean cb = ConfigParts.getConfigParts(con);
        if (cb!=null){
            url1 = cb.getData().getUserUrl();
            url2 = cb.getData().getShipperPrivateUrl();
        }
        TextView tv_content = findViewById(R.id.tv_content);
        // The link spans cover offsets 18–26 and 27–33 of this exact text, so changing the wording
        // requires recomputing them.
        SpannableStringBuilder style = new SpannableStringBuilder();
        //设置文字
        style.append("我已阅读并同意相关服务条款和隐私政策《用户服务协议》和《隐私政策》");
        //设置文字的单击事件
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Log.e("用户服务协议0",url1);
                Intent intent = new Intent(con, WebActivity.class);
                intent.putExtra("title", "用户服务协议");
                intent.putExtra("url", url1);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_theme, null));       //设置文字颜色
                ds.setUnderlineText(false);      //取消下划线
            }
        }, 18, 26, 0);
        //设置文字的单击事件
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(con, WebActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", url2);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_theme, null));
                ds.setUnderlineText(false);
            }
        }, 27, 33, 0);
        //设置部分文字点击事件
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setText(style, TextView.BufferType.SPANNABLE);
        //发送验证码
        getCode.setOnClickListener((View view) -> {
            String phone = String.valueOf(input_phone.getText());
            // An empty number only shows a toast: no countdown starts and no request is sent.
            if (phone.equals("") || phone==null){
                Log.e("点击事件","请先输入手机号");
                Toast.makeText(con,"请先输入手机号",Toast.LENGTH_SHORT).show();
            }else{
                // code_key ignores repeat taps while a countdown runs; only msgMethod sets it back
                // to true, when the count reaches 0.
                if(code_key){
                    // The countdown starts before the request and runs whether or not the SMS send
                    // succeeds.
                    getCd();
                    pr.getPhoneCode(phone);
                    code_key = false;
                }
            }
        });

        //登录
        btn_login.setOnClickListener((View view) -> {
            String phone = String.valueOf(input_phone.getText());
            String code = String.valueOf(input_code.getText());
            // judgeFormat shows its own toast on empty input, so that case needs no other feedback
            // here.
            if (judgeFormat(phone, code)) {
                // Consent is checked only after both fields are filled, so with an empty field the
                // user sees the empty-field toast first.
                if (LoginActivity.this.agreed) {
                    LoginRegInputBean lib = new LoginRegInputBean();
                    lib.setRoleId(2);//角色id
                    lib.setUname(phone);//账户名：手机号
                    lib.setSmscode(code);//验证码
                    lib.setRegisterType(1);
                    // The result is not handled here; it is read from the "login" cache entry when
                    // msgMethod receives what 200.
                    pr.userLogin(lib);
                } else {
                    Toast.makeText(con, "请先同意用户协议和隐私政策", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //免密登录
        auto_login.setOnClickListener((View v) -> {
            // Password-free login is not available; the tap only shows a "not yet open" toast.
            Toast.makeText(con, "暂未开放", Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Runs the countdown off the UI thread. Each second it decrements timer_sum and posts what 12
     * to hd. Starting from 60, that gives 60 ticks, and the last one's "0s" is replaced by the
     * reset text. It counts on its own copy, so the handler's reset to 60 cannot restart it, and
     * it stops once the activity is destroyed.
     */
    public void getCd() {
        new Thread() {
            @Override
            public void run() {
                int left = timer_sum;
                while (left > 0 && !isDestroyed()) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Written back on each step so the handler reads the current value; e.g. after
                    // the third sleep timer_sum is 57 and the label shows "57s".
                    timer_sum = --left;
                    Message ms = new Message();
                    ms.what = 12;
                    hd.sendMessage(ms);
                }
                this.interrupt();//关闭线程
            }
        }.start();
    }

    /**
     * Checks only for emptiness, not the number's format; if either field is empty it shows a
     * toast and returns false.
     */
    public boolean judgeFormat(String phone, String yzm) {
        if (phone.equals("") || yzm.equals("")) {
            Toast.makeText(con, "手机号和验证码不得为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
