/*
 * First tab, listing call history. The list is fetched once through ContactsMsgUtils on a
 * background thread and kept in the field, and later refreshes reuse it. Either way, message 0 to
 * the handler builds a new adapter on the main thread, where views may be touched.
 */
package com.nortator.note.bchactivity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nortator.note.R;
import com.nortator.note.activity.adapter.HistoryCallListAdapter;
import com.nortator.note.utils.ContactsMsgUtils;
import com.nortator.note.vo.CallPO;

import java.util.List;

@SuppressLint("ValidFragment")
public class MenuOneFragment extends Fragment {
    /**
     * Null until the first fetch ends; after that it stays set, so later refreshes show the same
     * entries without fetching again.
     */
    List<CallPO> list = null;
    private Context mContext;
    private ListView phoneNumberListView;
    private HistoryCallListAdapter listAdapter;

    public MenuOneFragment(Context context, Activity activity) {
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one, null);
        phoneNumberListView = view.findViewById(R.id.phone_number_list);
        phoneNumberListView.setOnItemClickListener(phoneItemOnItemClickListener);
        // Runs each time the view is created, for example when the pager rebuilds this page.
        dataRefresh();
        return view;
    }

    /**
     * 点击条目时的监听
     */
    private AdapterView.OnItemClickListener phoneItemOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };
    /**
     * With no Looper given, the handler binds to the thread that creates the fragment, here the
     * main thread, so handleMessage may set the adapter.
     */
    private Handler refreshListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    listAdapter = new HistoryCallListAdapter(list, mContext);
                    phoneNumberListView.setAdapter(listAdapter);
                    break;
            }
        }
    };

    private void dataRefresh() {
        loadListData();
    }

    /**
     * Called each time the tab is selected.
     */
    public void loadFirstPage() {
        dataRefresh();
    }

    private void loadListData() {
        // For example, the first load starts the thread; once the list is kept, each later call
        // posts message 0 at once.
        if (list == null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
					list = ContactsMsgUtils.getCallList(mContext, null);
                    // Sent only after the field is assigned, so the handler builds its adapter
                    // from the new list.
                    refreshListHandler.sendEmptyMessage(0);
                }
            }).start();
        } else {
            refreshListHandler.sendEmptyMessage(0);
        }

    }
}
