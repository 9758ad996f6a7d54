/*
 * Opens waybills' detail screens against the test Backend, logged in as the same shipper in every
 * test, and checks what they show and what their actions save. details builds OrderDetailsActivity
 * straight from a waybill id, while next builds whichever activity the previous click started and
 * checks its class. Both go through started, so tearDown can destroy every screen. shown waits for
 * the evaluation header before a test reads the page, and Screen supplies the text, row, dialog
 * and toast helpers. Tests that change data reopen screens to see what was kept.
 */
package com.valmetia.cargo.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.valmetia.cargo.Backend;
import com.valmetia.cargo.R;
import com.valmetia.cargo.ui.MainActivity;
import com.valmetia.cargo.util.view.ScoreView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A waybill's details: stops, route map, evaluations, receipts and the complaint. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class WaybillTest {
    /**
     * Login token for direct server calls such as the head-picture upload.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        Backend.restart();
        // Every test runs as this shipper and opens waybills 1, 2 and 3 by id.
        token = Backend.login(RuntimeEnvironment.getApplication(), "13800000000");
    }

    /** Opens the waybill as the order list's "查看运单" does, and waits for its page. */
    private static OrderDetailsActivity details(int waybillId) {
        // The waybill id is passed as the "id" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("id", waybillId);
        return shown(started(Robolectric.buildActivity(OrderDetailsActivity.class, intent)).get());
    }

    private static OrderDetailsActivity shown(OrderDetailsActivity details) {
        // The page counts as shown once 我对司机的评价 is visible.
        Screen.waitText(details.getWindow().getDecorView(), "我对司机的评价");
        return details;
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one started
        // screen. The class check fails the test if the click opened something else.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return started(Robolectric.buildActivity(cls, intent)).get();
    }

    /** The map's threads go on after a test: its screens are destroyed, which stops them. */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    private static <T extends Activity> ActivityController<T> started(ActivityController<T> controller) {
        // The controller is recorded before setup, so tearDown still destroys the screen if setup
        // throws.
        started.add(controller);
        return controller.setup();
    }

    @After
    public void tearDown() {
        // Runs after every test, so screens opened by one test never outlive it.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        started.clear();
    }

    @Test
    public void listOpensTheWaybillWithStopsRouteEvaluationAndHeadPicture() throws Exception {
        // Builds the head picture's URL from the cargo.api system property by swapping its /api
        // part for /files/4, then posts it as this user's head portrait.
        String head = System.getProperty("cargo.api").replace("/api", "/files/4");
        Backend.post("/app/user/uploadHeadportrait", "{\"headportrait\":\"" + head + "\"}", token);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until MainActivity has a view with the orderAll id before clicking it.
        Backend.until(() -> main.findViewById(R.id.orderAll) != null);
        main.findViewById(R.id.orderAll).performClick();
        OrderListActivity list = next(main, OrderListActivity.class);
        // "android:switcher:" + pager id + ":0" is the tag FragmentPagerAdapter gives the pager's
        // first page. The row showing HY202405100004 is looked for in that page's view.
        View row = Screen.row(list.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":0").getView(), "HY202405100004");
        row.findViewById(R.id.btn).performClick();
        OrderDetailsActivity details = shown(next(list, OrderDetailsActivity.class));
        View root = details.getWindow().getDecorView();
        assertEquals(Arrays.asList("装货地", "卸货地"), Screen.texts(root, R.id.index));
        assertEquals(Arrays.asList("张江路500号", "建国路88号"), Screen.texts(root, R.id.detailAddress));
        assertEquals(Arrays.asList("2024-05-11 09:10:00", "2024-05-13 11:40:00"), Screen.texts(root, R.id.updateTime));
        assertEquals(Arrays.asList("卸货等待时间稍长，整体满意。"), Screen.texts(root, R.id.pl_value));
        assertEquals(4, ((ScoreView) root.findViewById(R.id.score2)).getScore());
        AMap map = ((MapView) details.findViewById(R.id.map)).getMap();
        // Waits for the camera to reach zoom 6 before reading its centre. The latitude and the
        // first marker's longitude are then compared within 1e-4.
        Backend.until(() -> map.getCameraPosition().zoom == 6);
        assertEquals(31.221517, map.getCameraPosition().target.latitude, 1e-4);
        Marker start = map.getMapScreenMarkers().get(0);
        assertEquals(121.544379, start.getPosition().longitude, 1e-4);
        ImageView headImg = details.findViewById(R.id.head_img);
        // The head image must end up as something other than the icon_head_img drawable.
        Backend.until(() -> shadowOf(headImg.getDrawable()).getCreatedFromResId() != R.mipmap.icon_head_img);
    }

    @Test
    public void evaluationNeedsFiveCharactersThenIsSavedAndShownLocked() {
        OrderDetailsActivity details = details(3);
        View root = details.getWindow().getDecorView();
        TextView text = root.findViewById(R.id.m_pl_value);
        text.setText("好司机");
        // Three characters are refused with a toast that asks for five.
        root.findViewById(R.id.pl_submit).performClick();
        Screen.toast("写够5个字才是好司机~");
        ScoreView score = root.findViewById(R.id.score1);
        long t = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at half the score view's width sets the rating, which reads 3 after
        // saving.
        score.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, score.getWidth() * 0.5f, 5, 0));
        text.setText("准时送达，服务周到");
        root.findViewById(R.id.pl_submit).performClick();
        Screen.toast("评价保存成功");
        // Once saved, the submit button hides and the text stays in place but is disabled.
        Backend.until(() -> !details.findViewById(R.id.pl_submit).isShown());
        TextView saved = details.findViewById(R.id.m_pl_value);
        assertEquals("准时送达，服务周到", saved.getText().toString());
        assertFalse(saved.isEnabled());
        assertEquals(3, ((ScoreView) details.findViewById(R.id.score1)).getScore());
    }

    /** Opens the stop's receipts as its "查看凭证" does. */
    private static View receipts(int waybillId, int stop) {
        OrderDetailsActivity details = details(waybillId);
        // stop indexes the shown huoyuan_state views in page order: 0 is the loading stop and 1 is
        // the unloading stop.
        Screen.all(details.getWindow().getDecorView(), R.id.huoyuan_state).get(stop).performClick();
        return next(details, GetUploadImageActivity.class).getWindow().getDecorView();
    }

    @Test
    public void receiptsShowTheStopsPhotosAddressesAndTimes() {
        View loading = receipts(3, 0);
        assertEquals("装货照片", Screen.texts(loading, R.id.name_one).get(0));
        assertEquals("装货回单", Screen.texts(loading, R.id.name_two).get(0));
        assertEquals("上海市浦东新区张江路500号", Screen.texts(loading, R.id.address).get(0));
        assertEquals("2024-05-11 09:10:00", Screen.texts(loading, R.id.time_one).get(0));
        assertEquals("2024-05-11 09:30:00", Screen.texts(loading, R.id.time_two).get(0));
        ImageView photo = loading.findViewById(R.id.img1);
        // The photo is clicked only after img1 has a drawable.
        Backend.until(() -> photo.getDrawable() != null);
        photo.performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        // The viewer's layout is the first child of the dialog's content frame, and that layout's
        // first child is the enlarged ImageView.
        ViewGroup popup = (ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        ImageView shown = (ImageView) popup.getChildAt(0);
        Backend.until(() -> shown.getDrawable() != null);
        View unloading = receipts(3, 1);
        assertEquals("卸货照片", Screen.texts(unloading, R.id.name_one).get(0));
        assertEquals("北京市朝阳区建国路88号", Screen.texts(unloading, R.id.address).get(0));
        // Waybill 1's loading stop has no receipts, so placeholder texts fill the address and
        // time.
        View none = receipts(1, 0);
        assertEquals("暂未上传", Screen.texts(none, R.id.address).get(0));
        assertEquals("未装货", Screen.texts(none, R.id.time_one).get(0));
    }

    @Test
    public void complaintIsCheckedSavedOnceAndShowsThePlatformsReply() {
        OrderDetailsActivity details = details(2);
        details.findViewById(R.id.complaint).performClick();
        OrderComplaintActivity complaint = next(details, OrderComplaintActivity.class);
        // An empty complaint is refused before anything is saved.
        complaint.findViewById(R.id.tijiao).performClick();
        Screen.toast("请先输入内容");
        ((TextView) complaint.findViewById(R.id.text_body)).setText("司机迟到两小时");
        complaint.findViewById(R.id.tijiao).performClick();
        Screen.toast("保存投诉信息成功");
        // A saved complaint closes its screen.
        assertTrue(complaint.isFinishing());
        details.findViewById(R.id.complaint).performClick();
        OrderComplaintActivity again = next(details, OrderComplaintActivity.class);
        TextView body = again.findViewById(R.id.text_body);
        // Reopening loads the saved complaint and disables the text. With no reply yet, reply_box
        // stays hidden.
        Backend.until(() -> !body.isEnabled());
        assertEquals("司机迟到两小时", body.getText().toString());
        assertFalse(again.findViewById(R.id.reply_box).isShown());
        // A second submit on the same waybill is refused.
        again.findViewById(R.id.tijiao).performClick();
        Screen.toast("您已经提交过投诉了，请勿重复提交");
        // Waybill 3's complaint has a reply, which appears in reply_box once loaded.
        OrderDetailsActivity replied = details(3);
        replied.findViewById(R.id.complaint).performClick();
        OrderComplaintActivity answered = next(replied, OrderComplaintActivity.class);
        View reply = answered.findViewById(R.id.reply_box);
        Backend.until(reply::isShown);
        assertEquals("已核实，由司机承担破损赔偿，款项随结算退回。", ((TextView) answered.findViewById(R.id.reply_body)).getText().toString());
    }
}
