/*
 * Lazily created singleton that sends two network requests for the logged-in user and stores each
 * returned TelInfo through PhoneLinkmanDao. Both methods return without sending anything, and
 * without calling the listener, when CacheService has no login code. Otherwise they post through
 * NetworkUtil, parse a successful reply with Gson into GetPhoneListResponse, insert each entry and
 * then call requestDone. On failure they also call requestDone and log the status message or a
 * fallback text.
 */
package com.nortator.note.logic.httprequest;

import android.content.Context;
import android.util.Log;

import com.nortator.note.db.dao.PhoneLinkmanDao;
import com.nortator.note.http.NetworkCallBack;
import com.nortator.note.http.NetworkStatus;
import com.nortator.note.http.NetworkUtil;
import com.nortator.note.http.Parameter;
import com.nortator.note.logic.entity.response.GetPhoneListResponse;
import com.nortator.note.logic.entity.vo.TelInfo;
import com.nortator.note.logic.httprequest.listener.GetPhoneListListener;
import com.nortator.note.utils.CacheService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 门户相关
 */
/** 单例模式 */
public class PortalService {
	private static final String TAG = "PortalService";

	private static PortalService mInstance;
	private static final byte LOCK[] = new byte[0];

	/**
	 * Checks once without the lock and again inside it, so a thread that waited on LOCK finds the
	 * instance the first thread made and does not build a second.
	 */
	public static PortalService getInstance() {
		if (mInstance == null) {
			synchronized (LOCK) {
				if (mInstance == null) {
					mInstance = new PortalService();
				}
			}
		}
		return mInstance;
	}

	public void getPhoneList(Context mContext, final GetPhoneListListener listener) {
		// 如果没有登陆，无需请求该接口
		String loginCode = CacheService.getLoginCode(mContext);
		// A null, empty or all-space login code ends the call with no request and no requestDone,
		// so a caller waiting on the listener gets no notice.
		if (loginCode == null || loginCode.trim().length() == 0) {
			return;
		}

		// Created before the post so the anonymous callback can capture it as a final local.
		final PhoneLinkmanDao telDao = new PhoneLinkmanDao(mContext);

		// Unlike getTelList, the path carries no session code or time in its query; only what
		// Parameter builds from the context is sent.
		NetworkUtil.getInstance().post("/getMyBicihaoList/", new Parameter(mContext), new NetworkCallBack() {

			@Override
			public void onSuccess(String result) {
				Log.i(TAG, "result = " + result);

				Gson gson = new GsonBuilder().create();
				// A reply that parses to null or has no tel list inserts nothing but still reaches
				// requestDone.
				GetPhoneListResponse telRsp = gson.fromJson(result, GetPhoneListResponse.class);
				if (telRsp != null && telRsp.getTel() != null) {
					for (TelInfo telInfo : telRsp.getTel()) {
						telDao.insert(telInfo);
					}
				}

				if (listener != null) {
					listener.requestDone();
				}
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFail(NetworkStatus status) {
				// Notifying the listener first means it hears about failure just as it would about
				// success.
				if (listener != null) {
					listener.requestDone();
				}

				String failMsg = "getPhoneList 接口请求失败";
				if (status != null && status.getMsg() != null) {
					failMsg = status.getMsg();
				}
				Log.w(TAG, "status.getMsg() = " + failMsg);
			}
		});

	}

	public void getTelList(Context mContext, final GetPhoneListListener listener) {
		// 如果没有登陆，无需请求该接口
		String loginCode = CacheService.getLoginCode(mContext);
		if (loginCode == null || loginCode.trim().length() == 0) {
			return;
		}

		// The session code goes into the query string here, in addition to whatever Parameter
		// sends.
		String parameters = "?sessioncode=" + loginCode;

		final PhoneLinkmanDao telDao = new PhoneLinkmanDao(mContext);
		// Only a positive value is appended: with a max time of 0 the request goes out without
		// lastrequesttime, with 1700 it ends in &lastrequesttime=1700.
		int lastrequesttime = telDao.getMaxTime();
		if (lastrequesttime > 0) {
			parameters = parameters + "&lastrequesttime=" + lastrequesttime;
		}

		NetworkUtil.getInstance().post("/getTelList" + parameters, new Parameter(mContext), new NetworkCallBack() {

			@Override
			public void onSuccess(String result) {
				Log.i(TAG, "result = " + result);

				Gson gson = new GsonBuilder().create();
				GetPhoneListResponse telRsp = gson.fromJson(result, GetPhoneListResponse.class);
				if (telRsp != null && telRsp.getTel() != null) {
					for (TelInfo telInfo : telRsp.getTel()) {
						telDao.insert(telInfo);
					}
				}

				if (listener != null) {
					listener.requestDone();
				}
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFail(NetworkStatus status) {
				if (listener != null) {
					listener.requestDone();
				}

				String failMsg = "getPhoneList 接口请求失败";
				if (status != null && status.getMsg() != null) {
					failMsg = status.getMsg();
				}
				Log.w(TAG, "status.getMsg() = " + failMsg);
			}
		});

	}

}
