/*
 * Holds the three header views, looked up by id under the given root view; findViewById gives null
 * for any id that root's layout lacks.
 */
package com.nortator.note.activity.view;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortator.note.R;

public class TopMenuHeader {
	public Button topMenuRight ;
	public RelativeLayout topMenuLeft ;
	public TextView topMenuTitle ;
	
	public TopMenuHeader(View v) {
		topMenuRight = v.findViewById(R.id.top_menu_right);
		topMenuLeft = v.findViewById(R.id.top_menu_left);
		topMenuTitle = v.findViewById(R.id.top_menu_title);
	}
}
