// Stand-in for XPopup's entry point (com.lxj.xpopup.XPopup): confirm, list, image viewer and custom popups.
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class XPopup {

    public static class Builder {
        private final Context context;
        private boolean back = true, outside = true;

        public Builder(Context context) {
            this.context = context;
        }

        /** Every popup here gets its own dialog and is not kept after it closes. */
        public Builder isDestroyOnDismiss(boolean destroy) {
            return this;
        }

        /** The popups here have the light look only. */
        public Builder isDarkTheme(boolean dark) {
            return this;
        }

        public Builder dismissOnBackPressed(Boolean dismiss) {
            back = dismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(Boolean dismiss) {
            outside = dismiss;
            return this;
        }

        /** A popup made from bindLayoutId, whose tv_title, tv_content, tv_cancel and tv_confirm get the texts. */
        public BasePopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText, CharSequence confirmText,
                                       OnConfirmListener confirm, OnCancelListener cancel, boolean isHideCancel, int bindLayoutId) {
            return asCustom(new CenterPopupView(context) {
                @Override
                protected int getImplLayoutId() {
                    // With a bindLayoutId of 0 nothing is inflated, so every text() lookup finds
                    // no view and the popup shows as an empty white card; XPopup itself falls back
                    // to its own built-in confirm layout in that case.
                    return bindLayoutId;
                }

                @Override
                protected void onCreate() {
                    // Each text is set as given, so a null or empty title or content leaves a
                    // blank view here, whereas XPopup hides the title and content views when their
                    // text is empty and keeps the layout's own button texts when cancelText or
                    // confirmText is empty.
                    text("tv_title", title);
                    text("tv_content", content);
                    TextView no = text("tv_cancel", cancelText);
                    if (no != null) {
                        if (isHideCancel) no.setVisibility(GONE);
                        no.setOnClickListener(v -> {
                            if (cancel != null) cancel.onCancel();
                            dismiss();
                        });
                    }
                    TextView ok = text("tv_confirm", confirmText);
                    if (ok != null) ok.setOnClickListener(v -> {
                        if (confirm != null) confirm.onConfirm();
                        dismiss();
                    });
                }

                private TextView text(String id, CharSequence s) {
                    TextView tv = findViewById(getResources().getIdentifier(id, "id", getContext().getPackageName()));
                    if (tv != null) tv.setText(s);
                    return tv;
                }
            });
        }

        /** A titled list; a pick closes it and hands back the index and text. */
        public BasePopupView asCenterList(CharSequence title, String[] data, OnSelectListener listener) {
            return asCustom(new CenterPopupView(context) {
                @Override
                protected void onCreate() {
                    int pad = (int) (16 * getResources().getDisplayMetrics().density);
                    LinearLayout box = new LinearLayout(getContext());
                    box.setOrientation(LinearLayout.VERTICAL);
                    TextView tv = new TextView(getContext());
                    tv.setText(title);
                    tv.setTypeface(Typeface.DEFAULT_BOLD);
                    tv.setPadding(pad, pad, pad, pad / 2);
                    box.addView(tv);
                    ListView list = new ListView(getContext());
                    list.setId(android.R.id.list);
                    list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, data));
                    list.setOnItemClickListener((parent, view, position, id) -> {
                        listener.onSelect(position, data[position]);
                        dismiss();
                    });
                    box.addView(list);
                    addView(box);
                }
            });
        }

        /** The image at url, loaded by the loader into a full-size view; a tap closes it. */
        public BasePopupView asImageViewer(ImageView srcView, Object url, boolean isInfinite, int placeholderColor, int placeholderStroke,
                                           int placeholderRadius, boolean isShowSaveBtn, XPopupImageLoader loader) {
            // Only url and loader are used: srcView, isInfinite, the three placeholder values and
            // isShowSaveBtn are ignored, so there is no opening animation from the source view and
            // no save button, unlike XPopup's image viewer.
            return asCustom(new CenterPopupView(context) {
                @Override
                protected void onCreate() {
                    setBackgroundColor(Color.BLACK);
                    ImageView iv = new ImageView(getContext());
                    iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    iv.setOnClickListener(v -> dismiss());
                    addView(iv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    loader.loadImage(0, url, iv);
                }

                @Override
                public BasePopupView show() {
                    super.show();
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    return this;
                }
            });
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.dismissOnBackPressed = back;
            popup.dismissOnTouchOutside = outside;
            return popup;
        }
    }
}
