/*
 * Shows six fixed search keywords in a grid, in the order they are added, under a header with a
 * back button.
 */
package com.nortator.note.bchactivity;

import android.os.Bundle;
import android.widget.GridView;

import com.nortator.note.R;
import com.nortator.note.activity.base.BaseActivity;
import com.nortator.note.bchactivity.adapter.BroserKeyGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class BrowserSearchKeyListActivity extends BaseActivity {

    private GridView gridView;
    private List<String> keyList = new ArrayList<String>();
    private BroserKeyGridAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.serachkey_activity);
        setCommonHeader("搜索关键词", true);
        gridView = findViewById(R.id.gview);
        keyList.add("富豪榜");
        keyList.add("买房");
        keyList.add("车贷");
        keyList.add("五一小长假");
        keyList.add("高速堵车");
        keyList.add("网红小龙虾");

        // The adapter is built only after all six words are in the list, so no change notice is
        // needed.
        adapter = new BroserKeyGridAdapter(this, keyList);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
