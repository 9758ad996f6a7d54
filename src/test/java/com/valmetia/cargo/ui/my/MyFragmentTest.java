package com.valmetia.cargo.ui.my;

import static com.valmetia.cargo.ui.my.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valmetia.cargo.Backend;
import com.valmetia.cargo.R;
import com.valmetia.cargo.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        assertTrue(main.findViewById(R.id.data_right_box).isShown());
        assertFalse(main.findViewById(R.id.text_data_auth).isShown());
        ImageView head = main.findViewById(R.id.headportraitUrl);
        assertEquals(R.mipmap.icon_head_img, shadowOf(head.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void newHeadPictureIsUploadedAndShownAfterPull() throws Exception {
        MainActivity main = openMy("13700000001");
        assertEquals("13700000001", text(main, R.id.registerPhone));
        assertTrue(main.findViewById(R.id.text_data_auth).isShown());
        Activity auth = tap(main, R.id.fun1).get();
        auth.findViewById(R.id.up_img).performClick();
        pickPhoto(auth, 32, 20);
        waitToast("头像上传成功");
        auth.finish();

        ImageView head = main.findViewById(R.id.headportraitUrl);
        Drawable before = head.getDrawable();
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        // the uploaded 32 x 20 picture replaces the default head
        Backend.waitFor(() -> head.getDrawable() != before && head.getDrawable() != null
                && head.getDrawable().getIntrinsicWidth() * 20 == head.getDrawable().getIntrinsicHeight() * 32);
        assertTrue(main.findViewById(R.id.text_data_auth).isShown());
    }
}
