/*
 * Drives the address screens of the my tab end to end under Robolectric against the test Backend.
 * Tests reach the address list in one of two ways: through the my tab with Screens.openMy and tap,
 * or by starting AddressActivity directly with "type" and "key" extras. From there the helpers
 * here move between the list, the editor and the confirm dialog. After an edit, the tests pause
 * and resume the list controller and rely on that to reload it, then read rows only once
 * Backend.waitFor sees the expected count. The last test calls AddressRequest directly and reads
 * its replies from CacheGroup.cacheList.
 */
package com.valmetia.cargo.ui.my;

import static com.valmetia.cargo.ui.my.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmetia.cargo.Backend;
import com.valmetia.cargo.R;
import com.valmetia.cargo.event.AddressEvent;
import com.valmetia.cargo.request.AddressRequest;
import com.valmetia.cargo.ui.MainActivity;
import com.valmetia.cargo.util.cache.CacheGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    @Before
    public void setUp() throws Exception {
        // Each test starts from a restarted Backend. The row counts asserted below, such as
        // exactly one row after one add, assume no address left by an earlier test.
        Backend.restart();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.brv);
    }

    /** The row texts of the address list once it holds n rows. */
    private static View row(Activity a, int n, int index) {
        // Both counts must equal n. The adapter can hold the rows before the RecyclerView has laid
        // them out, and getChildAt only reaches laid-out children.
        Backend.waitFor(() -> list(a).getAdapter() != null && list(a).getAdapter().getItemCount() == n
                && list(a).getChildCount() == n);
        return list(a).getChildAt(index);
    }

    /** Taps the view once the list has loaded far enough for it to open the editor. */
    private static Activity openEditor(Activity from, View v) {
        // The click is repeated inside the condition because a tap before the list has loaded may
        // start nothing. peekNextStartedActivity looks without consuming, so the intent is still
        // there for getNextStartedActivity below.
        Backend.waitFor(() -> {
            v.performClick();
            return shadowOf(from).peekNextStartedActivity() != null;
        });
        Intent i = shadowOf(from).getNextStartedActivity();
        // The editor is built from the captured intent, so it gets the same extras the list put on
        // it.
        return Robolectric.buildActivity(AddressAddActivity.class, i).setup().get();
    }

    private static void confirm() {
        // Takes the most recent dialog, so this must be called right after the tap that opened the
        // confirmation.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_confirm).performClick();
    }

    /** In the address picker, OK on the region it opens at. */
    private static void pickFirstRegion() {
        // The positive button accepts the picker's initial selection; the first test expects it to
        // fill province and county with the first region.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> true);
    }

    private static void fill(Activity add, int id, String s) {
        ((TextView) add.findViewById(id)).setText(s);
    }

    @Test
    public void loadingAndUnloadingAddressesAreAddedCheckedEditedAndDeleted() throws Exception {
        // After one add, the list for this phone is expected to hold exactly one row.
        MainActivity main = openMy("13700000004");
        // The controller is kept so the list can be paused and resumed, which the test relies on
        // to reload it.
        ActivityController<AddressActivity> lc = tap(main, R.id.fun3);
        Activity list = lc.get();
        // In this mode the loading/unloading tab bar shows, and the add button names a loading
        // address.
        assertTrue(list.findViewById(R.id.tcv_select).isShown());
        assertEquals("新增装货地址", text(list, R.id.type_view));

        Activity add = openEditor(list, list.findViewById(R.id.add_address));
        // An empty form is refused with a toast.
        add.findViewById(R.id.submit).performClick();
        assertEquals("地址信息不得为空", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.loadingAddress_box).performClick();
        pickFirstRegion();
        assertEquals("北京市", text(add, R.id.province));
        assertEquals("东城区", text(add, R.id.county));
        fill(add, R.id.detailAddress, "东直门外大街1号");
        fill(add, R.id.contactPerson, "张三");
        // One number has a wrong leading digit and the other is a digit short; both fail the phone
        // format check.
        for (String bad : new String[]{"23800001111", "1380000111"}) {
            fill(add, R.id.contactNumber, bad);
            add.findViewById(R.id.submit).performClick();
            assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        }
        fill(add, R.id.contactNumber, "13800001111");
        add.findViewById(R.id.submit).performClick();
        // The save reply comes back asynchronously, so the toast is waited for rather than read at
        // once.
        waitToast("添加成功");
        assertTrue(add.isFinishing());

        lc.pause().resume();
        View r = row(list, 1, 0);
        // The detail joins province, city, county and street. For this region both province and
        // city read 北京市, so it appears twice.
        assertEquals("北京市北京市东城区东直门外大街1号", ((TextView) r.findViewById(R.id.addressDetail)).getText().toString());
        assertEquals("张三", ((TextView) r.findViewById(R.id.contactPerson)).getText().toString());

        // the other tab lists the unloading addresses, none yet
        ViewGroup tabs = list.findViewById(R.id.tcv_select);
        // Child 1 of the tab bar is the unloading tab, empty so far, and the title changes with
        // it. Child 0 switches back, and the single row returns.
        tabs.getChildAt(1).performClick();
        Backend.waitFor(() -> list(list).getAdapter().getItemCount() == 0);
        assertEquals("卸货地址", text(list, R.id.title_view));
        tabs.getChildAt(0).performClick();
        r = row(list, 1, 0);

        // In this mode tapping the row itself opens the editor, filled with that address.
        Activity edit = openEditor(list, r);
        assertEquals("编辑地址", text(edit, R.id.type));
        assertEquals("张三", text(edit, R.id.contactPerson));
        assertEquals("北京市", text(edit, R.id.city));
        fill(edit, R.id.contactPerson, "李四");
        edit.findViewById(R.id.submit).performClick();
        waitToast("修改成功");
        lc.pause().resume();
        // After the edit and reload, the one row must show the new contact; the wait covers the
        // reload finishing after the check starts.
        Backend.waitFor(() -> list(list).getChildCount() == 1 && "李四".equals(
                ((TextView) list(list).getChildAt(0).findViewById(R.id.contactPerson)).getText().toString()));

        // up_address on the row opens the delete confirmation dialog.
        list(list).getChildAt(0).findViewById(R.id.up_address).performClick();
        assertEquals("是否确定删除这个地址？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        confirm();
        waitToast("删除成功");
        // Deleting the last address here finishes the list activity.
        assertTrue(list.isFinishing());
    }

    @Test
    public void invoiceMailingAddressesAreAddedAndDeletedInTheEditor() throws Exception {
        MainActivity main = openMy("13700000005");
        // fun2 opens the invoice screen, whose r2 opens the address list for invoice mailing
        // addresses.
        Activity invoice = tap(main, R.id.fun2).get();
        ActivityController<AddressActivity> lc = tap(invoice, R.id.r2);
        Activity list = lc.get();
        // This kind shows no tab bar, and the editor labels name and phone as the recipient's.
        assertFalse(list.findViewById(R.id.tcv_select).isShown());
        assertEquals("新增发票邮寄地址", text(list, R.id.type_view));
        Activity add = openEditor(list, list.findViewById(R.id.add_address));
        assertEquals("收件人姓名", text(add, R.id.name_title));
        assertEquals("收件人手机号", text(add, R.id.phone_title));
        add.findViewById(R.id.loadingAddress_box).performClick();
        pickFirstRegion();
        fill(add, R.id.detailAddress, "建国路88号");
        fill(add, R.id.contactPerson, "刘芳");
        fill(add, R.id.contactNumber, "13600000003");
        add.findViewById(R.id.submit).performClick();
        waitToast("添加成功");

        lc.pause().resume();
        // In this kind the row's up_box opens the editor, which offers its own delete button.
        Activity edit = openEditor(list, row(list, 1, 0).findViewById(R.id.up_box));
        assertTrue(edit.findViewById(R.id.delete).isShown());
        edit.findViewById(R.id.delete).performClick();
        confirm();
        waitToast("删除成功");
        assertTrue(edit.isFinishing());
        lc.pause().resume();
        // After the delete, the reloaded list must hold no rows.
        Backend.waitFor(() -> list(list).getAdapter().getItemCount() == 0);
    }

    @Test
    public void unloadingAddressesInManageModeSelectTheirTab() throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), "13800000000");
        // type 1 with key true opens manage mode on the unloading tab. The account's one unloading
        // address shows there, and the second tab is checked.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class).putExtra("type", 1).putExtra("key", true);
        Activity list = Robolectric.buildActivity(AddressActivity.class, i).setup().get();
        View r = row(list, 1, 0);
        assertTrue(((TextView) r.findViewById(R.id.addressDetail)).getText().toString().contains("漕溪北路88号"));
        ViewGroup tabs = list.findViewById(R.id.tcv_select);
        assertTrue(((RadioButton) tabs.getChildAt(1)).isChecked());
        // the loading tab switches to the loading addresses
        tabs.getChildAt(0).performClick();
        Backend.waitFor(() -> list(list).getChildCount() == 1 && ((TextView) list(list).getChildAt(0)
                .findViewById(R.id.addressDetail)).getText().toString().contains("东直门南大街3号"));
        assertEquals("装货地址", text(list, R.id.title_view));
    }

    @Test
    public void pickModeHandsTheTappedAddressBackAndCloses() throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), "13800000000");
        Receiver receiver = new Receiver();
        List<AddressEvent> got = receiver.got;
        // The receiver is unregistered in finally so that a failed assertion does not leave it on
        // the shared default bus for later tests.
        EventBus.getDefault().register(receiver);
        try {
            // as the order form opens it: the kind of address and no "key"
            Intent i = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class).putExtra("type", 1);
            Activity list = Robolectric.buildActivity(AddressActivity.class, i).setup().get();
            // Without "key" the tab bar is hidden. Tapping a row posts one AddressEvent whose
            // message holds the address, and the list finishes.
            assertFalse(list.findViewById(R.id.tcv_select).isShown());
            row(list, 1, 0).performClick();
            assertEquals(1, got.size());
            assertTrue(got.get(0).getMessage().contains("漕溪北路88号"));
            assertTrue(list.isFinishing());
        } finally {
            EventBus.getDefault().unregister(receiver);
        }
    }

    @Test
    public void anAddressIsFoundByItsIdAndInAPage() throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), "13800000000");
        // Clearing the cache first means the two keys checked below can only come from these
        // requests.
        CacheGroup.cacheList.clear();
        AddressRequest ar = new AddressRequest(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
        ar.addressFindById(2);
        ar.addressFindPage(0);
        Backend.waitFor(() -> CacheGroup.cacheList.containsKey(AddressRequest.ADDRESS_FIND_BY_ID)
                && CacheGroup.cacheList.containsKey(AddressRequest.ADDRESS_FIND_PAGE));
        assertTrue(CacheGroup.cacheList.get(AddressRequest.ADDRESS_FIND_BY_ID).contains("漕溪北路88号"));
        assertTrue(CacheGroup.cacheList.get(AddressRequest.ADDRESS_FIND_PAGE).contains("建国路88号财务部"));
    }

    public static class Receiver {
        final List<AddressEvent> got = new ArrayList<>();

        @Subscribe
        public void on(AddressEvent e) {
            got.add(e);
        }
    }
}
