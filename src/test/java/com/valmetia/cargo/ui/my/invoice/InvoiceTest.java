/*
 * Covers the invoice flows against the test Backend. The tests save and edit the invoice title,
 * select settled orders and apply for an invoice with a picked mailing address, and browse invoice
 * history and details. The w360dp-h6000dp qualifier gives a very tall screen, so the lists can lay
 * out their rows for getChildAt and row to reach. Each step to a new screen goes through next,
 * which checks the started intent's class before building the activity. Each test restarts the
 * Backend and clears CacheGroup.cacheList.
 */
package com.valmetia.cargo.ui.my.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.valmetia.cargo.Backend;
import com.valmetia.cargo.R;
import com.valmetia.cargo.ui.MainActivity;
import com.valmetia.cargo.ui.home.OrderAllActivity;
import com.valmetia.cargo.ui.home.OrderListActivity;
import com.valmetia.cargo.ui.my.AddressActivity;
import com.valmetia.cargo.util.cache.CacheGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Invoice title, invoice application from the order list, and invoice history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h6000dp")
public class InvoiceTest {
    /**
     * The invoice title of account 13800000000, which the create screen shows once its data has
     * loaded.
     */
    private static final String TITLE = "北京示例商贸有限公司";

    @Before
    public void setUp() throws Exception {
        Backend.restart();
        CacheGroup.cacheList.clear();
    }

    /** Logs the phone in, starts the app and opens the My tab. */
    private MainActivity myTab(String phone) throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my_box).performClick();
        // The tab's fun2 view is waited for, so callers can tap it at once.
        Backend.waitFor(() -> main.findViewById(R.id.fun2) != null);
        return main;
    }

    /** Starts the activity that `from` started last, which must be of class cls. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A wrong screen fails here by name rather than later on a cast.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The laid-out row of the list whose orderNum view shows the number, or null. */
    private static View row(RecyclerView rv, String orderNum) {
        // Only laid-out children are searched, so a row that is not laid out is not found.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.orderNum);
            if (t != null && t.getText().toString().equals(orderNum)) return rv.getChildAt(i);
        }
        return null;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void titleIsSavedNewThenChangedAndLoaded() throws Exception {
        // This phone has no saved title, so the form opens empty.
        MainActivity main = myTab("13712345678");
        main.findViewById(R.id.fun2).performClick();
        InvoiceActivity hub = next(main, InvoiceActivity.class);
        hub.findViewById(R.id.r1).performClick();
        InvoiceHaederAddActivity form = next(hub, InvoiceHaederAddActivity.class);
        assertEquals("", text(form, R.id.title));
        int[] ids = {R.id.title, R.id.phone, R.id.address, R.id.bankAccount, R.id.bankName, R.id.taxNo};
        String[] values = {"上海新客物流有限公司", "021-1234", "上海市徐汇区1号", "6222000011112222", "招商银行上海分行", "91310000X"};
        // Fills every field but the last, taxNo: 5 of the 6.
        for (int i = 0; i < ids.length - 1; i++) ((EditText) form.findViewById(ids[i])).setText(values[i]);
        // One empty field: nothing is sent (no refusal is shown), the form stays open.
        int toasts = ShadowToast.shownToastCount();
        form.findViewById(R.id.submit).performClick();
        Backend.waitFor(() -> true);
        assertFalse(form.isFinishing());
        ((EditText) form.findViewById(R.id.taxNo)).setText(values[5]);
        form.findViewById(R.id.submit).performClick();
        Backend.waitFor(form::isFinishing);
        assertEquals("保存成功", toast());
        // Exactly one toast across both submits, so the refused submit showed none.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        hub.findViewById(R.id.r1).performClick();
        InvoiceHaederAddActivity again = next(hub, InvoiceHaederAddActivity.class);
        // The saved title loads asynchronously; the other fields are compared only once it shows.
        Backend.waitFor(() -> text(again, R.id.title).equals(values[0]));
        // All six fields, taxNo included, come back as saved.
        for (int i = 0; i < ids.length; i++) assertEquals(values[i], text(again, ids[i]));
        ((EditText) again.findViewById(R.id.title)).setText("上海新客物流股份有限公司");
        again.findViewById(R.id.submit).performClick();
        Backend.waitFor(again::isFinishing);

        hub.findViewById(R.id.r1).performClick();
        InvoiceHaederAddActivity third = next(hub, InvoiceHaederAddActivity.class);
        Backend.waitFor(() -> text(third, R.id.title).equals("上海新客物流股份有限公司"));
        // Changing the title keeps the other saved fields, as the phone shows.
        assertEquals(values[1], text(third, R.id.phone));
    }

    @Test
    public void settledOrderIsAppliedForFromTheOrderList() throws Exception {
        MainActivity main = myTab("13800000000");
        main.findViewById(R.id.item_my_order).performClick();
        OrderListActivity orders = next(main, OrderListActivity.class);
        // Fragment 0 is taken as the tab that lists all orders.
        List<Fragment> tabs = orders.getSupportFragmentManager().getFragments();
        View all = tabs.get(0).getView();
        RecyclerView rv = all.findViewById(R.id.order_brv);
        Backend.until(() -> row(rv, "HY202404200006") != null);
        Button submit = all.findViewById(R.id.submit);
        submit.performClick();
        // With nothing selected, submit is refused and no screen starts.
        assertEquals("请先选择需要开票的订单", toast());
        assertNull(shadowOf(orders).getNextStartedActivity());
        // Settled and not invoiced: selectable; already invoiced: no selector.
        assertEquals(View.GONE, row(rv, "HY202404280005").findViewById(R.id.xuan).getVisibility());
        // xuan selects the row, and the button's count goes to (1).
        row(rv, "HY202404200006").findViewById(R.id.xuan).performClick();
        assertEquals("提交开票申请(1)", submit.getText().toString());
        submit.performClick();

        InvoiceCreateActivity create = next(orders, InvoiceCreateActivity.class);
        RecyclerView list = create.findViewById(R.id.brv);
        Backend.waitFor(() -> text(create, R.id.company_name).equals(TITLE));
        // The selected order shows as child 2 of the create screen's list.
        assertEquals("HY202404200006", text(list.getChildAt(2), R.id.orderNum));
        create.findViewById(R.id.invoice_address).performClick();
        // invoice_address opens AddressActivity to pick from. Tapping its one row finishes it and
        // fills the address and recipient.
        AddressActivity pick = next(create, AddressActivity.class);
        RecyclerView addresses = pick.findViewById(R.id.brv);
        Backend.waitFor(() -> addresses.getChildCount() == 1);
        addresses.getChildAt(0).performClick();
        assertTrue(pick.isFinishing());
        assertEquals("北京市北京市朝阳区建国路88号财务部", text(create, R.id.address_value));
        assertEquals("刘芳", text(create, R.id.addressee));
        create.findViewById(R.id.submit).performClick();
        Backend.waitFor(create::isFinishing);
        assertEquals("发票申请成功", toast());

        // After the application, the create screen starts the history.
        InvoiceHistoryActivity history = next(create, InvoiceHistoryActivity.class);
        RecyclerView rows = history.findViewById(R.id.brv);
        // Two rows: the new pending invoice first, then the one issued earlier.
        Backend.waitFor(() -> rows.getChildCount() == 2);
        assertEquals("HY202404200006", text(rows.getChildAt(0), R.id.orderNum));
        assertEquals(R.mipmap.invoicing_state, shadowOf(((ImageView) rows.getChildAt(0)
                .findViewById(R.id.state_img)).getDrawable()).getCreatedFromResId());
        // the issued invoice's row, reused for the pending one, no longer opens the issued details
        RecyclerView.ViewHolder reused = rows.getChildViewHolder(rows.getChildAt(1));
        // Binding position 0 into the holder that showed row 1 does what scrolling would do with a
        // recycled row.
        rows.getAdapter().bindViewHolder(reused, 0);
        reused.itemView.performClick();
        assertNull(shadowOf(history).getNextStartedActivity());

        // The same order again: the server's refusal is shown.
        submit.performClick();
        InvoiceCreateActivity twice = next(orders, InvoiceCreateActivity.class);
        Backend.waitFor(() -> text(twice, R.id.company_name).equals(TITLE));
        twice.findViewById(R.id.submit).performClick();
        // The refusal names the order, and the screen stays open.
        Backend.waitFor(() -> "订单HY202404200006已申请开票".equals(toast()));
        assertFalse(twice.isFinishing());
    }

    @Test
    public void orderAllLoadsOnStartAndHandsOnTheSelection() throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), "13800000000");
        OrderAllActivity all = Robolectric.buildActivity(OrderAllActivity.class).setup().get();
        RecyclerView rv = all.findViewById(R.id.brv);
        Backend.until(() -> row(rv, "HY202404200006") != null);
        all.findViewById(R.id.submit_invoicing).performClick();
        assertEquals("请先选择需要开票的订单", toast());
        row(rv, "HY202404200006").findViewById(R.id.xuan).performClick();
        assertEquals("提交开票申请(1)", ((Button) all.findViewById(R.id.submit_invoicing)).getText().toString());
        all.findViewById(R.id.submit_invoicing).performClick();
        InvoiceCreateActivity create = next(all, InvoiceCreateActivity.class);
        RecyclerView list = create.findViewById(R.id.brv);
        // Three children means the create list has loaded and been laid out.
        Backend.waitFor(() -> list.getChildCount() == 3);
        assertEquals("HY202404200006", text(list.getChildAt(2), R.id.orderNum));
        // A refresh drops the selection.
        Button submit = all.findViewById(R.id.submit_invoicing);
        SmartRefreshLayout layout = all.findViewById(R.id.refreshLayout);
        // Waits for the first load's refresh to end before starting another.
        Backend.until(() -> layout.getState() == RefreshState.None);
        layout.autoRefresh();
        // After the refresh the count is gone from the button, and submit is refused again.
        Backend.until(() -> layout.getState() == RefreshState.None && submit.getText().toString().equals("提交开票申请"));
        submit.performClick();
        assertEquals("请先选择需要开票的订单", toast());
    }

    @Test
    public void historyShowsInvoicesAndOpensAnIssuedOne() throws Exception {
        MainActivity main = myTab("13800000000");
        main.findViewById(R.id.fun2).performClick();
        InvoiceActivity hub = next(main, InvoiceActivity.class);
        hub.findViewById(R.id.r2).performClick();
        // r2 opens the address list with type 2, the invoice mailing kind; only the intent is
        // checked.
        Intent addresses = shadowOf(hub).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), addresses.getComponent().getClassName());
        assertEquals(2, addresses.getIntExtra("type", -1));
        hub.findViewById(R.id.history).performClick();
        InvoiceHistoryActivity history = next(hub, InvoiceHistoryActivity.class);
        RecyclerView rows = history.findViewById(R.id.brv);
        // This account has one issued invoice. Tapping it opens details with the same order number
        // and apply time.
        Backend.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("HY202404280005", text(rows.getChildAt(0), R.id.orderNum));
        rows.getChildAt(0).performClick();
        InvoiceDetailsActivity details = next(history, InvoiceDetailsActivity.class);
        assertEquals("HY202404280005", text(details, R.id.orderNum));
        assertEquals("2024-05-12 10:00", text(details, R.id.applyTime));
    }

    @Test
    public void emptyHistoryShowsItsPlaceholder() throws Exception {
        MainActivity main = myTab("13712345678");
        main.findViewById(R.id.fun2).performClick();
        InvoiceActivity hub = next(main, InvoiceActivity.class);
        hub.findViewById(R.id.history).performClick();
        InvoiceHistoryActivity history = next(hub, InvoiceHistoryActivity.class);
        RecyclerView rows = history.findViewById(R.id.brv);
        // The single child is the item_null_list placeholder, not an invoice row.
        Backend.waitFor(() -> rows.getChildCount() == 1);
        assertEquals(R.id.item_null_list, rows.getChildAt(0).getId());
    }

    @Test
    public void headerScreenOpensTheTitleForm() throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), "13800000000");
        // Started directly; its add button opens the title form, which next checks by class.
        InvoiceHaederActivity header = Robolectric.buildActivity(InvoiceHaederActivity.class).setup().get();
        View add = header.findViewById(R.id.add_invoice_header);
        assertTrue(add.isShown());
        add.performClick();
        next(header, InvoiceHaederAddActivity.class);
    }
}
