/*
 * Checks the my tab's profile header against the test Backend. The tests cover four things: the
 * stored user's name, phone, company and verification state; the default head picture; loading the
 * user by pull-to-refresh when none is usable; and an uploaded head picture replacing the default
 * after a refresh. Each test restarts the Backend first.
 */
package com.valmetia.cargo.ui.my;

import static com.valmetia.cargo.ui.my.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valmetia.cargo.Backend;
import com.valmetia.cargo.R;
import com.valmetia.cargo.ui.MainActivity;
import com.valmetia.cargo.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    @Before
    public void setUp() throws Exception {
        Backend.restart();
        // the fresh server hands out file URLs that earlier tests had: no picture from them
        Glide.tearDown();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStoredUserAndVerification() throws Exception {
        MainActivity main = openMy("13800000000");
        assertEquals("王建国", text(main, R.id.rname));
        assertEquals("13800000000", text(main, R.id.registerPhone));
        assertEquals("北京示例商贸有限公司", text(main, R.id.companyName));
        // For this account data_right_box shows and text_data_auth is hidden. The head falls back
        // to icon_head_img.
        assertTrue(main.findViewById(R.id.data_right_box).isShown());
        assertFalse(main.findViewById(R.id.text_data_auth).isShown());
        ImageView head = main.findViewById(R.id.headportraitUrl);
        assertEquals(R.mipmap.icon_head_img, shadowOf(head.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void withoutAStoredUserTheTabOpensAndPullLoadsIt() throws Exception {
        // no user stored, and a stored user without its data part
        for (String stored : new String[]{"", "{\"code\":200}"}) {
            // Each round logs in again and then overwrites the stored data_user value, so the tab
            // starts without a usable user.
            Backend.login(RuntimeEnvironment.getApplication(), "13800000000");
            SPUtil.insSP(RuntimeEnvironment.getApplication(), "data", "data_user", stored);
            // the tab alone, without the home tab that stores the user
            AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            // commitNow attaches MyFragment synchronously, so its views can be found on the next
            // line.
            main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment()).commitNow();
            assertTrue(main.findViewById(R.id.text_data_auth).isShown());
            Activity auth = tap(main, R.id.fun1).get();
            auth.findViewById(R.id.r4).performClick();
            // With no user loaded, the r4 row hands on an empty url extra.
            assertEquals("", shadowOf(auth).getNextStartedActivity().getStringExtra("url"));
            ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
            // The pull loads the user. The name and data_right_box appear only after the reply
            // arrives.
            Backend.until(() -> "王建国".equals(text(main, R.id.rname)));
            assertTrue(main.findViewById(R.id.data_right_box).isShown());
        }
    }

    @Test
    public void newHeadPictureIsUploadedAndShownAfterPull() throws Exception {
        MainActivity main = openMy("13700000001");
        assertEquals("13700000001", text(main, R.id.registerPhone));
        assertTrue(main.findViewById(R.id.text_data_auth).isShown());
        Activity auth = tap(main, R.id.fun1).get();
        auth.findViewById(R.id.up_img).performClick();
        // A 32 x 20 photo, so its aspect ratio can identify it on the head below.
        pickPhoto(auth, 32, 20);
        waitToast("头像上传成功");
        auth.finish();

        ImageView head = main.findViewById(R.id.headportraitUrl);
        Drawable before = head.getDrawable();
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        // the uploaded 32 x 20 picture replaces the default head
        Backend.waitFor(() -> head.getDrawable() != before && head.getDrawable() != null
                && head.getDrawable().getIntrinsicWidth() * 20 == head.getDrawable().getIntrinsicHeight() * 32);
        // The upload does not hide text_data_auth for this account.
        assertTrue(main.findViewById(R.id.text_data_auth).isShown());
    }
}
