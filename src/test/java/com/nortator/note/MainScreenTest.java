/*
 * Drives the main screen through Robolectric: its four tabs, chosen by tap, by moving the pager,
 * and kept when the screen is created again; the back-key exit dialog; and what the call history,
 * linkmen, settings and more tabs list, show and open. Each test builds MainActivity fresh. Phone
 * data, saved credentials or linkman rows are seeded first wherever the screen reads them at
 * start. Results that arrive later are awaited with waitFor or settle before any assertion.
 * Dialogs are answered through confirm.
 */
package com.nortator.note;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.CallLog;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.nortator.note.activity.LoginActivity;
import com.nortator.note.bchactivity.BchListActivity;
import com.nortator.note.bchactivity.BrowserSearchKeyListActivity;
import com.nortator.note.bchactivity.MainActivity;
import com.nortator.note.bchactivity.TipChongzhiActivity;
import com.nortator.note.bchactivity.TipGetMemberActivity;
import com.nortator.note.bchactivity.TipShareActivity;
import com.nortator.note.bchactivity.XiexiexieActivity;
import com.nortator.note.db.dao.PhoneLinkmanDao;
import com.nortator.note.logic.entity.vo.TelInfo;
import com.nortator.note.utils.CacheService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTestBase {

    /**
     * Tab ids in pager order; assertSelected relies on index i here being page i of myViewPager.
     */
    private static final int[] TABS = {R.id.tv_item_one, R.id.tv_item_two, R.id.tv_item_three, R.id.tv_item_four};

    /**
     * Checks the pager page and the look of every tab. Only the selected index has a blue
     * background with white text; every other tab is white with light gray text. For example,
     * selected 2 means tv_item_three is blue and the other three are white. Each tab background
     * must be a ColorDrawable, or the cast throws.
     */
    private void assertSelected(MainActivity main, int selected) {
        assertEquals(selected, ((ViewPager) main.findViewById(R.id.myViewPager)).getCurrentItem());
        for (int i = 0; i < TABS.length; i++) {
            TextView tab = main.findViewById(TABS[i]);
            int background = ((ColorDrawable) tab.getBackground()).getColor();
            assertEquals(main.getResources().getColor(i == selected ? R.color.blue : R.color.white), background);
            assertEquals(main.getResources().getColor(i == selected ? R.color.white : R.color.light_gray),
                    tab.getCurrentTextColor());
        }
    }

    /**
     * Presses the positive button of the most recent AlertDialog, then idles the main looper so
     * that anything the click posted has run. Without the idle, effects such as finishing or
     * starting a screen may not yet be visible to the caller's assertions.
     */
    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsAreSelectedByTapAndSwipe() {
        // setup runs create, start and resume, so page 0 is expected without any tap.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertSelected(main, 0);
        click(main, R.id.tv_item_three);
        assertSelected(main, 2);
        ((ViewPager) main.findViewById(R.id.myViewPager)).setCurrentItem(1);
        assertSelected(main, 1);

        // Made anew, as after a rotation, the screen keeps its tab and its tabs still work.
        controller.recreate();
        // controller.get() now returns the new instance, so the earlier main is not used from here
        // on.
        assertSelected(controller.get(), 1);
        click(controller.get(), R.id.tv_item_four);
        assertSelected(controller.get(), 3);
    }

    @Test
    public void backAsksAndExitClosesEveryScreen() {
        // A second screen is opened first, so confirming the exit can be shown to finish screens
        // other than the one that asked.
        TipShareActivity other = Robolectric.setupActivity(TipShareActivity.class);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Back goes straight to onKeyDown. The screen must ask before finishing, which the next
        // two assertions check.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("确定要退出应用吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(main.isFinishing());
        confirm();
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
    }

    @Test
    public void callHistoryTabListsCallsNewestFirstAndDials() throws Exception {
        // Two missed calls are written, the one dated 2000 second. Newest first, 13900000004 takes
        // position 0, which is the row the dial check below clicks.
        ContentValues call = new ContentValues();
        call.put("number", "13900000002");
        call.put("date", 1000L);
        call.put("type", CallLog.Calls.MISSED_TYPE);
        ContentProvider callLog = phoneData("call_log");
        callLog.insert(null, call);
        // The same ContentValues is reused; only number and date change, so the second call is
        // missed too.
        call.put("number", "13900000004");
        call.put("date", 2000L);
        callLog.insert(null, call);

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView list = main.findViewById(R.id.phone_number_list);
        // The adapter is set only after the call log has been read, so the count is checked after
        // the wait.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is built and its call button clicked directly, with no layout pass. Newest first,
        // it belongs to the call dated 2000.
        list.getAdapter().getView(0, null, list).findViewById(R.id.call_phone_img_layout).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        // ACTION_CALL, not ACTION_DIAL: the number is called without the dialer asking first.
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13900000004", dial.getDataString());
    }

    @Test
    public void linkmenTabListsTheUsersLinkmen() throws Exception {
        // With name and password stored, LoginActivity signs in on start, so the user is signed in
        // before the main screen is built. nextStarted takes the screen that sign-in starts.
        CacheService.setUserInfo(app, "13800000001", "123456", "13800000001");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        nextStarted(login);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.tv_item_two);
        // The linkmen list is taken as the pager's child at index 1. This relies on the pager
        // holding its pages as direct children in page order.
        ListView linkmen = (ListView) ((ViewPager) main.findViewById(R.id.myViewPager)).getChildAt(1);
        waitFor(() -> linkmen.getAdapter() != null);
        // settle lets the remaining work end, so the table and the adapter both hold the
        // downloaded linkmen. getItem(1) is the second of the two.
        settle();
        assertEquals(2, new PhoneLinkmanDao(app).readAllPhones().size());
        assertEquals(2, linkmen.getAdapter().getCount());
        assertEquals("李四", ((TelInfo) linkmen.getAdapter().getItem(1)).getLinkman());
    }

    @Test
    public void settingsTabShowsVersionAndLogoutClearsTheUser() throws Exception {
        // A stored user and one linkman row give logout something to clear. The assertions after
        // confirm check that all of it is gone.
        CacheService.setUserInfo(app, "13800000001", "123456", "13800000001");
        TelInfo linkman = new TelInfo();
        linkman.setTelnum("13900000002");
        new PhoneLinkmanDao(app).insert(linkman);

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.tv_item_three);
        TextView version = main.findViewById(R.id.version_t);
        assertEquals("检查更新(1.0)", version.getText().toString());
        version.performClick();
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());

        click(main, R.id.logout_btn);
        assertEquals("确定要退出吗", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        // After logout, the stored name and password read as empty strings, not null.
        assertEquals("", CacheService.getUserName(app));
        assertEquals("", CacheService.getPassword(app));
        assertTrue(new PhoneLinkmanDao(app).readAllPhones().isEmpty());
        // Logout ends on the login screen, taken here as the intent the main screen started.
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void moreTabOpensEveryEntry() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.tv_item_four);
        // entries and screens are parallel arrays: clicking entries[i] must start screens[i]. The
        // first two open the same list screen and differ only in the type extra, "0" or "1", which
        // the i < 2 check covers.
        int[] entries = {R.id.bch_list_btn, R.id.txl_list_btn, R.id.search_key_btn, R.id.xiexiexie_btn,
                R.id.chongzhi_btn, R.id.getmember_btn};
        Class<?>[] screens = {BchListActivity.class, BchListActivity.class, BrowserSearchKeyListActivity.class,
                XiexiexieActivity.class, TipChongzhiActivity.class, TipGetMemberActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            // Each intent is taken before the next click, so index i checks only what entries[i]
            // started.
            Intent intent = nextStarted(main);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            if (i < 2) {
                assertEquals(String.valueOf(i), intent.getStringExtra("type"));
            }
        }
    }
}
