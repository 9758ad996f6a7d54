/*
 * Robolectric tests of the wallet tab and of the bank-card screen (UpBankActivity). Each test
 * restarts Backend and logs in a phone number, then openWallet builds MainActivity and opens the
 * tab. The tab shows a banner RecyclerView: one page per bound card, or an add-card page, followed
 * by the electronic-account page. page() finds those pages by adapter position. The helpers
 * confirm, toast and pull drive popups, toasts and refreshes. takePhoto and answerPermission stand
 * in for the camera and for the system permission screen, so card photos can go to the server's
 * recognition. The tests cover figures, binding, refused photos, deleting cards, opening an
 * account, and a refresh whose request fails.
 */
package com.valmetia.cargo.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.valmetia.cargo.Backend;
import com.valmetia.cargo.R;
import com.valmetia.cargo.event.BalanceEvent;
import com.valmetia.cargo.ui.MainActivity;
import com.valmetia.cargo.ui.home.OrderListActivity;
import com.valmetia.cargo.util.MapUtil;
import com.valmetia.cargo.util.SPUtil;
import com.valmetia.cargo.util.alert.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Every test starts from the data Backend.restart sets, since the tests bind, delete and
        // open accounts on the server.
        Backend.restart();
    }

    /** Starts the app (logged in) and opens the wallet tab. */
    private void openWallet() {
        // The caller must log in first; every test here calls Backend.login before openWallet.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.wallet_box).performClick();
        // Waiting for the second page means the banner has laid out both pages that most checks
        // read directly.
        Backend.until(() -> page(1) != null);
    }

    /** Pulls the wallet down to refresh it and waits for the banner page's text. */
    private void pull(int page, int id, String text) {
        // A pull while the last refresh still closes is ignored, so the user pulls again.
        SmartRefreshLayout layout = main.findViewById(R.id.refreshLayout);
        // autoRefresh is called again on each poll, and page(page) is checked for null before its
        // text is read, because the page may not be laid out yet.
        Backend.until(() -> {
            layout.autoRefresh();
            return page(page) != null && text.equals(text(page(page), id));
        });
    }

    /** The banner page at the position, once laid out. */
    private View page(int position) {
        ViewGroup banner = main.findViewById(R.id.banner_view);
        RecyclerView.ViewHolder vh = ((RecyclerView) banner.getChildAt(0)).findViewHolderForAdapterPosition(position);
        return vh == null ? null : vh.itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String shown(Activity act, int id) {
        return text(act.getWindow().getDecorView(), id);
    }

    /** Checks the latest popup's question and answers it with its confirm button. */
    private static void confirm(String question) {
        // Only the most recent dialog is examined, so callers must act right after the tap that
        // opened it.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(question, text(d.getWindow().getDecorView(), R.id.tv_content));
        d.findViewById(R.id.tv_confirm).performClick();
    }

    private static void toast(String text) {
        // The reset keeps a repeated text, such as the second "删除银行卡成功", from matching the earlier
        // toast.
        Backend.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    @Test
    public void walletShowsFiguresCardAndAccount() throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), "13800000000");
        openWallet();
        assertEquals("20000.00", shown(main, R.id.account));
        assertEquals("5", shown(main, R.id.waybillNum));
        assertEquals("20300.00", shown(main, R.id.freight));
        // The ring shows freight as a percentage of the balance (drawn full past 100).
        assertEquals(101, (int) ReflectionHelpers.getField(main.findViewById(R.id.cpv), "progress"));
        assertEquals("3463.0", shown(main, R.id.distance));
        assertTrue(shown(main, R.id.gongxi).contains("您好王建国"));
        // The user's bound card, then the opened electronic account.
        assertEquals("中国工商银行", text(page(0), R.id.state));
        assertEquals("6222020200112233445", text(page(0), R.id.cardNo));
        assertEquals("浦发银行电子账户", text(page(1), R.id.state));
        assertEquals("62250001004417736", text(page(1), R.id.kaitong));

        main.findViewById(R.id.tixian).performClick();
        String tips = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_content);
        // The transfer remark is the electronic account number, the same 62250001004417736 shown
        // on page 1.
        assertTrue(tips, tips.contains("银行账号：00000000000000000000\n转账备注：62250001004417736"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();

        // Each tap's intent is consumed by getNextStartedActivity, so the second check sees the
        // second link's start.
        for (int link : new int[]{R.id.orderList, R.id.orderList2}) {
            main.findViewById(link).performClick();
            assertEquals(OrderListActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // What HomeFragment posts after an order is published.
        EventBus.getDefault().post(new BalanceEvent(MapUtil.mapJson(Collections.singletonMap("expenditure", "300"))));
        // 20000 − 300 = 19700. The event's value is shown with one decimal, unlike the two-decimal
        // figure loaded at start.
        assertEquals("19700.0", shown(main, R.id.account));
        // Once its view is gone the wallet hears no more balances.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WalletFragment) {
                // commitNow runs the removal synchronously, so the fragment's view is already
                // destroyed when registration is checked.
                main.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
                assertFalse(EventBus.getDefault().isRegistered(f));
            }
        }
    }

    @Test
    public void bindCardByPhotoThenOpenAccount() throws Exception {
        // This user has no card and no account, so the banner shows the add-card page and the
        // free-opening page.
        Backend.login(RuntimeEnvironment.getApplication(), "13900000000");
        openWallet();
        assertEquals("0.00", shown(main, R.id.account));
        assertEquals("添加银行卡", text(page(0), R.id.state));
        assertEquals("仅支持绑定本人银行卡/企业对公账户", text(page(0), R.id.kaitong));
        assertEquals("免费开通", text(page(1), R.id.state));
        // Opening the account is refused before any card is bound.
        page(1).performClick();
        toast("请先绑定银行卡");

        page(0).findViewById(R.id.add_state).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(UpBankActivity.class.getName(), started.getComponent().getClassName());
        UpBankActivity up = Robolectric.buildActivity(UpBankActivity.class, started).setup().get();
        // Submitting before a photo is recognised is refused.
        up.findViewById(R.id.submit).performClick();
        toast("请先上传图片");

        takePhoto(up);
        // Recognition fills the bank name and number after the upload, so the check polls for
        // them.
        Backend.until(() -> "招商银行".equals(shown(up, R.id.bank_name)));
        assertEquals("6214830212345678", shown(up, R.id.bank_number));
        // The photo reached the server's OCR as a JPEG (the data file holds 6 uploads before it).
        try (InputStream in = new URL(System.getProperty("cargo.api").replace("/api", "/files/7")).openStream()) {
            byte[] jpeg = in.readAllBytes();
            // Java bytes are signed (0xFF is −1), hence & 255. 0xFFD8 is the JPEG start-of-image
            // marker.
            assertEquals(0xFFD8, (jpeg[0] & 255) << 8 | jpeg[1] & 255);
        }
        // The latest dialog is a CustomDialog that is closed once recognition has answered.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        up.findViewById(R.id.submit).performClick();
        toast("绑定成功");
        // After a successful bind the screen finishes itself.
        assertTrue(up.isFinishing());
        // The card number is shown, but kept out of the log.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("6214830212345678"));
        }
        // The wallet does not change when the screen closes, so a pull is needed before the new
        // card shows.
        pull(0, R.id.state, "招商银行");
        assertEquals("6214830212345678", text(page(0), R.id.cardNo));

        page(1).performClick();
        confirm("是否确定开通浦发银行电子账户？");
        toast("电子账户开通成功");
        pull(1, R.id.state, "浦发银行电子账户");
        // The account number comes from the server, so only its form is checked: 6225 and 13 more
        // digits, 17 in all, like the account in the first test.
        assertTrue(text(page(1), R.id.kaitong).matches("6225\\d{13}"));
    }

    @Test
    public void refusedPhotoLeavesNothingToSubmit() throws Exception {
        // A new user: the server has no card document of theirs to recognise.
        Backend.login(RuntimeEnvironment.getApplication(), "13700000000");
        // The album path asks for storage permission. Refusing it gives a toast and nothing else.
        openWallet();
        page(0).findViewById(R.id.add_state).performClick();
        UpBankActivity up = Robolectric.buildActivity(UpBankActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        up.findViewById(R.id.up_bank_img).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_xiangce).performClick();
        answerPermission(up, Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_DENIED);
        toast("开启权限失败,请手动开启权限");

        // Recognition fails for this user, so no card data is kept and submit still asks for a
        // picture.
        takePhoto(up);
        toast("未能识别图片中的信息");
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        up.findViewById(R.id.submit).performClick();
        toast("请先上传图片");
    }

    @Test
    public void deleteCardThenServerRefusesAccount() throws Exception {
        String token = Backend.login(RuntimeEnvironment.getApplication(), "13900000000");
        // Both cards are saved through the server before the wallet opens, and they appear as
        // pages 0 and 1 in this order.
        Backend.post("/app/bankCard/save", "{\"cardNo\":\"6214830212345678\",\"cardType\":1,\"bankName\":\"招商银行\",\"cardUserType\":1}", token);
        Backend.post("/app/bankCard/save", "{\"cardNo\":\"6227000012345678901\",\"cardType\":1,\"bankName\":\"中国建设银行\",\"cardUserType\":1}", token);
        openWallet();
        assertEquals("招商银行", text(page(0), R.id.state));
        // Each bound card has its own page, then comes the account entry.
        assertEquals("中国建设银行", text(page(1), R.id.state));
        assertEquals("6227000012345678901", text(page(1), R.id.cardNo));
        // This deletes the 中国建设银行 card on page 1.
        page(1).findViewById(R.id.add_state).performClick();
        confirm("是否确定删除此银行卡？");
        toast("删除银行卡成功");

        page(0).findViewById(R.id.add_state).performClick();
        confirm("是否确定删除此银行卡？");
        toast("删除银行卡成功");
        // The wallet still shows the card until it is refreshed: the server answers for itself.
        page(0).findViewById(R.id.add_state).performClick();
        confirm("是否确定删除此银行卡？");
        toast("银行卡不存在");
        ((RecyclerView) ((ViewGroup) main.findViewById(R.id.banner_view)).getChildAt(0)).scrollToPosition(2);
        Backend.until(() -> page(2) != null);
        assertEquals("免费开通", text(page(2), R.id.state));
        // The server refuses because no card remains, although the wallet still shows two.
        page(2).performClick();
        confirm("是否确定开通浦发银行电子账户？");
        toast("请先绑定银行卡");
        pull(0, R.id.state, "添加银行卡");

        // A refused list (here a lost login) still ends the pull.
        SPUtil.insSP(main, "data", "data_token", "gone");
        SmartRefreshLayout layout = main.findViewById(R.id.refreshLayout);
        // The pull is repeated until the lost login's toast appears.
        Backend.until(() -> {
            layout.autoRefresh();
            return "请先登录".equals(ShadowToast.getTextOfLatestToast());
        });
        // RefreshState.None means the refresh layout has ended the pull despite the failed
        // request.
        Backend.until(() -> layout.getState() == RefreshState.None);
    }

    /** Takes the card's photo with the camera from the screen's photo popup, its permission granted. */
    private static void takePhoto(Activity up) throws Exception {
        // FileProvider keeps the folders it read in a static cache, while each test here has its own.
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // The package and class names are arbitrary; they only let an ACTION_IMAGE_CAPTURE intent
        // resolve to an activity in the shadow package manager.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(up.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        up.findViewById(R.id.up_bank_img).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_paizhao).performClick();
        // The permission request is itself a started intent, so it must be answered before the
        // capture intent can be read from the queue.
        answerPermission(up, Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
        Intent capture = shadowOf(up).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera writes its picture to the file behind the app's FileProvider address (its
        // "pictures" folder), then answers with no data.
        Uri target = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
        // The file name is the URI's last segment, under the external pictures folder, where the
        // screen's FileProvider address points.
        try (OutputStream out = new FileOutputStream(new File(up.getExternalFilesDir(Environment.DIRECTORY_PICTURES), target.getLastPathSegment()))) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The data is null, so the screen must read the picture from the file it named in
        // EXTRA_OUTPUT.
        shadowOf(up).receiveResult(capture, Activity.RESULT_OK, null);
    }

    /** Answers, as the system's permission screen, the permission that the activity asked for. */
    private static void answerPermission(Activity act, String permission, int result) {
        // Robolectric records requestPermissions as a started intent carrying the names. Only the
        // first name is checked.
        Intent asked = shadowOf(act).getNextStartedActivity();
        String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(permission, names[0]);
        // Robolectric matches this result to the request's code, and the activity turns these
        // extras into its permission callback.
        shadowOf(act).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
        // Idling the main looper runs the work the callback posted before the caller checks toasts
        // or intents.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
