/*
 * Settings tab, with a logout entry and a version line naming the installed version. Logout asks
 * for confirmation, clears the cached user info, calls deleteAll on PhoneLinkmanDao and then opens
 * the login screen. Tapping the version line only shows a toast.
 */
package com.nortator.note.bchactivity.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortator.note.R;
import com.nortator.note.activity.LoginActivity;
import com.nortator.note.db.dao.PhoneLinkmanDao;
import com.nortator.note.utils.CacheService;
import com.nortator.note.utils.ToastUtils;
import com.nortator.note.utils.VersionUtils;
import com.nortator.note.utils.alertdialog.AlertConfirmListener;
import com.nortator.note.utils.alertdialog.CommonAlertDialog;

@SuppressLint("ValidFragment")
public class MenuThreeFragment extends Fragment {
	/**
	 * Context passed in by the creating activity; used for the dialog, toasts, cache and DAO.
	 */
	private Context mContext;

	private TextView logoutTextView;
	private TextView versionCheckTextView;

	public MenuThreeFragment(Context context) {
		this.mContext = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_three, null);

		logoutTextView = view.findViewById(R.id.logout_btn);
        logoutTextView.setOnClickListener(logoutListener);

		versionCheckTextView = view.findViewById(R.id.version_t);
		// The label is the update string followed by the installed version in parentheses.
		versionCheckTextView.setText(getString(R.string.version_update)+"("+ VersionUtils.getVersion(mContext)+")");
		versionCheckTextView.setOnClickListener(versionCheckDataListener);
		return view;
	}

	/**
	 * The settings tab has nothing paged, so there is nothing to load.
	 */
	public void loadFirstPage() {
	}

	private View.OnClickListener logoutListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			CommonAlertDialog.showConfirm(mContext, "确定要退出吗", new AlertConfirmListener() {
				@Override
				public void confirmFunc() {
					// Both stores are cleared before the login screen is started.
					CacheService.clearUserInfo(mContext);

					PhoneLinkmanDao phoneLinkmanDao = new PhoneLinkmanDao(mContext);
					phoneLinkmanDao.deleteAll();

					Intent intent = new Intent(mContext, LoginActivity.class);
					// This is the fragment's startActivity, which needs the fragment still
					// attached to its activity.
					startActivity(intent);
				}
			});
		}
	};

	private View.OnClickListener versionCheckDataListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// No check is made; the same fixed toast appears on every tap.
			ToastUtils.toast(mContext, "已经是最新版本");
		}
	};
}
