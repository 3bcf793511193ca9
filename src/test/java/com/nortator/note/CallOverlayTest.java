/*
 * Checks the call overlay window: each test broadcasts an outgoing call or drives phone-state
 * changes, then reads the views the app has added to the window manager. Stored records, notes and
 * call log rows set up beforehand decide what the overlay shows. A blacklisted number shows
 * nothing and is ended from its first ring, and the CacheService switches set to "0" leave states
 * without an overlay.
 */
package com.nortator.note;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.android.internal.telephony.ITelephony;
import com.nortator.note.db.dao.BiJiDao;
import com.nortator.note.db.dao.BicihaoDao;
import com.nortator.note.logic.entity.vo.AllBicihao;
import com.nortator.note.utils.CacheService;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class CallOverlayTest extends AppTestBase {

    private List<View> overlays() {
        // Idles the main looper first, so window adds and removes the app has posted have run
        // before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The window manager's shadow lists the views added and not yet removed, so an empty list
        // means no overlay is showing.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews();
    }

    private static String text(View overlay, int id) {
        return ((TextView) overlay.findViewById(id)).getText().toString();
    }

    private void dial(String number) {
        // The number is passed as dialled, separators included, as in the first test.
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number));
    }

    /**
     * A call rings: the receiver registers its listener on the phone-state broadcast, which is told
     * the ringing state at once. Returns the listener, to be told later states as the device does.
     */
    private PhoneStateListener ring(String number) {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Set before the broadcast, so the listener that the receiver registers is given RINGING
        // with this number.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(telephony).getListener();
    }

    private void storeRecord(String phone, String hmdstatus) {
        AllBicihao record = new AllBicihao();
        record.setPhone(phone);
        record.setHmdstatus(hmdstatus);
        // hangye, pjnr and allBeizhu are the texts the first test expects on the overlay.
        record.setHangye("教育");
        record.setTaidu("无");
        record.setPjnr("常联系");
        record.setAllBeizhu("做事靠谱");
        new BicihaoDao(app).insert(record);
    }

    @Test
    public void outgoingCallShowsRecordNoteAndLastCallThenClosesItself() {
        // Any hmdstatus other than "1" is not blacklisted, per CallProcess.Ringing.
        storeRecord("13900000002", "0");
        new BiJiDao(app).saveBiJi("13900000002", "欠他一顿饭");
        ContentValues call = new ContentValues();
        call.put("number", "13900000002");
        call.put("date", 1700000000000L);
        call.put("duration", 65);
        call.put("type", CallLog.Calls.OUTGOING_TYPE);
        // call_log is the authority of CallLog.Calls.CONTENT_URI, and these keys match the Calls
        // column names, so this row serves as the phone's call history.
        phoneData("call_log").insert(null, call);

        // The dashes and spaces have to be stripped for the number to match the record, note and
        // call log row, all of which are keyed by 13900000002.
        dial("139-0000 0002");
        View overlay = overlays().get(0);
        assertEquals("13900000002", text(overlay, R.id.bch_name));
        assertEquals(" 教育 ", text(overlay, R.id.pj_1));
        assertEquals("常联系", text(overlay, R.id.pj_2));
        assertEquals("做事靠谱", text(overlay, R.id.pj_tarenpj));
        assertEquals("欠他一顿饭", text(overlay, R.id.dt_bj));
        // Duration 65 and OUTGOING_TYPE appear as "65秒" and "呼出", as getCallList writes them; the
        // date that follows depends on the time zone, so only the prefix is checked.
        assertTrue(text(overlay, R.id.thjl).startsWith("上次：呼出( 65秒  "));

        // Five seconds of looper time are enough for the overlay to remove itself without a click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void unknownNumberIsShownAndTheCloseButtonRemovesIt() {
        // No record is stored, so the name field shows the bare number.
        dial("13911112222");
        View overlay = overlays().get(0);
        assertEquals("13911112222", text(overlay, R.id.bch_name));
        overlay.findViewById(R.id.bch_close).performClick();
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void blacklistedNumberShowsNothing() {
        storeRecord("13900000003", "1");
        // With the phone service unbound by AppTestBase, ending the call has no interface to
        // reach, and no overlay may appear either way.
        dial("13900000003");
        assertTrue(overlays().isEmpty());
        ring("13900000003").onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "13900000003");
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void endedCallShowsOnlyAfterRingingAndSwitchesTurnTypesOff() {
        // With this switch at "0", the ring itself shows no overlay.
        CacheService.setOpenCome(app, "0");
        PhoneStateListener listener = ring("13911112222");
        assertTrue(overlays().isEmpty());
        // Idle after a ring shows exactly one overlay.
        listener.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "13911112222");
        assertEquals(1, overlays().size());
        overlays().get(0).findViewById(R.id.bch_close).performClick();
        // A second idle without a new ring shows nothing.
        listener.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "13911112222");
        assertTrue(overlays().isEmpty());

        CacheService.setOpenOff(app, "0");
        // The listener from the first ring is reused, so no new broadcast is needed.
        listener.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, "13911112222");
        listener.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "13911112222");
        assertTrue(overlays().isEmpty());
    }

    /**
     * The phone's telephony interface as a device binds it, noting each call the app makes. The
     * test runner takes ITelephony from outside the sandbox, so the binder interface that it
     * extends is not the one that the service manager casts to; this names that one too.
     */
    private static class RecordingPhone implements ITelephony, android.os.IInterface {
        final List<String> calls = new ArrayList<>();
        private final IBinder binder = new Binder();

        @Override
        public boolean endCall() {
            calls.add("endCall");
            return true;
        }

        @Override
        public void answerRingingCall() {
            calls.add("answerRingingCall");
        }

        @Override
        public void silenceRinger() {
            calls.add("silenceRinger");
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }
    }

    @Test
    public void blacklistedNumberIsEndedFromItsFirstRingAndNoOtherCallIs() {
        RecordingPhone phone = new RecordingPhone();
        ShadowServiceManager.setServiceAvailability(Context.TELEPHONY_SERVICE, true);
        // Registered under the telephony service name, so the app's lookup of the interface
        // returns this phone.
        ShadowServiceManager.addBinderService(Context.TELEPHONY_SERVICE, ITelephony.class, phone);
        try {
            storeRecord("13900000003", "1");
            storeRecord("13900000002", "0");

            ring("13900000003");
            assertEquals(List.of("endCall"), phone.calls);

            PhoneStateListener listener = ring("13900000002");
            listener.onCallStateChanged(TelephonyManager.CALL_STATE_OFFHOOK, "13900000002");
            listener.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "13900000002");
            // 13911112222 has no record, so its ring must not be ended.
            listener.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, "13911112222");
            // The normal number's off-hook and idle and the unknown number's ring add no calls
            // after the first endCall.
            assertEquals(List.of("endCall"), phone.calls);
        } finally {
            // TelephonyManager keeps the interface in this static field; clearing it keeps later
            // tests, which run unbound, from reaching this phone.
            ReflectionHelpers.setStaticField(TelephonyManager.class, "sITelephony", null);
        }
    }
}
