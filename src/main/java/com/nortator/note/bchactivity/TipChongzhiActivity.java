package com.nortator.note.bchactivity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.nortator.note.R;
import com.nortator.note.activity.base.BaseActivity;

/**
 * Static help screen explaining recharge-based membership; it only renders fixed HTML text and
 * holds no state.
 */
public class TipChongzhiActivity extends BaseActivity {

	private TextView contentTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tip_chongzhi_activity);
		setCommonHeader("充值或延续会员", true);

		contentTextView = this.findViewById(R.id.content);
		String content = "";
		content = content
				+ "&nbsp;&nbsp;&nbsp;&nbsp;充值一年（含）以上会员，当即获得会员期和点赞权，有人为充值人点赞后，充值人同时也获得额外的会员期，自己无法点赞自己。"
				+ "给别人充值一年（含）以上会员也行，被动成为会员的无法获得点赞权。";
		// Html.fromHtml turns the &nbsp; entities into a visible first-line indent; setText on the
		// raw string would show them literally.
		contentTextView.setText(Html.fromHtml(content));
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
