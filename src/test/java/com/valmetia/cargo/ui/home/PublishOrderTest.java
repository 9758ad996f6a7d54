/*
 * Drives the home tab's order form in Robolectric against the test Backend, which each test
 * restarts first. home logs a phone in, starts MainActivity and waits until the form's lookups are
 * cached. fillNode, pickFooter and open then click through the screens: open builds each activity
 * from the intent the previous click started and destroys the screens that have finished. The
 * screens list holds every live controller between these helpers, token keeps the login for direct
 * server calls, and balance takes whatever BalanceEvent the subscriber hears. Results are read
 * back from views, toasts, dialogs, cached preferences and the server's own order and user
 * queries.
 */
package com.valmetia.cargo.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valmetia.cargo.Backend;
import com.valmetia.cargo.R;
import com.valmetia.cargo.bean.LoginBean;
import com.valmetia.cargo.event.BalanceEvent;
import com.valmetia.cargo.ui.LoginActivity;
import com.valmetia.cargo.ui.MainActivity;
import com.valmetia.cargo.ui.my.AddressActivity;
import com.valmetia.cargo.util.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home tab's order form: lookups, nodes, goods, pickers and publishing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PublishOrderTest {
    /**
     * Context used to read the cached lookups and to store a login token in the app's preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every activity controller a test has started and not yet destroyed. home destroys them all,
     * and open destroys those whose activity is finishing, so only the screens still in use stay
     * alive.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * token is set only when home logs a phone in, and is then passed to Backend.post. balance
     * stays null until balanceResult hears an event.
     */
    private String token, balance;

    @Before
    public void setUp() throws Exception {
        // Each test begins with Backend.restart, before any login or screen is created.
        Backend.restart();
    }

    @After
    public void tearDown() {
        // Only publishesAnOrderAndPaysItFromTheAccount registers this instance with the default
        // EventBus. Removing it here keeps the bus from holding a finished test's instance.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Test
    public void publishesAnOrderAndPaysItFromTheAccount() throws Exception {
        MainActivity main = home("13800000000");
        // Registered before anything is published, so a BalanceEvent posted during the submit
        // below sets balance, which is checked once the order list opens.
        EventBus.getDefault().register(this);
        // Node 0 gets goods 书架, the picker's default package 托盘, 10 as num1, value 3000 and a
        // price of 1500. Its goods line reads 书架|托盘|10吨|价值3000元 and the total shows ￥1500.0.
        fillNode(main, R.id.brv_loading, 0, "1500");
        assertEquals("书架|托盘|10吨|价值3000元", text(row(main, R.id.brv_loading, 0), R.id.goods_info));
        assertEquals("￥1500.0", text(main, R.id.money));
        // The amount is the sum of the loading nodes' prices, which the server charges.
        row(main, R.id.brv_loading, 0).findViewById(R.id.add_btn).performClick();
        // Waits for the added row to be laid out, because row and fillNode find nodes by child
        // index.
        Backend.waitFor(() -> ((RecyclerView) main.findViewById(R.id.brv_loading)).getChildCount() == 2);
        fillNode(main, R.id.brv_loading, 1, "2140");
        // 1500 + 2140 = 3640, shown as ￥3640.0.
        assertEquals("￥3640.0", text(main, R.id.money));
        // A null price makes fillNode pick the discharge goods from the loaded ones, so the
        // discharge node carries the same goods line as loading node 0.
        fillNode(main, R.id.brv_discharge, 0, null);
        assertEquals("书架|托盘|10吨|价值3000元", text(row(main, R.id.brv_discharge, 0), R.id.goods_info));
        pickFooter(main);
        main.findViewById(R.id.isGoods).performClick();
        main.findViewById(R.id.submit).performClick();
        confirm("是否确定提交此订单？");
        // Success shows as OrderListActivity being started, together with the 创建订单成功 toast and a
        // BalanceEvent carrying the 3640.0 expenditure.
        Backend.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(OrderListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("创建订单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("{\"expenditure\":\"3640.0\"}", balance);
        // Reads the order back from the server with the login token, asking for a single order.
        // Its vehicle type, its total freight of 3640.00 and its receiver address must match the
        // footer pickers and the discharge address chosen in the form.
        String list = Backend.post("/app/shipper/order/findOrderList", "{\"page\":1,\"limit\":1}", token);
        assertTrue(list, list.contains("\"vehicleType\": \"高栏车\"") && list.contains("\"totalFreight\": \"3640.00\"")
                && list.contains("\"receiverAddress\": \"上海市徐汇区漕溪北路88号\""));
        // (?s) lets .* cross line breaks, and the whole text is replaced by the captured digits,
        // so id holds the number after "orderId": . Because the leading .* is greedy, it would
        // take the last such number if the list held more than one.
        String id = list.replaceAll("(?s).*\"orderId\": (\\d+).*", "$1");
        String detail = Backend.post("/app/shipper/waybill/getOrderDetail", "{\"id\":" + id + "}", token);
        assertTrue(detail, detail.contains("\"isInsure\": true"));
        String user = Backend.post("/app/user/getUserInfo", "{}", token);
        // After the 3640.0 payment, the user's account reads 16360.00.
        assertTrue(user, user.contains("\"account\": \"16360.00\""));
    }

    /** Hears the BalanceEvent as the wallet does. */
    @Subscribe
    public void balanceResult(BalanceEvent event) {
        // Under EventBus's default thread mode this runs on the posting thread. balance keeps the
        // message of the latest event.
        balance = event.getMessage();
    }

    @Test
    public void lookupsAreKeptAndOfferedByThePickers() throws Exception {
        MainActivity main = home("13611112222");
        for (String key : new String[]{"order_CarTypeAndCarLong", "order_businessTypeList",
                "order_packNameList", "cate_nplist", "cate_nplistAl"}) {
            // Each lookup's server answer is cached under chacheData and must contain code 200.
            // home itself waits for only two of these keys.
            assertTrue(key, SPUtil.getSP(app, "chacheData", key).contains("\"code\": 200"));
        }
        // r1 opens the goods category picker. Pressing OK without turning the wheel selects 粮食.
        main.findViewById(R.id.r1).performClick();
        assertEquals("[钢材, 煤炭, 粮食, 日用百货, 机械设备]", wheel());
        ok();
        assertEquals("粮食", text(main, R.id.goodsBigCate));
        // Likewise, r2's picker yields 日用品 when OK is pressed on its untouched wheel.
        main.findViewById(R.id.r2).performClick();
        assertEquals("[金属制品, 矿产品, 日用品, 农产品]", wheel());
        ok();
        assertEquals("日用品", text(main, R.id.alctGoodsType));
        pickFooter(main);
        // The package-name picker sits two screens deep: first the loading node's information
        // screen, then its goods screen.
        Activity info = open(main, row(main, R.id.brv_loading, 0));
        Activity goods = open(info, info.findViewById(R.id.goods_box));
        goods.findViewById(R.id.packName).performClick();
        assertEquals("[纸箱, 木箱, 托盘, 编织袋, 散装]", wheel());
    }

    @Test
    public void nodeAndGoodsChecks() throws Exception {
        MainActivity main = home("13611112222");
        // A discharge node is opened before any loading node has goods, so its goods box is
        // refused.
        Activity discharge = open(main, row(main, R.id.brv_discharge, 0));
        discharge.findViewById(R.id.goods_box).performClick();
        assertEquals("请先添加装货信息", ShadowToast.getTextOfLatestToast());
        ((InformationActivity) discharge).submit(null);
        assertEquals("请输入完整的卸货信息", ShadowToast.getTextOfLatestToast());
        Activity info = open(main, row(main, R.id.brv_loading, 0));
        ((InformationActivity) info).submit(null);
        assertEquals("请输入完整的装货信息", ShadowToast.getTextOfLatestToast());
        // A price typed from its point gets a 0 in front, and the next digits follow it.
        EditText price = info.findViewById(R.id.totalPrice);
        // Each key is inserted at the cursor, as typing would do, rather than by setText. The
        // second key must therefore land after the 0 that the field adds in front of the point.
        for (String key : new String[]{".", "5"}) price.getText().insert(price.getSelectionEnd(), key);
        assertEquals("0.5", price.getText().toString());
        Activity goods = open(info, info.findViewById(R.id.goods_box));
        ((EditText) goods.findViewById(R.id.name)).setText("书架");
        goods.findViewById(R.id.packName).performClick();
        ok();
        ((EditText) goods.findViewById(R.id.price)).setText("3000");
        // num1 and num2 are both still empty here, so the goods form refuses to submit.
        goods.findViewById(R.id.submit).performClick();
        assertEquals("有未填写的信息", ShadowToast.getTextOfLatestToast());
        ((EditText) goods.findViewById(R.id.num2)).setText("8");
        goods.findViewById(R.id.submit).performClick();
        assertTrue(goods.isFinishing());
        assertEquals("书架|托盘|8方|价值3000元", text(info, R.id.goods_info));
    }

    @Test
    public void dischargeChoosesAmongTheLoadedGoods() throws Exception {
        MainActivity main = home("13800000000");
        fillNode(main, R.id.brv_loading, 0, "1500");
        fillNode(main, R.id.brv_discharge, 0, null);
        // The second click, on discharge node 0, adds a new discharge node 1. Its goods are chosen
        // from those already loaded.
        row(main, R.id.brv_loading, 0).findViewById(R.id.add_btn).performClick();
        row(main, R.id.brv_discharge, 0).findViewById(R.id.add_btn).performClick();
        Activity info = open(main, row(main, R.id.brv_discharge, 1));
        Activity goods = open(info, info.findViewById(R.id.goods_box));
        goods.findViewById(R.id.name).performClick();
        // Only the goods entered for loading node 0 are offered.
        assertEquals("[书架]", wheel());
        ok();
        // Choosing loaded goods copies the loaded quantity of 10 into num1 and disables num2.
        assertEquals("10", text(goods, R.id.num1));
        assertTrue(!goods.findViewById(R.id.num2).isEnabled());
        // Quantity 0 is refused outright, and 11 is refused because it exceeds the 10 loaded.
        for (String[] c : new String[][]{{"0", "货物数量不得为0"}, {"11", "卸货数量不得大于装货数量"}}) {
            ((EditText) goods.findViewById(R.id.num1)).setText(c[0]);
            goods.findViewById(R.id.submit).performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        ((EditText) goods.findViewById(R.id.num1)).setText("4.5");
        goods.findViewById(R.id.submit).performClick();
        assertEquals("书架|托盘|4.5吨|价值3000元", text(info, R.id.goods_info));
    }

    @Test
    public void nodesAreAddedDeletedAndTheFormCleared() throws Exception {
        MainActivity main = home("13800000000");
        // Pressing add_btn on an unfilled node is refused, with a separate message for each table.
        row(main, R.id.brv_loading, 0).findViewById(R.id.add_btn).performClick();
        assertEquals("请先填写完整的装货节点数据", ShadowToast.getTextOfLatestToast());
        row(main, R.id.brv_discharge, 0).findViewById(R.id.add_btn).performClick();
        assertEquals("请先填写完整的卸货节点数据", ShadowToast.getTextOfLatestToast());
        fillNode(main, R.id.brv_loading, 0, "1500");
        // The form's rows bound again keep one node in each table.
        ((RecyclerView) main.findViewById(R.id.rv)).getAdapter().notifyDataSetChanged();
        Backend.until(() -> true);
        // Rebinding must not add nodes, so the discharge table still has exactly one item.
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.brv_discharge)).getAdapter().getItemCount());
        // On node 0, add_btn adds a row. On row 1, the newest node, the same button asks to delete
        // that node.
        row(main, R.id.brv_loading, 0).findViewById(R.id.add_btn).performClick();
        RecyclerView loading = main.findViewById(R.id.brv_loading);
        Backend.waitFor(() -> loading.getChildCount() == 2);
        fillNode(main, R.id.brv_loading, 1, "2140");
        row(main, R.id.brv_loading, 1).findViewById(R.id.add_btn).performClick();
        confirm("是否删除这个节点，这会导致你输入的数据被清除");
        Backend.waitFor(() -> loading.getChildCount() == 1);
        // The deleted node's price leaves the total.
        assertEquals("￥1500.0", text(main, R.id.money));
        // isGoods is clicked before my_goods, which asks to clear the form's goods. Afterwards the
        // money reads ￥0 and node 0's goods line is empty.
        main.findViewById(R.id.isGoods).performClick();
        main.findViewById(R.id.my_goods).performClick();
        confirm("是否确定清除页面的货源信息？");
        Backend.waitFor(() -> text(main, R.id.money).equals("￥0"));
        assertEquals("", text(row(main, R.id.brv_loading, 0), R.id.goods_info));
        // After the form is cleared, clicking isGoods shows icon_yes.
        main.findViewById(R.id.isGoods).performClick();
        assertEquals(R.mipmap.icon_yes, shadowOf(((android.widget.ImageButton) main.findViewById(R.id.isGoods)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void submitChecksAndTheServersRefusal() throws Exception {
        // With no login yet, submit starts LoginActivity and shows a 请先登录 toast.
        MainActivity out = home(null);
        out.findViewById(R.id.submit).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // home destroys the logged-out screens before logging this phone in.
        MainActivity main = home("13800000000");
        // A form with no nodes filled is refused before any confirm dialog appears.
        main.findViewById(R.id.submit).performClick();
        assertEquals("提交订单信息不完整", ShadowToast.getTextOfLatestToast());
        // The loading price of 30000 is one the account can't cover, as the 账户余额不足 toast below
        // shows once a vehicle type is chosen.
        fillNode(main, R.id.brv_loading, 0, "30000");
        fillNode(main, R.id.brv_discharge, 0, null);
        main.findViewById(R.id.submit).performClick();
        confirm("是否确定提交此订单？");
        // Without the footer pickers, the confirmed submit ends with 请选择车型.
        Backend.waitFor(() -> "请选择车型".equals(ShadowToast.getTextOfLatestToast()));
        pickFooter(main);
        main.findViewById(R.id.submit).performClick();
        confirm("是否确定提交此订单？");
        Backend.waitFor(() -> "账户余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // No screen is started after the refusal.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void anEntrustAccountCannotPublish() throws Exception {
        // Asks for an SMS code for a phone no other test uses, and waits until the backend's codes
        // map holds that code.
        Backend.post("/common/sendcode", "{\"phone\":\"13622223333\",\"sendType\":1}", null);
        Backend.waitFor(() -> Backend.codes.containsKey("13622223333"));
        // Registers the phone with its code. The returned token is stored where the app keeps a
        // login, so home(null) starts already signed in as this account.
        LoginBean lb = new Gson().fromJson(Backend.post("/common/register", "{\"roleId\":103,\"uname\":\"13622223333\",\"smscode\":\""
                + Backend.codes.get("13622223333") + "\",\"registerType\":1}", null), LoginBean.class);
        SPUtil.insSP(app, "data", "data_token", lb.getData().getToken());
        MainActivity main = home(null);
        // Waits until the app has stored data_user before pressing submit.
        Backend.waitFor(() -> !SPUtil.getSP(app, "data", "data_user").equals(""));
        main.findViewById(R.id.submit).performClick();
        assertEquals("此账户不能进行发货操作", ShadowToast.getTextOfLatestToast());
    }

    /** Logs the phone in (none: as it is), starts the app and waits for the home tab's lookups. */
    private MainActivity home(String phone) throws Exception {
        // Destroys every screen from the earlier part of the test, so only the new MainActivity
        // and what it opens stay alive.
        for (ActivityController<? extends Activity> c : screens) c.pause().stop().destroy();
        screens.clear();
        // A null phone leaves the stored login as it is. That means logged out in
        // submitChecksAndTheServersRefusal, and the registered token in
        // anEntrustAccountCannotPublish.
        if (phone != null) token = Backend.login(app, phone);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        screens.add(c);
        MainActivity main = c.get();
        // && binds tighter than ||, so a null phone skips the wait. Otherwise both
        // order_packNameList and cate_nplistAl must be cached.
        Backend.waitFor(() -> phone == null || !SPUtil.getSP(app, "chacheData", "order_packNameList").equals("")
                && !SPUtil.getSP(app, "chacheData", "cate_nplistAl").equals(""));
        return main;
    }

    /** Fills node i of a list: the first address, goods (entered, or the first loaded), a deadline, the price. */
    private void fillNode(MainActivity main, int list, int i, String price) {
        Activity info = open(main, row(main, list, i));
        Activity address = open(info, info.findViewById(R.id.address_box));
        RecyclerView rows = address.findViewById(R.id.brv);
        // The address list fills after the screen opens, so the first row is clicked once it
        // appears.
        Backend.waitFor(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        Activity goods = open(info, info.findViewById(R.id.goods_box));
        // With a price, new goods are typed in and the price goes into info's totalPrice. Without
        // one, the goods picker is opened and OK takes the first loaded goods.
        if (price != null) {
            ((EditText) goods.findViewById(R.id.name)).setText("书架");
            goods.findViewById(R.id.packName).performClick();
            ok();
            ((EditText) goods.findViewById(R.id.num1)).setText("10");
            ((EditText) goods.findViewById(R.id.price)).setText("3000");
            ((EditText) info.findViewById(R.id.totalPrice)).setText(price);
        } else {
            goods.findViewById(R.id.name).performClick();
            ok();
        }
        goods.findViewById(R.id.submit).performClick();
        // Accepts the deadline picker's default.
        info.findViewById(R.id.time_box).performClick();
        ok();
        ((InformationActivity) info).submit(null);
        // The node counts as saved only if info is finishing after submit.
        assertTrue(info.isFinishing());
    }

    /** Vehicle type, length, business type and valid-until time, each at the picker's default. */
    private void pickFooter(MainActivity main) {
        // r3, r31, r4 and r5 each open a picker, and OK keeps its default. Only the first three
        // texts are checked, so r5's time is not.
        for (int id : new int[]{R.id.r3, R.id.r31, R.id.r4, R.id.r5}) {
            main.findViewById(id).performClick();
            ok();
        }
        assertEquals(Arrays.asList("高栏车", "9.6米", "零担"), Arrays.asList(text(main, R.id.vehicle_type),
                text(main, R.id.vehicle_length), text(main, R.id.businessType)));
    }

    private View row(Activity main, int list, int i) {
        RecyclerView rv = main.findViewById(list);
        // Waits for more than i laid-out children and returns child i. That child is item i only
        // while the list shows from its first row.
        Backend.waitFor(() -> rv.getChildCount() > i);
        return rv.getChildAt(i);
    }

    /** Clicks v and starts the activity it opens, ending the screens that have finished. */
    @SuppressWarnings("unchecked")
    private Activity open(Activity from, View v) {
        // The click must start exactly one activity from from, whose intent is read below.
        v.performClick();
        // Iterates over a copy, because finished controllers are removed from screens inside the
        // loop.
        for (ActivityController<? extends Activity> c : new ArrayList<>(screens)) {
            if (c.get().isFinishing()) {
                c.pause().stop().destroy();
                screens.remove(c);
            }
        }
        // getNextStartedActivity also removes the intent it returns, so each started intent is
        // built into a screen only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            screens.add(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            // An intent naming a class that can't be loaded fails the test.
            throw new AssertionError(e);
        }
    }

    private static String text(Object parent, int id) {
        // parent must be an Activity or a View; any other object fails the cast.
        View v = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** The items that the open picker's wheel offers. */
    private static String wheel() {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The wheel is the first NumberPicker found in the dialog's views.
        NumberPicker p = find(d.getWindow().getDecorView());
        return Arrays.toString(p.getDisplayedValues());
    }

    private static NumberPicker find(View v) {
        // Depth-first: the first NumberPicker met is returned, and null means there is none under
        // v.
        if (v instanceof NumberPicker) return (NumberPicker) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                NumberPicker p = find(((android.view.ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    /** OK on the open picker. */
    private static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> true);
    }

    /** Confirm on the open confirm popup, after checking its question. */
    private static void confirm(String question) {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // The question is checked before pressing, so the test fails if a different dialog is
        // showing.
        assertEquals(question, ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
        d.findViewById(R.id.tv_confirm).performClick();
        Backend.waitFor(() -> true);
    }
}
