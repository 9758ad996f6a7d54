/*
 * Shows a centered XPopup dialog, laid out from alert_ok_cancel, that asks the user to accept the
 * service agreement and privacy policy. onCreate relabels the title and both buttons, then builds
 * a paragraph with two clickable spans that open WebActivity with a url and title extra. Declining
 * ends the process with System.exit(1). Agreeing stores firstKey as "1" in the "data" preferences,
 * dismisses the popup and hands the caller's Handler and the number 13 to MsgUtil.addHdMsgWat.
 */
package com.valmetia.cargo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.valmetia.cargo.R;
import com.valmetia.cargo.util.MsgUtil;
import com.valmetia.cargo.util.SPUtil;

/**
 * @FileName: com.valmetia.cargo.ui.AgreementAlert.java
 */
public class AgreementAlert extends CenterPopupView {
    /**
     * The constructor's context, used only for the preference write on agree; the span clicks use
     * getContext() instead.
     */
    private Context con;
    /**
     * url feeds the privacy policy span and url2 the service agreement span, so the constructor
     * takes them as (privacy, agreement).
     */
    private String url,url2;
    /**
     * Not used until the confirm tap, where it carries the consent signal back to the caller.
     */
    private Handler hd;

    public AgreementAlert(Context context, String url, String url2,Handler hd) {
        super(context);
        this.url = url;
        this.url2 = url2;
        this.hd=hd;
        con = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_content = findViewById(R.id.tv_content);
        Button tv_cancel = findViewById(R.id.tv_cancel);
        Button tv_confirm = findViewById(R.id.tv_confirm);
        tv_content.setGravity(Gravity.LEFT);
        tv_confirm.setText("同意");
        tv_cancel.setText("暂不使用");
        tv_title.setText("用户服务协议和隐私政策");
        // The span offsets 96–104 and 105–111 are character indexes into this exact text, so any
        // change to the wording must recompute them or the links land on the wrong characters.
        SpannableStringBuilder style = new SpannableStringBuilder();
        //设置文字
        style.append("请你务必审慎阅读、充分理解此内容中的“用户服务协议和隐私政策”各条款、包括但不限于:为了向你提供身份认证、接单、运单查询、消息推送等服务我们需要收集你的设备信息、操作日志等个人信息。\n你可阅读《用户服务协议》和《隐私政策》了解详细信息。如果你同意，请点击“同意”开始接受我们的服务。");
        //设置文字的单击事件
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Opens the agreement page with url2; the page shown depends entirely on what the
                // caller passed in that position.
                Intent intent = new Intent(AgreementAlert.this.getContext(), WebActivity.class);
                intent.putExtra("url", url2);
                intent.putExtra("title", "用户服务协议");
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // updateDrawState runs whenever the span is drawn, so the theme color and the
                // removed underline replace the default link styling on every draw.
                ds.setColor(getResources().getColor(R.color.color_theme, null));       //设置文字颜色
                ds.setUnderlineText(false);      //取消下划线
            }
        }, 96, 104, 0);
        //设置文字的单击事件
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the privacy page with url, the constructor's first URL argument.
                Intent intent = new Intent(AgreementAlert.this.getContext(), WebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "隐私政策");
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_theme, null));
                ds.setUnderlineText(false);
            }
        }, 105, 111, 0);
        //设置部分文字点击事件
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        // The ClickableSpans only receive taps because LinkMovementMethod was set on this TextView
        // just before.
        tv_content.setText(style, TextView.BufferType.SPANNABLE);
        tv_cancel.setOnClickListener((View view) -> {
            // Declining ends the whole process with exit status 1 rather than only closing the
            // dialog, so the app cannot be used without consent.
            System.exit(1);
        });
        tv_confirm.setOnClickListener((View view) -> {
            // Consent is persisted first, then the popup closes, and only then is the handler
            // notified.
            SPUtil.insSP(con,"data","firstKey","1");
            dismiss();
            MsgUtil.addHdMsgWat(hd,13);
        });
    }

    @Override
    protected int getImplLayoutId() {
        // This layout must provide tv_title, tv_content, and the Buttons tv_cancel and tv_confirm,
        // because onCreate looks them up by those ids and types.
        return R.layout.alert_ok_cancel;
    }
}
