/*
 * Drives the app from MainActivity under Robolectric against the Backend server, which each test
 * restarts fresh from its data file. Tests build activities, click real views, and read the
 * results from started intents, toasts, shown dialogs and the SharedPreferences that SPUtil
 * writes. The helpers at the end find views and dialogs by exact text, pick tab fragments by
 * class, and check WebActivity and dial intents. Most expected values are therefore texts that the
 * app or the server supplies.
 */
package com.valmetia.cargo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valmetia.cargo.Backend;
import com.valmetia.cargo.R;
import com.valmetia.cargo.ui.home.HomeFragment;
import com.valmetia.cargo.ui.my.MyFragment;
import com.valmetia.cargo.ui.my.SetupActivity;
import com.valmetia.cargo.ui.news.NewsFragment;
import com.valmetia.cargo.ui.parts.ConfigParts;
import com.valmetia.cargo.ui.parts.UserParts;
import com.valmetia.cargo.ui.wallet.WalletFragment;
import com.valmetia.cargo.util.SPUtil;
import com.valmetia.cargo.util.cache.CacheGroup;
import com.valmetia.cargo.util.http.RequestSender;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.OkHttpClient;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Start, first-start agreement, version check, login, settings and log out, from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {
    /**
     * The user-agreement link on first start, and the setup screen's agreement and about rows, all
     * open this address.
     */
    private static final String USER_URL = "https://example.com/cargo/user-agreement.html";
    private static final String PRIVACY_URL = "https://example.com/cargo/shipper-privacy.html";

    @Before
    public void setUp() throws Exception {
        // A fresh server clears the printed SMS codes and any orders or logins made by earlier
        // tests.
        Backend.restart();
        // cacheList is static and outlives each test in this JVM, so it is emptied here to keep
        // earlier tests' entries out.
        CacheGroup.cacheList.clear();
    }

    @Test
    public void tabsNeedLoginAndBackTwiceExitsOnlyWithinTwoSeconds() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.body) instanceof HomeFragment);
        // Before login each of the other three tabs starts LoginActivity instead of switching.
        // getNextStartedActivity also takes the intent off the queue, so each check sees only its
        // own click.
        for (int box : new int[]{R.id.wallet_box, R.id.news_box, R.id.my_box}) {
            main.findViewById(box).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // Backend.login stores the token and user in the same prefs the app uses, so the same
        // clicks now switch tabs.
        Backend.login(main, "13800000000");
        List<Class<? extends Fragment>> tabs = Arrays.asList(WalletFragment.class, NewsFragment.class, MyFragment.class);
        int[] boxes = {R.id.wallet_box, R.id.news_box, R.id.my_box};
        for (int i = 0; i < 3; i++) {
            main.findViewById(boxes[i]).performClick();
            // Only the chosen tab's fragment is visible, and home is hidden while another tab is
            // shown.
            assertTrue(tab(main, tabs.get(i)).isVisible());
            assertFalse(tab(main, HomeFragment.class).isVisible());
        }
        // No intent is queued, so none of the logged-in clicks went to login.
        assertNull(shadowOf(main).getNextStartedActivity());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Moves the main looper's clock by the full two seconds, without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds on, a press is a first press again: the hint, not the exit.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The count covers the whole test: the first hint and the second one.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void firstStartShowsTheAgreementWithTheConfigLinksUntilAgreed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The agreement dialog appears only after the start's requests answer, so the test runs
        // the looper until it is showing.
        Backend.waitFor(() -> dialogWith("用户服务协议和隐私政策") != null);
        Dialog alert = dialogWith("用户服务协议和隐私政策");
        TextView content = alert.findViewById(R.id.tv_content);
        // The spans come in text order: links[0] opens the user agreement and links[1] opens the
        // privacy policy. An added or missing span shifts both.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content);
        assertWeb(shadowOf(main).getNextStartedActivity(), "用户服务协议", USER_URL);
        links[1].onClick(content);
        assertWeb(shadowOf(main).getNextStartedActivity(), "隐私政策", PRIVACY_URL);

        alert.findViewById(R.id.tv_confirm).performClick();
        assertFalse(alert.isShowing());
        // Agreeing stores firstKey = "1" in the "data" prefs, and the second start below finds it
        // there.
        assertEquals("1", SPUtil.getSP(main, "data", "firstKey"));
        // The next start takes the config again but shows no agreement.
        SPUtil.insSP(main, "data", "configdata", "");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The check for no dialog runs only after the config fetch has answered, the same point at
        // which the first start showed the agreement.
        Backend.waitFor(() -> ConfigParts.getConfigParts(main) != null);
        assertNull(dialogWith("用户服务协议和隐私政策"));
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdate() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the package's own version, the start's version check offers the server's 1.0.9.
        Backend.waitFor(() -> dialogWith("发现新版本 1.0.9") != null);
        Dialog up = dialogWith("发现新版本 1.0.9");
        assertEquals("1. 运单详情新增轨迹查看\n2. 优化发票申请流程\n3. 修复已知问题",
                ((TextView) up.findViewById(R.id.tv_content)).getText().toString());
        up.findViewById(R.id.tv_confirm).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        // Confirming opens the download through an ACTION_VIEW intent on the apk address.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/cargo/download/cargo-1.0.9.apk", view.getDataString());
    }

    @Test
    public void loginWithPhoneAndSmsCode() {
        // The controller is kept so MainActivity can be paused and stopped around the login screen
        // and later restarted.
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mc.get();
        main.findViewById(R.id.wallet_box).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        mc.pause().stop();
        // LoginActivity is built from the very intent the wallet click started.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        TextView phone = login.findViewById(R.id.input_phone), code = login.findViewById(R.id.input_code);
        TextView getCode = login.findViewById(R.id.getCode);
        View btn = login.findViewById(R.id.btn_login);

        // The form rejects input in this order: empty fields, a code request without a phone, then
        // an unticked agreement.
        btn.performClick();
        assertEquals("手机号和验证码不得为空", ShadowToast.getTextOfLatestToast());
        getCode.performClick();
        assertEquals("请先输入手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13712345678");
        getCode.performClick();
        // The wait needs both the server's printed code and the button counting down as digits
        // followed by "s".
        Backend.waitFor(() -> Backend.codes.containsKey("13712345678") && getCode.getText().toString().matches("\\d+s"));
        code.setText(Backend.codes.get("13712345678"));
        btn.performClick();
        assertEquals("请先同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        // After no_btn is tapped the agreement toast no longer comes, so the next attempt reaches
        // the server.
        login.findViewById(R.id.no_btn).performClick();
        // A digit is appended so the server refuses the code; the activity stays open after the
        // error toast.
        code.setText(Backend.codes.get("13712345678") + "0");
        btn.performClick();
        Backend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        code.setText(Backend.codes.get("13712345678"));
        btn.performClick();
        // On success LoginActivity finishes itself; isFinishing turns true once the answer is
        // handled.
        Backend.waitFor(login::isFinishing);
        assertFalse(SPUtil.getSP(main, "data", "data_token").isEmpty());
        assertEquals("13712345678", SPUtil.getSP(main, LoginActivity.USER, LoginActivity.USER_UNAME));
        // Restarting and resuming lets MainActivity pick up the new login; the wait covers the
        // user request it sends.
        mc.restart().resume();
        Backend.waitFor(() -> UserParts.getUser(main) != null && UserParts.getUser(main).getData() != null);
        // The user data holds the phone as uname, as the register call sends it.
        assertEquals("13712345678", UserParts.getUser(main).getData().getUname());
    }

    @Test
    public void myRowsAndSetupAndLogOut() throws Exception {
        // The login is stored before MainActivity starts, so the start loads as a logged-in user.
        Backend.login(RuntimeEnvironment.getApplication(), "13800000000");
        // Installed as the server's 1.0.9 first, so the start offers no update.
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.valmetia.cargo");
        // The shadow answers its own PackageInfo record, so changing versionName here, and to
        // 1.0.8 below, changes what the app reads on its next check.
        installed.versionName = "1.0.9";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home tab reads the same version answer: let the start's requests all answer first.
        OkHttpClient client = ReflectionHelpers.getStaticField(RequestSender.class, "client");
        // A running call count of 0 means no request of the app's client is still in flight when
        // the clicks start.
        Backend.waitFor(() -> ConfigParts.getConfigParts(main) != null && client.dispatcher().runningCallsCount() == 0);
        // One more idle runs the callbacks that the last answers posted.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.my_box).performClick();
        View my = tab(main, MyFragment.class).getView();

        // The update check asks the server: the message while up to date, the update once it is newer.
        cell(my, "检测更新").performClick();
        // With 1.0.9 installed, the same server answer counts as up to date.
        Backend.waitFor(() -> "当前已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        installed.versionName = "1.0.8";
        cell(my, "检测更新").performClick();
        Backend.waitFor(() -> dialogWith("发现新版本 1.0.9") != null);
        cell(my, "咨询建议").performClick();
        assertWeb(shadowOf(main).getNextStartedActivity(), "咨询建议", "https://support.qq.com/product/YOUR_PRODUCT_ID");
        cell(my, "联系我们").performClick();
        // dial() checks the text of row 0 of the number list and answers the uri of the dial
        // intent.
        assertEquals("tel:400-800-1234", dial(main, "平台客服:400-800-1234", 0));
        cell(my, "联系我们").performClick();
        assertEquals("tel:95528", dial(main, "银行客服:95528", 1));

        cell(my, "系统设置").performClick();
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The setup screen shows the installed versionName, which the update step set to 1.0.8,
        // with a V in front.
        assertEquals("V1.0.8", ((TextView) setup.findViewById(R.id.edition)).getText().toString());
        setup.findViewById(R.id.r2).performClick();
        assertWeb(shadowOf(setup).getNextStartedActivity(), "用户协议", USER_URL);
        setup.findViewById(R.id.r5).performClick();
        // The about row opens the same address as the user agreement, under its own title.
        assertWeb(shadowOf(setup).getNextStartedActivity(), "关于我们", USER_URL);
        setup.findViewById(R.id.r6).performClick();
        // The setup screen's bank row dials a different number than the My tab's bank row.
        assertEquals("tel:02195528", dial(setup, "银行客服:02195528", 1));

        setup.findViewById(R.id.btn_login_out).performClick();
        Dialog ask = dialogWith("确定退出登录？");
        ask.findViewById(R.id.tv_confirm).performClick();
        // Logging out leaves the token as an empty string in the "data" prefs.
        assertEquals("", SPUtil.getSP(setup, "data", "data_token"));
        Intent back = shadowOf(setup).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK on the intent back to MainActivity drops the screens stacked
        // above it.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /** Picks the row at index of the shown number list (checking its text) and answers the dialled uri. */
    private static String dial(Activity from, String text, int index) {
        // The number choice is the latest dialog, and its rows sit in android.R.id.list.
        ListView list = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        assertEquals(text, list.getAdapter().getItem(index));
        // The click passes a null view and uses the index for both the position and the id.
        list.performItemClick(null, index, index);
        Intent dial = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        return dial.getDataString();
    }

    private static void assertWeb(Intent intent, String title, String url) {
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(url, intent.getStringExtra("url"));
    }

    private static <T extends Fragment> T tab(MainActivity main, Class<T> cls) {
        // Returns the first fragment of the class; findFirst().get() throws NoSuchElementException
        // when none is added.
        return main.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).map(cls::cast).findFirst().get();
    }

    /** The grid cell of My whose title is text. */
    private static View cell(View my, String text) {
        ViewGroup grid = my.findViewById(R.id.brv_system_function);
        // The grid fills only after its data arrives, so the search waits for at least one child.
        Backend.waitFor(() -> grid.getChildCount() > 0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Returns the grid's direct child that holds the text, so the click lands on the whole
            // cell rather than the label.
            if (find(grid.getChildAt(i), text) != null) return grid.getChildAt(i);
        }
        throw new AssertionError("no cell " + text);
    }

    private static Dialog dialogWith(String text) {
        // getShownDialogs also lists dialogs that were dismissed since, so isShowing keeps only
        // the open ones.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) return d;
        }
        return null;
    }

    private static View find(View v, String text) {
        // Matches the whole text exactly and depth-first, so the first such TextView in child
        // order wins and a partial match never counts.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
