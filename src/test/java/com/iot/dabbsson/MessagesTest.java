package com.iot.dabbsson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.iot.dabbsson.main.MainActivity;
import com.iot.dabbsson.mine.MessageDetailActivity;
import com.iot.dabbsson.mine.MyMessageActivity;
import com.iot.dabbsson.mine.bean.MessageItemData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.backend.Mine;

/** The device list's message button, the alarm and notice lists, read, delete, detail. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /** The list on the page that the pager shows. */
    static RecyclerView list(UiDriver ui) {
        ViewPager2 vp = (ViewPager2) ui.view("vp");
        RecyclerView pages = (RecyclerView) vp.getChildAt(0);
        return pages.findViewHolderForAdapterPosition(vp.getCurrentItem()).itemView.findViewById(R.id.rvnotify);
    }

    @SuppressWarnings("unchecked")
    static List<MessageItemData> rows(UiDriver ui) {
        RecyclerView rv = list(ui);
        return ((com.chad.library.adapter.base.BaseQuickAdapter<MessageItemData, ?>) rv.getAdapter()).getData();
    }

    static void clickRow(UiDriver ui, int i) throws Exception {
        RecyclerView rv = list(ui);
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
        MineUser.settle(ui);
    }

    @Test
    public void alarmsAndNoticesAreListedReadDeletedAndOpened() throws Exception {
        UiDriver ui = new UiDriver();
        String me = MineUser.register(ui);
        Mine.addMessage(me, true, 3, "PACK-01", "Low battery", "SOC is 9%");
        Mine.Message hot = Mine.addMessage(me, true, 0, "PACK-02", "Over temperature", "Cell 3 is at 61 C");
        Mine.Message welcome = Mine.addMessage(me, false, 1, "", "Welcome", "Your account is ready");
        MineUser.start(ui);

        ui.click("message");
        assertTrue(ui.current instanceof MyMessageActivity);
        MineUser.settle(ui);
        List<MessageItemData> alarms = rows(ui);
        assertEquals(2, alarms.size());
        assertEquals("(PACK-02) Over temperature", alarms.get(0).getMessage());
        assertTrue(alarms.get(0).isUnRead());

        // delete with nothing selected: no request, and no loading dialog left up
        ui.click("mode");
        ui.click("delete");
        MineUser.settle(ui);
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing() && d.findViewById(R.id.tvload) != null);
        }
        assertEquals(3, Mine.messagesOf(me).size());

        // edit: select the first row, mark it read; then select the second and delete it
        ui.click("mode");
        clickRow(ui, 0);
        ui.click("read");
        MineUser.settle(ui);
        assertEquals(1, hot.isRead);
        assertFalse(rows(ui).get(0).isUnRead());
        ui.click("mode");
        clickRow(ui, 1);
        ui.click("delete");
        MineUser.settle(ui);
        assertEquals(1, rows(ui).size());
        assertEquals(2, Mine.messagesOf(me).size());
        assertTrue(Mine.messagesOf(me).contains(hot));
        // an alarm that arrives while the screen is open shows when the screen comes back to the front
        Mine.addMessage(me, true, 2, "PACK-03", "Over current", "12 A");
        new android.app.Instrumentation().callActivityOnPause(ui.current);
        new android.app.Instrumentation().callActivityOnResume(ui.current);
        MineUser.settle(ui);
        assertEquals(2, rows(ui).size());

        // the notice tab, then a row opens the detail screen
        ((com.google.android.material.tabs.TabLayout) ui.view("tablayout")).getTabAt(1).select();
        MineUser.settle(ui);
        assertEquals("Welcome", rows(ui).get(0).getMessage());
        clickRow(ui, 0);
        assertTrue(ui.current instanceof MessageDetailActivity);
        assertEquals("Welcome", ui.text("title"));
        assertEquals("Your account is ready", ui.text("content"));
        assertEquals(1, welcome.isRead);
    }
}
