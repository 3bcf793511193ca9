package com.nortator.note.reciverservice;

import android.content.Context;
import android.util.Log;

import com.nortator.note.db.dao.BicihaoDao;
import com.nortator.note.logic.entity.vo.AllBicihao;

/**
 * Runs on every call state that CallReceiver's listener sees.
 */
public class CallProcess {
	private static final String TAG = "CallProcess";

	/**
	 * OffHook and HungUp only log; the call is left alone.
	 */
	public static void OffHook(Context context, String number) {
		Log.i(TAG, "OffHook " + number);
	}

	public static void HungUp(Context context, String number) {
		Log.i(TAG, "HungUp " + number);
	}

	/**
	 * Ends the call when the number's stored record is blacklisted (hmdstatus "1").
	 */
	public static void Ringing(Context context, String number) {
		Log.i(TAG, "Ringing " + number);
		// A number with no stored record, or with a null status, lets the call ring on.
		AllBicihao bch = new BicihaoDao(context).getItemInfo(number);
		if (bch != null && "1".equals(bch.getHmdstatus())) {
			TelephonyTool.endCall(context);
		}
	}
}
