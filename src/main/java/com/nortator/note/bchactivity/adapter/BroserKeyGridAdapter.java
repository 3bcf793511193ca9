/*
 * Shows each search keyword string as one text cell, using the platform's one-line list item
 * layout.
 */
package com.nortator.note.bchactivity.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 搜索关键词，每格一个
 */
public class BroserKeyGridAdapter extends ArrayAdapter<String> {

    public BroserKeyGridAdapter(Context context, List<String> keyList) {
        super(context, android.R.layout.simple_list_item_1, keyList);
    }
}
