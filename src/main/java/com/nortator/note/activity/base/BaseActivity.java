/*
 * Base screen for the app's activities. On create it removes the window title and registers the
 * activity with the application singleton. It also offers helpers that fill in or hide a shared
 * header found in whatever layout the subclass has set. Both header helpers look their views up
 * under the decor view, so they must run after setContentView, as the shown subclasses do.
 */
package com.nortator.note.activity.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import com.nortator.note.activity.view.TopMenuHeader;
import com.nortator.note.application.MyApplication;

public class BaseActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before any content is added, so this comes first in
		// onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
	}

	/**
	 * The right-hand button is always hidden. The left area is shown only when leftShowFlag is
	 * true, and it then steps back through the application singleton.
	 */
	public void setCommonHeader(String title, boolean leftShowFlag) {
		TopMenuHeader topMenu = new TopMenuHeader(getWindow().getDecorView());
		topMenu.topMenuTitle.setText(title);
		topMenu.topMenuTitle.setTextColor(Color.parseColor("#ffffff"));

		if (leftShowFlag) {
			topMenu.topMenuLeft.setVisibility(View.VISIBLE);
			topMenu.topMenuLeft.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MyApplication.getInstance().back();
				}
			});
		} else {
			topMenu.topMenuLeft.setVisibility(View.GONE);
		}
		topMenu.topMenuRight.setVisibility(View.GONE);
	}

	public void setHeaderHidden() {
		TopMenuHeader topMenu = new TopMenuHeader(getWindow().getDecorView());
		((View) topMenu.topMenuTitle.getParent()).setVisibility(View.GONE);
	}
}
