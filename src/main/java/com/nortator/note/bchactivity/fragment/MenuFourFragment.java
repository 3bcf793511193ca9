/*
 * Builds the More tab from fragment_four, where one shared click listener is attached to each of
 * the six entry buttons. A click maps the button's id to the screen to start, with every Intent
 * built from the context given at construction. The contact-list screen opens in two modes, told
 * apart by a "type" extra.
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

import com.nortator.note.R;
import com.nortator.note.bchactivity.BchListActivity;
import com.nortator.note.bchactivity.BrowserSearchKeyListActivity;
import com.nortator.note.bchactivity.TipChongzhiActivity;
import com.nortator.note.bchactivity.TipGetMemberActivity;
import com.nortator.note.bchactivity.XiexiexieActivity;

/**
 * 更多：打开其他各页面的入口
 */
@SuppressLint("ValidFragment")
public class MenuFourFragment extends Fragment {
	private Context mContext;

	/**
	 * Every id here has to exist in fragment_four, or findViewById returns null and the loop in
	 * onCreateView throws.
	 */
	private static final int[] ENTRY_IDS = {R.id.bch_list_btn, R.id.txl_list_btn, R.id.search_key_btn,
			R.id.xiexiexie_btn, R.id.chongzhi_btn, R.id.getmember_btn};

	public MenuFourFragment(Context context) {
		this.mContext = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_four, null);
		for (int id : ENTRY_IDS) {
			// The one listener serves all entries; the clicked view's id picks the target screen.
			view.findViewById(id).setOnClickListener(entryListener);
		}
		return view;
	}

	/**
	 * The entries are fixed, so there is nothing to load.
	 */
	public void loadFirstPage() {
	}

	/**
	 * A field initializer, so the listener exists from construction, before onCreateView attaches
	 * it.
	 */
	private View.OnClickListener entryListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Intent intent;
			switch (view.getId()) {
				case R.id.bch_list_btn:
					// bch_list_btn and txl_list_btn open the same screen; only the type extra, "0"
					// or "1", tells them apart.
					intent = new Intent(mContext, BchListActivity.class).putExtra("type", "0");
					break;
				case R.id.txl_list_btn:
					intent = new Intent(mContext, BchListActivity.class).putExtra("type", "1");
					break;
				case R.id.search_key_btn:
					intent = new Intent(mContext, BrowserSearchKeyListActivity.class);
					break;
				case R.id.xiexiexie_btn:
					intent = new Intent(mContext, XiexiexieActivity.class);
					break;
				case R.id.chongzhi_btn:
					intent = new Intent(mContext, TipChongzhiActivity.class);
					break;
				// Of ENTRY_IDS, only getmember_btn reaches this branch, so it opens
				// TipGetMemberActivity.
				default:
					intent = new Intent(mContext, TipGetMemberActivity.class);
					break;
			}
			// Started through the fragment, so the fragment has to be attached when the click
			// arrives.
			startActivity(intent);
		}
	};
}
