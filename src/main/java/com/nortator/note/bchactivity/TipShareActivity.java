/*
 * Displays fixed tip text under the common header. Three paragraphs are concatenated, rendered
 * once with Html.fromHtml, and set on the content view.
 */
package com.nortator.note.bchactivity;

import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import com.nortator.note.R;
import com.nortator.note.activity.base.BaseActivity;

public class TipShareActivity extends BaseActivity {

	private TextView contentTextView;
	private Button shareBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain a view with id content. Otherwise findViewById below returns
		// null and setText throws.
		setContentView(R.layout.tip_share_activity);
		setCommonHeader("分享方法", true);

		contentTextView = this.findViewById(R.id.content);
		String content = "";
		// Every paragraph here ends with <br><br>, including the last one, so the rendered text
		// ends with trailing line breaks.
		content = content
				+ "&nbsp;&nbsp;&nbsp;&nbsp;不充值（只发圈分享）也可以成为会员，详见“不充值获得会员”窗口。<br><br>";
		content = content
				+ "&nbsp;&nbsp;&nbsp;&nbsp;发圈或“群”或动态或论坛帖子。图片和文字最好都发。先保存图片到手机，然后复制需要发布的文字，在您经常发消息的地方分享几处。<br><br>";
		content = content
				+ "&nbsp;&nbsp;&nbsp;&nbsp;与您通话时，接通（前）在对方手机上已经显示多人对您的评述，这就是【彼此号】手机软件。无论您是否安装，对方都可以看到多人对您的评述。您安装后也可看到，如果您认为评述不符，自动核实机主身份后有权设置在别人手机上禁显。另外，来去电，接通（之前）通常仅在您自己的手机上显示（关于对方的）提醒笔记。同事间相互关联后，接通（前）还可自动显示同事对此号码的笔记。这些接通前的预知功能让您在电话里回答对方的问题时得心应手。即使10年后打来电话，接通（之前）您手机上也会显示双方早前的账单式情况记录（是接通前，不是事后诸葛亮），让对方体验到您能记住先前细节的神奇记忆力。官方网站WWWnotesiteEXAMPLE【彼此号】的拼音notesite前后加点才能打开，或网上搜索“彼此号”。<br><br>";
		contentTextView.setText(Html.fromHtml(content));
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
