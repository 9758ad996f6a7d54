/*
 * Exercises the verification screens reached from the my tab's fun1 row against the test Backend.
 * The screens are ID card, legal person ID card, business licence and party member photo. Each
 * picture goes through Screens.pickPhoto, and the tests check the values the server recognises,
 * the save, and the reopened screen with its saved values. MyAuthActivity hands the loaded
 * verification info to each screen in a "str" extra, so the tests retap a row until that extra
 * holds the expected text. One test calls AuthRequest directly and checks its reply in
 * CacheGroup.cacheList and the audit status through Backend.post.
 */
package com.valmetia.cargo.ui.my.auth;

import static com.valmetia.cargo.ui.my.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmetia.cargo.Backend;
import com.valmetia.cargo.R;
import com.valmetia.cargo.request.AuthRequest;
import com.valmetia.cargo.request.bean.AuthCompanySaveInputBean;
import com.valmetia.cargo.ui.MainActivity;
import com.valmetia.cargo.util.cache.CacheGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    @Before
    public void setUp() throws Exception {
        Backend.restart();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the screen behind the row once the auth info it hands on holds the given text. */
    private static Activity openWith(Activity auth, int row, String loaded) {
        // A one-slot array lets the lambda hand out the last captured intent, since locals
        // captured by a lambda must be effectively final.
        Intent[] opened = new Intent[1];
        Backend.waitFor(() -> {
            // The tap is repeated in the condition because the row can start its screen before the
            // info has loaded. Spaces are stripped so that a pattern like "code":200 matches
            // however the JSON was spaced.
            auth.findViewById(row).performClick();
            opened[0] = shadowOf(auth).getNextStartedActivity();
            return opened[0].getStringExtra("str").replace(" ", "").contains(loaded);
        });
        // Always builds CertificatesAuthActivity; in the shown tests only rows r1 and r3 are
        // opened through this helper.
        return Robolectric.buildActivity(CertificatesAuthActivity.class, opened[0]).setup().get();
    }

    /** Both sides of the ID card through the album and OCR. */
    private static void fillIdCard(Activity cert) throws Exception {
        // The front side fills name, ID number and address from the recognised photo; the back
        // side then fills the expiry in value4.
        cert.findViewById(R.id.upload_img).performClick();
        pickPhoto(cert, 40, 25);
        Backend.waitFor(() -> text(cert, R.id.value1).equals("李娜"));
        assertEquals("310104199002281526", text(cert, R.id.value2));
        assertEquals("上海市徐汇区漕溪北路88号", text(cert, R.id.value3));
        cert.findViewById(R.id.upload_img2).performClick();
        pickPhoto(cert, 40, 25);
        Backend.waitFor(() -> text(cert, R.id.value4).equals("2038-03-15"));
    }

    @Test
    public void personalAndLegalPersonIdCardsAreSavedAndThenLocked() throws Exception {
        MainActivity main = openMy("13900000000");
        ActivityController<MyAuthActivity> ac = tap(main, R.id.fun1);
        Activity auth = ac.get();

        // Before anything is saved, the handed-on info only needs to carry a success code.
        Activity cert = openWith(auth, R.id.r1, "\"code\":200");
        assertEquals("身份证信息", text(cert, R.id.zj_name));
        fillIdCard(cert);
        ((TextView) cert.findViewById(R.id.value5)).setText("13900000000");
        cert.findViewById(R.id.submit).performClick();
        waitToast("保存成功");
        cert.finish();
        ac.pause().resume();
        // After saving, the screen is reopened only once the info holds an http photo URL. It then
        // shows as uploaded with the saved values.
        cert = openWith(auth, R.id.r1, "\"idcardPhotoUrl\":\"http");
        assertEquals("已上传", text(cert, R.id.upload_img));
        assertEquals("李娜", text(cert, R.id.value1));
        assertEquals("2038-03-15", text(cert, R.id.value4));
        assertEquals("13900000000", text(cert, R.id.value5));

        cert = openWith(auth, R.id.r3, "\"code\":200");
        assertEquals("法人身份证信息", text(cert, R.id.zj_name));
        // The legal person form hides dy_box and starts with the upload label not yet marked as
        // uploaded.
        assertFalse(cert.findViewById(R.id.dy_box).isShown());
        assertEquals("上传", text(cert, R.id.upload_img));
        fillIdCard(cert);
        cert.findViewById(R.id.submit).performClick();
        waitToast("保存成功");
        ac.pause().resume();
        cert = openWith(auth, R.id.r3, "\"corporationIdcardPhotoUrl\":\"http");
        assertEquals("已上传", text(cert, R.id.upload_img2));
        assertEquals("李娜", text(cert, R.id.value1));
        assertEquals("310104199002281526", text(cert, R.id.value2));
    }

    @Test
    public void anIdCardTheServerCannotReadShowsItsMessage() throws Exception {
        // The server cannot read this account's photos. The toast shows, the latest dialog is no
        // longer showing, no field is filled, and submitting is refused.
        Activity auth = tap(openMy("13700000002"), R.id.fun1).get();
        Activity cert = openWith(auth, R.id.r1, "\"code\":200");
        cert.findViewById(R.id.upload_img).performClick();
        pickPhoto(cert, 40, 25);
        waitToast("未能识别图片中的信息");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(cert, R.id.value1));
        cert.findViewById(R.id.submit).performClick();
        assertEquals("请先上传身份证正反面", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void businessLicenceIsRecognisedAndSavedWithItsShortName() throws Exception {
        ActivityController<MyAuthActivity> ac = tap(openMy("13900000000"), R.id.fun1);
        Activity company = tap(ac.get(), R.id.r2).get();
        company.findViewById(R.id.submit).performClick();
        // Submitting before any upload is refused.
        assertEquals("请先上传资料", ShadowToast.getTextOfLatestToast());
        company.findViewById(R.id.upload_img).performClick();
        pickPhoto(company, 60, 40);
        Backend.waitFor(() -> text(company, R.id.value1).equals("上海示例供应链有限公司"));
        assertEquals("上海市徐汇区虹桥路188号", text(company, R.id.value2));
        assertEquals("91310104MA1FL3XY5K", text(company, R.id.value3));
        // After recognition the img preview shows and the up_img placeholder is hidden.
        assertTrue(company.findViewById(R.id.img).isShown());
        assertFalse(company.findViewById(R.id.up_img).isShown());
        ((TextView) company.findViewById(R.id.value4)).setText("示例供应链");
        company.findViewById(R.id.submit).performClick();
        waitToast("保存成功");
        company.finish();
        ac.pause().resume();
        // The licence row is retapped until the handed-on info holds the short name. Only then is
        // the screen opened again and its saved values checked.
        Backend.waitFor(() -> {
            ac.get().findViewById(R.id.r2).performClick();
            Intent i = shadowOf(ac.get()).getNextStartedActivity();
            return i.getStringExtra("str").contains("示例供应链");
        });
        Activity locked = tap(ac.get(), R.id.r2).get();
        assertEquals("示例供应链", text(locked, R.id.value4));
        assertEquals("上海示例供应链有限公司", text(locked, R.id.value1));
        assertFalse(locked.findViewById(R.id.up_img).isShown());
    }

    @Test
    public void enterpriseVerificationIsSubmittedForReview() throws Exception {
        String token = Backend.login(RuntimeEnvironment.getApplication(), "13800000000");
        CacheGroup.cacheList.clear();
        // An empty input bean is enough for the server to accept the save.
        new AuthRequest(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()))
                .authCompanySave(new AuthCompanySaveInputBean());
        Backend.waitFor(() -> CacheGroup.cacheList.containsKey(AuthRequest.AUTH_ENTER_PRISE_AUTH_SAVE));
        assertTrue(CacheGroup.cacheList.get(AuthRequest.AUTH_ENTER_PRISE_AUTH_SAVE).contains("保存成功"));
        // The audit status is read back with the login token, matching the reply's spaced JSON
        // form.
        assertTrue(Backend.post("/app/shipper/auth/authInfo", "{}", token).contains("\"auditStatus\": 100002"));
    }

    @Test
    public void partyMemberPhotoIsUploadedAndSubmitted() throws Exception {
        Activity auth = tap(openMy("13700000003"), R.id.fun1).get();
        Activity dang = tap(auth, R.id.r4).get();
        dang.findViewById(R.id.submit).performClick();
        assertEquals("请先上传党员证照片", ShadowToast.getTextOfLatestToast());
        dang.findViewById(R.id.upload_img).performClick();
        // Submit is refused until a photo is picked. Once the preview shows, submit succeeds and
        // finishes the screen.
        pickPhoto(dang, 30, 40);
        Backend.waitFor(() -> dang.findViewById(R.id.img).isShown());
        assertFalse(dang.findViewById(R.id.up_img).isShown());
        dang.findViewById(R.id.submit).performClick();
        waitToast("党员信息提交成功");
        assertTrue(dang.isFinishing());
    }

    @Test
    public void businessLicenceScreenShowsWhenStarted() {
        Activity a = Robolectric.buildActivity(BusinesslicenseAuthActivity.class).setup().get();
        // The title is the first child of the first child of the content view, as this screen lays
        // it out.
        TextView title = (TextView) ((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals("营业执照认证", title.getText().toString());
        assertTrue(title.isShown());
    }
}
