/*
 * Shows a floating overlay with stored caller details when a call rings, goes out, or ends after
 * ringing. onReceive handles outgoing-call broadcasts directly, and for phone-state broadcasts it
 * registers a PhoneStateListener whose state changes drive openView. openView checks the user's
 * on/off settings and the hmdstatus flag, then showView builds the window from the caller record,
 * a note, the latest call-log entry and an optional homepage. The overlay view, WindowManager and
 * inflater live in fields, so a new overlay replaces the old one, and msgHandler removes the
 * overlay on the close button or after a delay.
 */
package com.nortator.note.reciverservice;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortator.note.R;
import com.nortator.note.db.dao.BiJiDao;
import com.nortator.note.db.dao.BicihaoDao;
import com.nortator.note.logic.entity.vo.AllBicihao;
import com.nortator.note.logic.entity.vo.Biji;
import com.nortator.note.utils.CacheService;
import com.nortator.note.utils.ContactsMsgUtils;
import com.nortator.note.vo.CallPO;

import java.util.List;

public class CallReceiver extends BroadcastReceiver {
	private static final String TAG = "CallReceiver";
	/**
	 * Set on each onReceive and read later by the listener and openView, so they work with the
	 * context of the last broadcast received.
	 */
	private Context context;
	/**
	 * The overlay attached to the window manager, or null; both removal paths set it back to null.
	 */
	private View phoneView;
	private WindowManager wm;

	// 关闭悬浮窗
	private Handler msgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Guards against a second close: if the close button already removed the overlay,
				// the pending timer message finds phoneView null and does nothing.
				if (wm != null && phoneView != null) {
					wm.removeView(phoneView);
					phoneView = null;
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		final String action = intent.getAction();
		if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {// 去电
			String phoneNumber = intent
					.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
			// Only dashes and spaces are removed here; unlike the listener, a leading +86 is kept.
			phoneNumber = phoneNumber.replace("-", "").replace(" ", "");
			Log.w(TAG,
					"CallReceiver ==================onReceive ================\u93ba\u30e6\u6579\u9352\u677f\u5e53\u9422\u975b\u7b8d\u93be\ue168\u7d1d\u93b5\u0446\ue511\u9358\u8364\u6578\u6fb6\u52ed\u608a\u95ab\u660f\u7deb");
			openView(phoneNumber, 1);
		} else if (action.equals("android.intent.action.PHONE_STATE")) {// 来电
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Registers the shared listener field; call-state changes then arrive in
			// onCallStateChanged below rather than in this broadcast.
			tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}

	/**
	 * 电话状态改变监听器
	 */
	int status = 0;
	/**
	 * Only RINGING sets status to 1 and IDLE clears it, so only a call that rang, answered or not,
	 * gets the after-call overlay.
	 */
	private PhoneStateListener listener = new PhoneStateListener() {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			// Strips dashes, spaces and the +86 prefix, e.g. "+86 123-4567" becomes "1234567".
			String number = incomingNumber.replace("-", "")
					.replace(" ", "").replace("+86", "");
			switch (state) {
			case TelephonyManager.CALL_STATE_OFFHOOK:
				CallProcess.OffHook(context, number);
				break;

			case TelephonyManager.CALL_STATE_IDLE:
				CallProcess.HungUp(context, number);
				// A ringing call that then goes idle, directly or after off-hook, shows the type-2
				// overlay if the number is not empty.
				if (status == 1) {
					if (number.length() > 0) {
						openView(number, 2);
					}
				}
				status = 0;
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				CallProcess.Ringing(context, number);
				openView(number, 1);
				status = 1;
				break;
			default:

				break;
			}

		}
	};
	private LayoutInflater inflate;

	/**
	 * type 1 is a ringing or outgoing call and type 2 is a call that has ended. Each type is gated
	 * by its own cached switch, and nothing is shown when that switch is "0".
	 */
	private void openView(String phoneNumber, int type) {
		if (type == 1) {
			if (!"0".equals(CacheService.getOpenCome(context))) {

				BicihaoDao bicihaoDao = new BicihaoDao(context);
				AllBicihao bch = bicihaoDao.getItemInfo(phoneNumber);
				// A known record whose hmdstatus is "1" gets no overlay; an unknown number gets a
				// placeholder record noted as an unknown number.
				if (bch != null) {
					if (!"1".equals(bch.getHmdstatus())) {
						showView(context, bch, type);
					}
				} else {
					AllBicihao unknownBch = new AllBicihao();
					unknownBch.setPhone(phoneNumber);
					unknownBch.setBeizhu("未知号码");
					showView(context, unknownBch, type);
				}
			}
		} else {

			if (!"0".equals(CacheService.getOpenOff(context))) {

				BicihaoDao bicihaoDao = new BicihaoDao(context);
				AllBicihao bch = bicihaoDao.getItemInfo(phoneNumber);
				if (bch != null) {
					if (!"1".equals(bch.getHmdstatus())) {
						showView(context, bch, type);
					}
				} else {
					AllBicihao unknownBch = new AllBicihao();
					unknownBch.setPhone(phoneNumber);
					unknownBch.setBeizhu("未知号码");
					showView(context, unknownBch, type);
				}
			}
		}
	}

	private void showView(final Context mcontext, final AllBicihao bch,final int type) {
		if (bch!=null) {
			if ("1".equals(bch.getHmdstatus())) {
				return;
			}
			
			// Drops any overlay still on screen so the new call's view replaces it instead of
			// stacking.
			if (phoneView != null && wm != null) {
				wm.removeView(phoneView);
				phoneView = null;
			}
			if (inflate == null) {
				inflate = LayoutInflater.from(mcontext);
			}
			if (wm == null) {
				wm = (WindowManager) mcontext.getApplicationContext()
						.getSystemService(Context.WINDOW_SERVICE);
			}

			if (phoneView == null) {
				// Re-inflated because the block above cleared phoneView, so fields left unset
				// below keep the layout's defaults, not a previous caller's text.
				phoneView = inflate.inflate(R.layout.phone_alert, null);
			}

			TextView phoneTextView = phoneView
					.findViewById(R.id.bch_name);
			TextView thjlTextView = phoneView
					.findViewById(R.id.thjl);
			TextView pj1TextView = phoneView
					.findViewById(R.id.pj_1);
			TextView pj2TextView = phoneView
					.findViewById(R.id.pj_2);
			TextView tarenPjTextView = phoneView
					.findViewById(R.id.pj_tarenpj);

			TextView bjTextView = phoneView
					.findViewById(R.id.dt_bj);
			
			ImageView bch_close=phoneView	.findViewById(R.id.bch_close);
			bch_close.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				// Sends the same message 0 as the timer, so whichever of the two arrives second is
				// a no-op.
				msgHandler.sendMessage(msgHandler.obtainMessage(0, ""));
				}
			});
			
			LinearLayout bglayout=phoneView
					.findViewById(R.id.bglayout);
			if (type==1) {
				bglayout.setBackgroundDrawable(mcontext.getResources().getDrawable(R.drawable.bj1));
			}else {
				bglayout.setBackgroundDrawable(mcontext.getResources().getDrawable(R.drawable.bj2));
			}
			// Alpha 220 of 255 leaves the background about 86% opaque.
			bglayout.getBackground().setAlpha(220);
			
			BiJiDao bijiDao=new BiJiDao(mcontext);
			Biji bj=bijiDao.getItemInfo(bch.getPhone());
			
			if (bj!=null) {
				if (bj.getContent()!=null&&bj.getContent().length()>0) {
					bjTextView.setText(bj.getContent());
				}
			}
			
			
			
			
			List<CallPO> list = ContactsMsgUtils
					.getCallList(mcontext,
							bch.getPhone());
			if (list != null && list.size() > 0) {
				// Only the first call-log entry is shown, labelled as the previous call, or as
				// just now for the after-call overlay.
				CallPO cp = list.get(0);
				String timeLabel = "上次：";
				if (type == 2) {
					timeLabel = "刚刚";
				}
				String thjlString = timeLabel
						+ cp.getType()
						+ "( "
						+ cp.getDuration()
						+ "  "
						+ cp.getDate() + ")";
				thjlTextView.setText(thjlString);

			}

			// 内容
			phoneTextView.setText(bch.getPhone());
			// Joins the four rating fields, skipping null, empty and "无" values, each padded with
			// spaces; e.g. only getTaidu "X" gives " X ", so a length above 1 means at least one
			// field was added.
			String pj1Str = "";
			if (bch.getHangye() != null && !"".equals(bch.getHangye())
					&& !"无".equals(bch.getHangye())) {
				pj1Str += " " + bch.getHangye() + " ";
			}
			if (bch.getTaidu() != null && !"".equals(bch.getTaidu())
					&& !"无".equals(bch.getTaidu())) {
				pj1Str += " " + bch.getTaidu() + " ";
			}
			if (bch.getBiaoqian() != null && !"".equals(bch.getBiaoqian())
					&& !"无".equals(bch.getBiaoqian())) {
				pj1Str += " " + bch.getBiaoqian() + " ";
			}
			if (bch.getGuanxidu() != null && !"".equals(bch.getGuanxidu())
					&& !"无".equals(bch.getGuanxidu())) {
				pj1Str += " " + bch.getGuanxidu() + " ";
			}
			if (pj1Str.length() > 1) {
				pj1TextView.setText(pj1Str);
			}
			if (bch.getPjnr() != null && !"".equals(bch.getPjnr())) {
				pj2TextView.setText(bch.getPjnr());
			}
			if (bch.getAllBeizhu() != null && !"".equals(bch.getAllBeizhu())) {
				tarenPjTextView.setText(bch.getAllBeizhu());
			}
			if (bch.getHomepage()!=null&&bch.getHomepage().length()>7) {
				WebView mWebview=phoneView.findViewById(R.id.webview);
				mWebview.setVisibility(View.VISIBLE);
				initWebView(mWebview,bch.getHomepage());
			}
			
			
			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			params.type = WindowManager.LayoutParams.TYPE_PHONE;

			params.width = WindowManager.LayoutParams.FILL_PARENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			params.format = PixelFormat.TRANSLUCENT;
			params.x = 0;
			params.y = 0;

			// 这个将被添加到WindowManager，也就是显示在了系统界面上，如果你的程序退出了，它仍然在系统界面上
			wm.addView(phoneView, params);
			
			// Both branches auto-close after 5000 ms. The close still pending for a replaced overlay
			// is dropped first, so that it does not take this one away early.
			msgHandler.removeMessages(0);
			if (type == 2) {
				msgHandler.sendMessageDelayed(
						msgHandler.obtainMessage(0, ""), 5000);
			} else {
				msgHandler.sendMessageDelayed(
						msgHandler.obtainMessage(0, ""), 5000);
			}
		}
	}
	
	/**
	 * Enables JavaScript, zoom, a wide viewport, DOM storage and the app cache, then loads url.
	 * The client loads each followed link in this same WebView and returns true.
	 */
	@SuppressLint("SetJavaScriptEnabled") private void initWebView(WebView mWebview,String url){
		
		
		  WebSettings mWebSettings = mWebview.getSettings();
		  mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		  mWebSettings.setJavaScriptEnabled(true);
		  //支持缩放，默认为true。是下面那个的前提。
		  mWebSettings.setSupportZoom(true);
		  //设置内置的缩放控件。若为false，则该WebView不可缩放
		  mWebSettings.setBuiltInZoomControls(true);
		  //扩大比例的缩放
		  mWebSettings.setUseWideViewPort(true);
		  //自适应屏幕
		  mWebSettings.setLoadWithOverviewMode(true);
		  
		  mWebSettings.setAppCacheEnabled(true);
	      mWebSettings.setDomStorageEnabled(true);
	      mWebSettings.setLoadsImagesAutomatically(true);
		  
		 
		  mWebview.setWebViewClient(new WebViewClient() {
	            @Override
	            public boolean shouldOverrideUrlLoading(WebView view, String url) {
	                view.loadUrl(url);
	                return true;
	            }
	        }); 
		  mWebview.loadUrl(url);
	  }
	
}
