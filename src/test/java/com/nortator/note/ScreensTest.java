/*
 * Checks the smaller screens and helpers one at a time: the number list and its switch to phone
 * contacts, the keyword grid, the help screens, the blank check on the write screen, the pay
 * result screen for each result code, the call log row text, the Preference store, TelephonyTool
 * with no phone service, and hiding the common header. Screens are built through Robolectric and
 * read through their views. Work that finishes later, such as contact loading or payment reports,
 * is awaited before asserting. Payment reports are read back from the portal's recorded payments.
 */
package com.nortator.note;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nortator.note.activity.adapter.CallLogListAdapter;
import com.nortator.note.bchactivity.BchListActivity;
import com.nortator.note.bchactivity.BrowserSearchKeyListActivity;
import com.nortator.note.bchactivity.TipChongzhiActivity;
import com.nortator.note.bchactivity.TipGetMemberActivity;
import com.nortator.note.bchactivity.TipShareActivity;
import com.nortator.note.bchactivity.XiexiexieActivity;
import com.nortator.note.bchactivity.adapter.BchListAdapter;
import com.nortator.note.logic.entity.vo.TelInfo;
import com.nortator.note.reciverservice.Preference;
import com.nortator.note.reciverservice.TelephonyTool;
import com.nortator.note.vo.CallPO;
import com.nortator.note.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class ScreensTest extends AppTestBase {

    /**
     * Throws if the id is missing under root or is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void bchListShowsSampleNumbersAndContactsWithHeaderBack() throws Exception {
        // One contact row. The list reads it only after the txl button switches it from sample
        // numbers to contacts.
        ContentValues contact = new ContentValues();
        contact.put("display_name", "王五");
        contact.put("data1", "13900000006");
        contact.put("contact_id", 3);
        Rows contacts = phoneData("com.android.contacts");
        contacts.insert(null, contact);

        BchListActivity list = Robolectric.setupActivity(BchListActivity.class);
        assertEquals("彼此号", text(list.getWindow().getDecorView(), R.id.top_menu_title));
        ListView rows = list.findViewById(R.id.phone_number_list);
        // The list opens with ten sample numbers, the first labelled 测试号码 - 0. A tap on one only
        // toasts.
        assertEquals(10, rows.getAdapter().getCount());
        assertEquals("测试号码 - 0", ((TelInfo) rows.getAdapter().getItem(0)).getLinkman());
        // A null view is enough for performItemClick to reach the item click listener.
        rows.performItemClick(null, 0, 0);
        assertEquals("等待开发", ShadowToast.getTextOfLatestToast());

        click(list, R.id.txl);
        // The adapter is replaced by a BchListAdapter once contacts are read, so the wait is on
        // its type rather than on an adapter being set.
        waitFor(() -> rows.getAdapter() instanceof BchListAdapter);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("王五", text(row, R.id.name_text));
        assertEquals("13900000006", text(row, R.id.phoneno_text));
        // What the contact rows handed out last must be closed once the rows are built.
        assertTrue(contacts.last.isClosed());

        click(list, R.id.top_menu_left);
        assertTrue(list.isFinishing());
    }

    @Test
    public void keywordGridShowsEveryKeyword() {
        BrowserSearchKeyListActivity search = Robolectric.setupActivity(BrowserSearchKeyListActivity.class);
        GridView grid = search.findViewById(R.id.gview);
        assertEquals(6, grid.getAdapter().getCount());
        // Each grid cell is itself a TextView, so getView's result is cast directly.
        assertEquals("富豪榜", ((TextView) grid.getAdapter().getView(0, null, grid)).getText().toString());
    }

    @Test
    public void helpScreensShowTheirTextAndShareOpensTheShareHelp() throws Exception {
        TipChongzhiActivity chongzhi = Robolectric.setupActivity(TipChongzhiActivity.class);
        // The help text starts with four no-break spaces as an indent, so the prefix includes
        // them.
        assertTrue(text(chongzhi.getWindow().getDecorView(), R.id.content).startsWith("\u00a0\u00a0\u00a0\u00a0充值一年"));
        TipShareActivity share = Robolectric.setupActivity(TipShareActivity.class);
        assertEquals("分享方法", text(share.getWindow().getDecorView(), R.id.top_menu_title));
        TipGetMemberActivity member = Robolectric.setupActivity(TipGetMemberActivity.class);
        click(member, R.id.share_btn);
        assertEquals(TipShareActivity.class.getName(), nextStarted(member).getComponent().getClassName());
    }

    @Test
    public void xiexiexieToastsOnlyForBlankInput() {
        XiexiexieActivity write = Robolectric.setupActivity(XiexiexieActivity.class);
        // Whitespace alone counts as blank. After ShadowToast.reset the latest toast is null, so
        // real text must produce no toast at all.
        type(write, R.id.xxx_text, "   ");
        click(write, R.id.submit_btn);
        assertEquals("请写入内容", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        type(write, R.id.xxx_text, "今天很好");
        click(write, R.id.submit_btn);
        assertNull(ShadowToast.getLatestToast());
    }

    /** WeChat's reply to a payment, as WeChat sends it to the app's pay result screen. */
    private WXPayEntryActivity payResult(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // toBundle writes the response fields, errCode among them, into the extras the screen
        // reads back.
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=test";
        int sdkVersion = 0x27000D00;
        String appPackage = "com.tencent.mm";
        Intent intent = new Intent().putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", appPackage)
                .putExtra("_mmessage_checksum", a.a(content, sdkVersion, appPackage))
                .putExtra("_wxapi_command_type", 5);
        // The intent is given to buildActivity before setup, so the screen has it during create.
        return Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
    }

    @Test
    public void paySuccessShowsResultReportsThePaymentAndFinishes() throws Exception {
        // The portal may already hold payments, so the count is taken first and the new report is
        // looked for at index before.
        int before = portal.payments().size();
        WXPayEntryActivity pay = payResult(0);
        assertEquals("支付成功", text(pay.getWindow().getDecorView(), R.id.tip_textview));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        // The screen shows the text, toasts it and finishes at once. The report reaches the portal
        // later, so its arrival is awaited.
        waitFor(() -> portal.payments().size() == before + 1);
        assertEquals("100", portal.payments().get(before).get("money").getAsString());
    }

    @Test
    public void payFailureAndCancelShowTheirTextAndReportNothing() throws Exception {
        int before = portal.payments().size();
        // errCode 0 means success, -1 failure and -2 cancel. Any other value, here -5, falls to
        // 未知信息.
        assertEquals("支付失败", text(payResult(-1).getWindow().getDecorView(), R.id.tip_textview));
        assertEquals("取消支付", text(payResult(-2).getWindow().getDecorView(), R.id.tip_textview));
        assertEquals("未知信息", text(payResult(-5).getWindow().getDecorView(), R.id.tip_textview));
        // settle gives any report time to arrive, so an unchanged count shows that none was sent.
        settle();
        assertEquals(before, portal.payments().size());
    }

    @Test
    public void callLogRowShowsUnconnectedCalls() {
        CallPO call = new CallPO();
        call.setDisplay_name("张三");
        call.setType("呼出");
        CallLogListAdapter adapter = new CallLogListAdapter(Collections.singletonList(call), app);
        // With no duration set, the row shows the type followed by 未接通. Once a duration is set,
        // the same row goes back in as convertView and shows type and duration, for example 呼出
        // 65秒. A null list counts 0 rather than throwing.
        View row = adapter.getView(0, null, null);
        assertEquals("呼出 未接通", text(row, R.id.call_duration_text));
        call.setDuration("65秒");
        assertEquals("呼出 65秒", text(adapter.getView(0, row, null), R.id.call_duration_text));
        assertEquals(0, new CallLogListAdapter(null, app).getCount());
    }

    @Test
    public void preferenceStoresStringsInItsFile() {
        Preference preference = new Preference(app, "");
        preference.put("a", "1");
        preference.put("b", "2");
        // A Preference named "" reads the value written through "data", so an empty name uses the
        // data file.
        assertEquals("1", new Preference(app, "data").get("a"));
        // A missing key, and a removed one below, read as the empty string, not null.
        assertEquals("", preference.get("missing"));
        assertEquals(2, preference.Keys().size());
        assertTrue(preference.Values().containsAll(Arrays.asList("1", "2")));
        preference.remove("a");
        assertEquals("", preference.get("a"));
        preference.clear();
        assertTrue(preference.getAll().isEmpty());
    }

    @Test
    public void telephonyToolWithoutThePhoneServiceDoesNothing() {
        // With no telephony binder to call, endCall reports false, and the other two calls must
        // return without throwing.
        assertFalse(TelephonyTool.endCall(app));
        TelephonyTool.answerRingingCall(app);
        TelephonyTool.silenceRinger(app);
    }

    @Test
    public void setHeaderHiddenHidesOnlyTheHeader() {
        TipShareActivity share = Robolectric.setupActivity(TipShareActivity.class);
        share.setHeaderHidden();
        // The title's parent, the header bar, is gone, while the window and the content stay
        // visible.
        assertEquals(View.GONE, ((View) share.findViewById(R.id.top_menu_title).getParent()).getVisibility());
        assertEquals(View.VISIBLE, share.getWindow().getDecorView().getVisibility());
        assertEquals(View.VISIBLE, share.findViewById(R.id.content).getVisibility());
    }
}
