/*
 * Reaches the hidden ITelephony interface by reflectively calling TelephonyManager's private
 * getITelephony method, then uses it to end, answer or silence a call.
 */
package com.nortator.note.reciverservice;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;

public class TelephonyTool {

	public static ITelephony getITelephony(Context context) {
		// Stays null if the reflection fails for any reason, because the exception is swallowed.
		ITelephony itelephony = null;
		try {

			TelephonyManager telephonyService = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			Method getITelephonyMethod = telephonyService.getClass()
					.getDeclaredMethod("getITelephony");
			getITelephonyMethod.setAccessible(true);
			itelephony = (ITelephony) getITelephonyMethod
					.invoke(telephonyService);

		} catch (Exception e) {
		}

		return itelephony;
	}

	public static boolean endCall(Context context) {
		ITelephony iTelephony = TelephonyTool.getITelephony(context);
		// A null interface throws inside the try, so any failure returns false.
		boolean ended = false;
		try {
			ended = iTelephony.endCall();
		} catch (Exception e) {
		}
		return ended;
	}

	public static void answerRingingCall(Context context) {
		ITelephony iTelephony = TelephonyTool.getITelephony(context);
		try {
			iTelephony.answerRingingCall();
		} catch (Exception e) {
		}
	}

	public static void silenceRinger(Context context) {
		ITelephony iTelephony = TelephonyTool.getITelephony(context);
		try {
			iTelephony.silenceRinger();
		} catch (Exception e) {
		}
	}
}
