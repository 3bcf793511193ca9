package com.nortator.note.bchactivity.view;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortator.note.R;

/**
 * Holds the three views of the shared top menu bar, looked up once from the given root view.
 */
public class TopMenuHeader {

    public Button topMenuRight;

    public RelativeLayout topMenuLeft;

    public TextView topMenuTitle;

    /**
     * The view must contain the top_menu_right, top_menu_left and top_menu_title ids with these
     * widget types, or a field is null or the assignment throws ClassCastException.
     */
    public TopMenuHeader(View view) {
        topMenuRight = view.findViewById(R.id.top_menu_right);
        topMenuLeft = view.findViewById(R.id.top_menu_left);
        topMenuTitle = view.findViewById(R.id.top_menu_title);
    }
}
