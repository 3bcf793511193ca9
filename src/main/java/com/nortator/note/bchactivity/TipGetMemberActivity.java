/*
 * Shows a fixed HTML-formatted explanation screen under the shared BaseActivity header and offers
 * a button that opens TipShareActivity. onCreate appends the paragraphs to one string, renders it
 * once through Html.fromHtml, and then wires the button. onResume only defers to the base class.
 */
package com.nortator.note.bchactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nortator.note.R;
import com.nortator.note.activity.base.BaseActivity;

public class TipGetMemberActivity extends BaseActivity {

	private TextView contentTextView;
	private Button shareBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tip_getmember_activity);
		setCommonHeader("不充值获得会员", true);

		contentTextView = this.findViewById(R.id.content);
		shareBtn = this.findViewById(R.id.share_btn);
		String content = "";
		// Each paragraph begins with four &nbsp; entities for a first-line indent and ends with
		// <br><br>, so the rendered text has a blank line between paragraphs. The last paragraph
		// has no trailing breaks.
		content = content
				+ "&nbsp;&nbsp;&nbsp;&nbsp;同一个人有时需要轻松感，有时需要成就感。"
				+ "需要轻松感就直接充值获得会员期。如果一时兴起打算展示一番伸手，那就发圈分享让大家安装从而获得点赞权。点赞可以获得会员期，充值人被点赞也可获得额外的会员期。之前是会员的自动从到期日延续会员。<br><br>";
		content = content
				+ "&nbsp;&nbsp;&nbsp;&nbsp;无需成为会员也可拥有点赞权，无需让谁充值会员，看到他充值后即可点赞，点赞后（您他双方）即可同时获得额外的会员期，服务器会根据具体情况自动判断赠予多久会员期。<br><br>";
		content = content
				+ "&nbsp;&nbsp;&nbsp;&nbsp;彼此号具有“话务员同事客服协作”功能，大单位享受集团购买等特权。大单位会员期用于本单位同事分割使用，个人会员期可分割给自家的其他号码，【彼此号】不建议销售型营利分割。<br><br>";
		content = content
				+ "&nbsp;&nbsp;&nbsp;&nbsp;通过您发圈分享而安装的人士，其首次登录时间会比您晚，这是判断您分享成果的方法。"
				+ "获得点赞权之前，首次登录时间比您晚的，其名称在您彼此号通讯录里显示为红色，一目了然，"
				+ "达到28人后，即可拥有点赞权。"
				+ "然后，任何人，无论其首次登录时间比您早晚，也无论其在不在您的彼此号通讯录，相互无需建立固定的利益关系，甚至是没有任何联系的人，您都可以给他点赞。<br><br>";
		content = content + "&nbsp;&nbsp;&nbsp;&nbsp;获得点赞权后，进入“权重界面”去点赞。开始分享吧，正好测验一下圈里人有谁在关注您。";
		contentTextView.setText(Html.fromHtml(content));

		// Each click starts a new TipShareActivity on top of this one, and the intent carries no
		// extras.
		shareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(TipGetMemberActivity.this, TipShareActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
