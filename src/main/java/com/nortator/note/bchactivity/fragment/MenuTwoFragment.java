/*
 * Fills the contacts tab. loadFirstPage empties the local linkman table and asks PortalService for
 * the current user's list. When the request reports done, it reads every stored phone back into a
 * new PhoneNumberListAdapter. The list shown is therefore what the table holds once requestDone
 * runs, not the reply object itself.
 */
package com.nortator.note.bchactivity.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nortator.note.R;
import com.nortator.note.activity.adapter.PhoneNumberListAdapter;
import com.nortator.note.db.dao.PhoneLinkmanDao;
import com.nortator.note.logic.httprequest.PortalService;
import com.nortator.note.logic.httprequest.listener.GetPhoneListListener;

/**
 * 联系人：从门户获取当前用户的联系人并显示
 */
@SuppressLint("ValidFragment")
public class MenuTwoFragment extends Fragment {
	private Context mContext;
	private ListView phoneNumberListView;

	/**
	 * A tap on the tab selects it twice; a load asked for while one is under way is dropped, so the
	 * same linkmen are not stored twice.
	 */
	private boolean loading = false;

	public MenuTwoFragment(Context context) {
		this.mContext = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_one, null);
		phoneNumberListView = view.findViewById(R.id.phone_number_list);
		return view;
	}

	public void loadFirstPage() {
		if (loading) {
			return;
		}
		loading = true;
		final PhoneLinkmanDao phoneLinkmanDao = new PhoneLinkmanDao(mContext);
		// Cleared before the request, so rows from an earlier load are not read back along with
		// the new ones.
		phoneLinkmanDao.deleteAll();
		PortalService.getInstance().getPhoneList(mContext, new GetPhoneListListener() {
			@Override
			public void requestDone() {
				// Reset only in the callback, so the next load can start only after requestDone.
				loading = false;
				// phoneNumberListView is set in onCreateView, so the view has to exist before the
				// request completes.
				phoneNumberListView.setAdapter(new PhoneNumberListAdapter(phoneLinkmanDao.readAllPhones(), mContext));
			}
		});
	}
}
