/*
 * Tests the shipper's order list and the screens next to it against the Backend server, with a
 * fresh login before each test. openList starts MainActivity, waits for the home tab's all-orders
 * entry, and builds OrderListActivity from the intent that entry starts. tab() reaches a status
 * page by the tag the pager gives its fragments. publish and stop build order JSON and post it
 * straight to the server, adding orders beside the account's seven seeded ones. Screen's helpers
 * wait for texts, read them by id, pull to refresh or load more, and answer confirm dialogs and
 * toasts.
 */
package com.valmetia.cargo.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.valmetia.cargo.Backend;
import com.valmetia.cargo.R;
import com.valmetia.cargo.ui.MainActivity;
import com.valmetia.cargo.ui.my.invoice.InvoiceCreateActivity;
import com.valmetia.cargo.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/** My orders: the six status tabs, paging and refresh, revoke and delete, and the order's details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class OrderListTest {
    /**
     * This is the logged-in account's token that publish sends. A test that logs in another
     * account replaces it.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        Backend.restart();
        // Logs in the seeded account and stores the login in prefs, where the screens below read
        // it.
        token = Backend.login(RuntimeEnvironment.getApplication(), "13800000000");
    }

    /** Opens the order list as the home tab's "全部订单" does. */
    private static OrderListActivity openList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // until also moves the main looper's clock, so the home tab can finish loading and laying
        // out before its entry is looked up.
        Backend.until(() -> main.findViewById(R.id.orderAll) != null);
        main.findViewById(R.id.orderAll).performClick();
        return Robolectric.buildActivity(OrderListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static View tab(OrderListActivity list, int i) {
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages. Position 0 is the all tab, and the status tabs follow in segment order.
        return list.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + i).getView();
    }

    @Test
    public void eachTabListsTheOrdersOfItsStatus() {
        OrderListActivity list = openList();
        assertEquals("5", ((TextView) list.findViewById(R.id.waybillNum)).getText().toString());
        View all = tab(list, 0);
        Screen.waitText(all, "HY202404200006");
        assertEquals(Arrays.asList("HY202405200001", "HY202405190007", "HY202405180002", "HY202405150003",
                "HY202405100004", "HY202404280005", "HY202404200006"), Screen.texts(all, R.id.orderNum));
        // One month header per month, in the list's newest-first order.
        assertEquals(Arrays.asList("2024-05", "2024-04"), Screen.texts(all, R.id.timer));
        String[][] tabs = {{"待调度", "HY202405200001"}, {"已装货", "HY202405150003"}, {"已卸货", "HY202405100004"},
                {"已结算", "HY202404280005", "HY202404200006"}, {"草稿箱", "HY202405190007"}};
        for (int i = 0; i < tabs.length; i++) {
            Screen.find(list.findViewById(R.id.tabSegment), tabs[i][0]).performClick();
            View page = tab(list, i + 1);
            // The expected order numbers are the array's row without its first cell, the tab
            // title.
            List<String> want = Arrays.asList(tabs[i]).subList(1, tabs[i].length);
            // Status tab i of the array is pager position i + 1, since position 0 is the all tab.
            Backend.until(() -> Screen.texts(page, R.id.orderNum).equals(want));
        }
    }

    @Test
    public void moreLoadsTheNextPageAndRefreshReplacesTheList() throws Exception {
        // Four new orders join the seven seeded ones, 11 in all. The first page of ten then ends
        // at HY202404280005, and HY202404200006 comes only with the next page.
        for (int i = 0; i < 4; i++) publish(1, stop("110000,110100,110101"), stop("310000,310100,310104"));
        View all = tab(openList(), 0);
        Screen.waitText(all, "HY202404280005");
        assertEquals(10, Screen.texts(all, R.id.orderNum).size());
        // The new orders fall under this month's header, ahead of the seeded May and April groups.
        List<String> months = Arrays.asList(new SimpleDateFormat("yyyy-MM").format(new Date()), "2024-05", "2024-04");
        assertEquals(months, Screen.texts(all, R.id.timer));
        Screen.pull(all, true);
        Screen.waitText(all, "HY202404200006");
        // April still has one header, so the loaded page joined the existing April group instead
        // of opening another.
        assertEquals(1, Collections.frequency(Screen.texts(all, R.id.timer), "2024-04"));
        Screen.pull(all, true);
        // A further load past the last page gives this toast instead of rows.
        Screen.toast("没有更多了");
        // A refresh (false) reloads only the first page: the second page's order disappears and
        // HY202405200001 appears once.
        Screen.pull(all, false);
        Backend.until(() -> Screen.find(all, "HY202404200006") == null);
        assertEquals(10, Screen.texts(all, R.id.orderNum).size());
        assertEquals(1, Collections.frequency(Screen.texts(all, R.id.orderNum), "HY202405200001"));
    }

    /** Publishes an order (submit 0: a draft) from these loading and unloading stops; answers the server's reply. */
    private String publish(int submit, String send, String put) throws Exception {
        // The form values are fixed, and only isSubmit and the stop lists change between calls.
        // The reply string is returned unparsed.
        return Backend.post("/app/shipper/order/publishOrder", "{\"isSubmit\":" + submit + ",\"formData\":{\"goodsBigCate\":1,\"alctGoodsType\":110,"
                + "\"vehicleType\":1,\"vehicleLength\":1,\"businessType\":1,\"effectiveTime\":\"2030-01-01 18:00\",\"isInsure\":0},"
                + "\"sendTableData\":[" + send + "],\"putTableData\":[" + put + "]}", token);
    }

    private static String stop(String area) {
        // One stop with a single good; area is spliced in as the codes of loadingAddress, so
        // "110000,110100,110101" becomes a three-number array.
        return "{\"goods\":[{\"name\":\"钢卷\",\"num\":\"1\",\"unit\":\"吨\"}],\"loadingAddress\":[" + area + "],"
                + "\"detailAddress\":\"1号\",\"loadingName\":\"李四\",\"loadingPhone\":\"13700000009\",\"loadingDeadline\":\"2030-01-01 08:00\"}";
    }

    @Test
    public void revokeAndDeleteAskFirstAndShowTheServersAnswer() {
        View all = tab(openList(), 0);
        // The same row is used twice: the first revoke succeeds and the second gets the server's
        // refusal.
        View pending = Screen.row(all, "HY202405200001");
        pending.findViewById(R.id.btn).performClick();
        Screen.confirm("是否撤销此订单？");
        Screen.toast("撤销成功");
        pending.findViewById(R.id.btn).performClick();
        Screen.confirm("是否撤销此订单？");
        Screen.toast("订单已调度，不能撤销");
        Screen.pull(all, false);
        // After a refresh the revoked order's button reads delete once the row reloads.
        Backend.until(() -> "删除".equals(((TextView) Screen.row(all, "HY202405200001").findViewById(R.id.btn)).getText().toString()));
        // The reload after a delete starts once the refresh has closed.
        Backend.until(() -> ((SmartRefreshLayout) all.findViewById(R.id.refreshLayout)).getState() == RefreshState.None);
        // The row is looked up again because the reload rebuilt the rows.
        Screen.row(all, "HY202405200001").findViewById(R.id.btn).performClick();
        Screen.confirm("是否删除此订单？");
        Screen.toast("删除成功");
        Backend.until(() -> Screen.find(all, "HY202405200001") == null);
        Screen.pull(all, false);
        // HY202405190007 showing proves the refresh reloaded, and the deleted order stays gone.
        Backend.until(() -> Screen.find(all, "HY202405190007") != null && Screen.find(all, "HY202405200001") == null);
    }

    @Test
    public void rowOpensTheOrderWithItsStopsAndNamedSummary() throws Exception {
        // Two loading stops with different district codes; the unloading stops below are built the
        // same way.
        String two = stop("110000,110100,110101") + "," + stop("110000,110100,110105");
        String reply = publish(1, two, stop("310000,310100,310104") + "," + stop("310000,310100,310115"));
        View all = tab(openList(), 0);
        // Each group of stops is numbered on its own.
        assertEquals(Arrays.asList("装货地", "第2装货地", "卸货地", "第2卸货地"),
                Screen.texts(details(all, reply.replaceAll("(?s).*\"orderNum\": \"(\\w+)\".*", "$1")), R.id.index));
        View root = details(all, "HY202405100004");
        assertEquals(Arrays.asList("装货地", "卸货地"), Screen.texts(root, R.id.index));
        assertEquals(Arrays.asList("张江路500号", "建国路88号"), Screen.texts(root, R.id.detailAddress));
        assertEquals(Arrays.asList("2024-05-11 09:00", "2024-05-13 12:00"), Screen.texts(root, R.id.deadline));
        List<String> summary = new ArrayList<>();
        // The summary is read in the order of this id array, one text per id.
        for (int id : new int[]{R.id.goodsBigCate, R.id.alctGoodsType, R.id.vehicle_type, R.id.vehicle_length, R.id.businessType, R.id.isGoods}) {
            summary.addAll(Screen.texts(root, id));
        }
        // The order's stored codes show as names in the details.
        assertEquals(Arrays.asList("机械设备", "金属制品", "平板车", "13米", "整车", "是"), summary);
    }

    @Test
    public void anEntrustAccountSeesNoFreightOnLaterPagesAndTheTabDropsWhatItRevokesOrDeletes() throws Exception {
        String phone = "13622223333";
        Backend.post("/common/sendcode", "{\"phone\":\"" + phone + "\",\"sendType\":1}", null);
        Backend.waitFor(() -> Backend.codes.containsKey(phone));
        // Registers the phone with roleId 103 using the printed code. remove() spends that code,
        // so Backend.login waits for a new one.
        Backend.post("/common/register", "{\"roleId\":103,\"uname\":\"" + phone + "\",\"smscode\":\""
                + Backend.codes.remove(phone) + "\",\"registerType\":1}", null);
        token = Backend.login(RuntimeEnvironment.getApplication(), phone);
        // i % 2 alternates a draft at even i with a submitted order at odd i: 11 of each, 22 in
        // all.
        for (int i = 0; i < 22; i++) publish(i % 2, stop("110000,110100,110101"), stop("310000,310100,310104"));
        OrderListActivity list = openList();
        String[][] tabs = {{"0", "全部", null}, {"1", "待调度", "是否撤销此订单？"}, {"5", "草稿箱", "是否删除此订单？"}};
        for (String[] t : tabs) {
            Screen.find(list.findViewById(R.id.tabSegment), t[1]).performClick();
            View page = tab(list, Integer.parseInt(t[0]));
            RecyclerView rv = page.findViewById(R.id.order_brv);
            // Each of the three tabs first shows 11 items, and loading more adds to that.
            Backend.until(() -> rv.getAdapter().getItemCount() == 11);
            Screen.pull(page, true);
            Backend.until(() -> rv.getAdapter().getItemCount() > 11);
            // Scrolls to the last item so the rows of the later page are laid out and their
            // freight texts get read.
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            Backend.until(() -> ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).getState() == RefreshState.None);
            // Every shown freight text is empty for this account, on the later page too.
            assertEquals(Collections.singleton(""), new HashSet<>(Screen.texts(page, R.id.totalFreight)));
            // The all tab offers no revoke or delete to check.
            if (t[2] == null) continue;
            String first = Screen.texts(page, R.id.orderNum).get(0);
            Screen.row(page, first).findViewById(R.id.btn).performClick();
            Screen.confirm(t[2]);
            // Once confirmed, the row leaves the tab without a pull.
            Backend.until(() -> Screen.find(page, first) == null);
        }
    }

    @Test
    public void aRefreshDropsTheInvoiceSelectionAndEachListHandsItOn() {
        OrderListActivity list = openList();
        // A null title stands for a one-status OrderListFragment added straight over the content.
        for (String title : new String[]{"已结算", "全部", null}) {
            View page;
            if (title != null) {
                Screen.find(list.findViewById(R.id.tabSegment), title).performClick();
                // The settled tab is pager position 4.
                page = tab(list, title.equals("全部") ? 0 : 4);
            } else {
                // The one-status list, which no screen shows today.
                OrderListFragment one = new OrderListFragment(102005);
                list.getSupportFragmentManager().beginTransaction().add(android.R.id.content, one).commitNow();
                page = one.getView();
            }
            Button submit = page.findViewById(R.id.submit);
            Screen.row(page, "HY202404200006").findViewById(R.id.xuan).performClick();
            // Selecting the one settled order shows a count of 1 on the button.
            assertEquals("提交开票申请(1)", submit.getText().toString());
            Screen.pull(page, false);
            // A refresh clears the selection, and the button loses its count.
            Backend.until(() -> "提交开票申请".equals(submit.getText().toString()));
            submit.performClick();
            // Submitting with nothing selected only toasts.
            Screen.toast("请先选择需要开票的订单");
            Screen.row(page, "HY202404200006").findViewById(R.id.xuan).performClick();
            submit.performClick();
            // With one order selected, InvoiceCreateActivity starts from the list activity, for
            // the added fragment as well.
            assertEquals(InvoiceCreateActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Opens the order's details from its row, once loaded. */
    private static View details(View list, String orderNum) {
        Screen.row(list, orderNum).performClick();
        // The row's intent is read from the application's shadow, which records activities started
        // from any context.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        View root = Robolectric.buildActivity(OrderDetailsAllActivity.class, intent).setup().get().getWindow().getDecorView();
        // This label shows once the details have loaded.
        Screen.waitText(root, "货物保险：");
        return root;
    }

    @Test
    public void anEmptyTabSaysSoAgainAfterARefresh() throws Exception {
        // Switches to an account with no orders. token still holds the first account's, but this
        // test publishes nothing.
        Backend.login(RuntimeEnvironment.getApplication(), "13900000000");
        View all = tab(openList(), 0);
        Screen.waitText(all, "暂无订单");
        Screen.pull(all, false);
        SmartRefreshLayout layout = all.findViewById(R.id.refreshLayout);
        // The wait lets the refresh close before the empty text is checked again.
        Backend.until(() -> layout.getState() == RefreshState.None);
        assertNotNull(Screen.find(all, "暂无订单"));
    }

    @Test
    public void goodsSourceListsTheUsersOrdersWhenStarted() {
        GoodsSourceActivity goods = Robolectric.buildActivity(GoodsSourceActivity.class).setup().get();
        View root = goods.getWindow().getDecorView();
        Screen.waitText(root, "HY202404200006");
        // Lists the seeded account's seven orders; the fourth row has its full loading address.
        assertEquals(7, Screen.texts(root, R.id.orderNum).size());
        assertEquals("江苏省南京市玄武区中山路18号", Screen.texts(root, R.id.loadingAddress).get(3));
    }

    @Test
    public void orderDetailsShowTheRefusalOfALapsedLogin() {
        // The server refuses this token, so opening details with id 4 answers with the login
        // toast.
        SPUtil.insSP(RuntimeEnvironment.getApplication(), "data", "data_token", "lapsed");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsAllActivity.class).putExtra("id", 4);
        Robolectric.buildActivity(OrderDetailsAllActivity.class, intent).setup();
        Screen.toast("请先登录");
    }
}
