/*
 * Collects free text from an EditText and checks it when the submit button is pressed. Blank input
 * is rejected with a toast.
 */
package com.nortator.note.bchactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nortator.note.R;
import com.nortator.note.activity.base.BaseActivity;
import com.nortator.note.utils.ToastUtils;

public class XiexiexieActivity extends BaseActivity {

	private EditText contentEditTextView;
	private Button submitBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xiexiexie_activity);
		setCommonHeader("写写写", true);
		
		contentEditTextView = this.findViewById(R.id.xxx_text);
		submitBtn = this.findViewById(R.id.submit_btn);

		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String content = contentEditTextView.getText().toString();
				// trim() makes whitespace-only input count as empty, so a field holding only
				// spaces shows the same prompt as an empty one.
				if(content==null || "".equals(content.trim())) {
					ToastUtils.toast(XiexiexieActivity.this, "请写入内容");
					// Returning here ends the click handler before anything after the check runs.
					return;
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
