/*
 * Robolectric tests of the messages tab and the messages screen it opens. Each test restarts
 * Backend, logs a phone number in, and calls openNewsTab. That helper builds MainActivity, taps
 * news_box, finds the NewsFragment's list and waits for its three category rows. openCategory then
 * taps one row and builds the NewsActivity from the intent that the tap started. The tests check
 * category titles and unread counts, the read-all button and its toasts, that read marks persist
 * on the server, and that a recycled row view resets its unread dot.
 */
package com.valmetia.cargo.ui.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valmetia.cargo.Backend;
import com.valmetia.cargo.R;
import com.valmetia.cargo.ui.MainActivity;
import com.valmetia.cargo.util.adapter.AdapterAlls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so the expected figures (unread counts 1, 2, 1 and so on) never
        // depend on what an earlier test marked as read.
        Backend.restart();
    }

    /** Logs the phone in, starts the app, opens the messages tab and waits for its three rows. */
    private RecyclerView openNewsTab(String phone) throws Exception {
        // Login comes before the activity is built, so MainActivity starts already logged in as
        // this phone.
        Backend.login(RuntimeEnvironment.getApplication(), phone);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.news_box).performClick();
        // get() throws NoSuchElementException if tapping news_box did not add a NewsFragment.
        Fragment news = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewsFragment).findFirst().get();
        RecyclerView rows = news.getView().findViewById(R.id.rv);
        // The rows arrive later than the tap, and callers read children 0 to 2 by index, so all
        // three must be attached first.
        Backend.waitFor(() -> rows.getChildCount() == 3);
        return rows;
    }

    /** Taps the category row and opens the messages screen it starts, once its list is shown. */
    private NewsActivity openCategory(RecyclerView rows, int position) {
        rows.getChildAt(position).performClick();
        // Robolectric only records the started intent and does not launch it, so the screen is
        // built here from that intent; reading it also removes it from the queue.
        Intent started = shadowOf(main).getNextStartedActivity();
        NewsActivity act = Robolectric.buildActivity(NewsActivity.class, started).setup().get();
        RecyclerView list = act.findViewById(R.id.brv);
        // An empty category still shows one placeholder row (que_text), so this wait also ends for
        // empty categories.
        Backend.waitFor(() -> list.getChildCount() > 0);
        return act;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void toast(String text) {
        Backend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    @Test
    public void categoriesWithUnreadCountsAndReadAll() throws Exception {
        RecyclerView rows = openNewsTab("13800000000");
        String[] names = {"系统消息", "订单消息", "账户消息"};
        // Row i's body reads "您有N条最新消息" with N taken from here; for example, category 1 (订单消息)
        // shows 2.
        int[] unread = {1, 2, 1};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], text(rows.getChildAt(i), R.id.title));
            assertEquals("您有" + unread[i] + "条最新消息", text(rows.getChildAt(i), R.id.body));
        }

        NewsActivity act = openCategory(rows, 1);
        assertEquals("订单消息", text(act.getWindow().getDecorView(), R.id.title_view));
        RecyclerView list = act.findViewById(R.id.brv);
        assertEquals(2, list.getChildCount());
        assertEquals("运单已装货", text(list.getChildAt(0), R.id.title));
        // Row 0 (05/16) is newer than row 1 (05/13), so messages are listed newest first in MM/dd
        // HH:mm form.
        assertEquals("05/16 08:20", text(list.getChildAt(0), R.id.createTime));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.read).getVisibility());
        assertEquals("05/13 11:40", text(list.getChildAt(1), R.id.createTime));
        // With unread messages present, del_news marks them all read; the toast confirms this, and
        // nothing is deleted.
        act.findViewById(R.id.del_news).performClick();
        toast("已经读取了全部消息");

        // The server stored them as read: opened again, the category has no unread mark left.
        act = openCategory(rows, 1);
        list = act.findViewById(R.id.brv);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.read).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.read).getVisibility());
        // With nothing unread left, the same button gives a different toast.
        act.findViewById(R.id.del_news).performClick();
        toast("当前没有可读的消息");

        // A row view that showed an unread message, reused for a read one, drops its dot.
        list = openCategory(rows, 0).findViewById(R.id.brv);
        // Category 0 has one unread message, in row 0. Binding its holder to position 1, a read
        // message, shows that the adapter sets the dot to GONE itself instead of only ever setting
        // it to VISIBLE.
        AdapterAlls.ViewHolder h = (AdapterAlls.ViewHolder) list.getChildViewHolder(list.getChildAt(0));
        assertEquals(View.VISIBLE, h.itemView.findViewById(R.id.read).getVisibility());
        ((AdapterAlls) list.getAdapter()).bindViewHolder(h, 1);
        assertEquals(View.GONE, h.itemView.findViewById(R.id.read).getVisibility());
    }

    @Test
    public void emptyCategoryShowsItsText() throws Exception {
        // This user has no order messages, so category 1 shows the empty text instead of a count.
        RecyclerView rows = openNewsTab("13900000000");
        assertEquals("暂无新消息", text(rows.getChildAt(1), R.id.body));
        NewsActivity act = openCategory(rows, 1);
        assertEquals("暂时没有消息~", text(((RecyclerView) act.findViewById(R.id.brv)).getChildAt(0), R.id.que_text));
        act.findViewById(R.id.del_news).performClick();
        toast("当前没有可读的消息");
    }
}
