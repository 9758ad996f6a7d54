package com.valmetia.cargo.ui.home;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.valmetia.cargo.Backend;
import com.valmetia.cargo.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** What the order screens' tests look at: shown texts, rows, confirm dialogs and toasts. */
final class Screen {
    /** Scrolls the page's list to its top and drags it down to refresh, or to its end and drags it up to load more. */
    static void pull(View page, boolean more) {
        SmartRefreshLayout layout = page.findViewById(R.id.refreshLayout);
        RecyclerView list = page.findViewById(R.id.order_brv);
        Backend.until(() -> layout.getState() == RefreshState.None);
        list.scrollToPosition(more ? list.getAdapter().getItemCount() - 1 : 0);
        Backend.until(() -> true);
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() * (more ? 0.9f : 0.1f), dy = layout.getHeight() * (more ? -0.8f : 0.8f);
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** The shown text view under v whose text is text, or null. */
    static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    static View waitText(View root, String text) {
        Backend.until(() -> find(root, text) != null);
        return find(root, text);
    }

    /** The shown views with this id under v, in order. */
    static List<View> all(View v, int id) {
        List<View> out = new ArrayList<>();
        if (!v.isShown()) return out;
        if (v.getId() == id) out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i), id));
        return out;
    }

    /** Texts of the shown text views with this id under v, in order. */
    static List<String> texts(View v, int id) {
        List<String> out = new ArrayList<>();
        for (View t : all(v, id)) out.add(((TextView) t).getText().toString());
        return out;
    }

    /** The order list row that shows the order number. */
    static View row(View root, String orderNum) {
        View v = waitText(root, orderNum);
        while (v.getId() != R.id.order_item) v = (View) v.getParent();
        return v;
    }

    /** Checks the confirm dialog's question and presses its confirm button. */
    static void confirm(String question) {
        Dialog d = ShadowDialog.getLatestDialog();
        View root = d.getWindow().getDecorView();
        assertEquals(question, ((TextView) root.findViewById(R.id.tv_content)).getText().toString());
        root.findViewById(R.id.tv_confirm).performClick();
    }

    /** Waits for the toast, then forgets it so that the next one must be new. */
    static void toast(String text) {
        Backend.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }
}
