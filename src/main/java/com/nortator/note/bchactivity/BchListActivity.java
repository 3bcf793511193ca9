/*
 * Shows a list under one of two tabs. Tab 0 fills it at once with ten generated sample rows. Tab 1
 * starts a contacts query on a background handler and shows one row per contact when the result
 * arrives. currentType records the chosen tab and is checked on completion, and the starting tab
 * comes from the "type" intent extra through the same click listener a tap uses.
 */
package com.nortator.note.bchactivity;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nortator.note.R;
import com.nortator.note.activity.adapter.PhoneNumberListAdapter;
import com.nortator.note.activity.base.BaseActivity;
import com.nortator.note.bchactivity.adapter.BchListAdapter;
import com.nortator.note.logic.entity.vo.TelInfo;
import com.nortator.note.utils.ToastUtils;
import com.nortator.note.vo.ContactBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BchListActivity extends BaseActivity {

    private ListView listView;
    /**
     * Adapter for the sample tab, replaced by a new one each time that tab loads.
     */
    private PhoneNumberListAdapter phoneNumberListAdapter;

    private Context mContext;


    /**
     * Contacts from the latest query result, rebuilt from scratch on each result.
     */
    private List<ContactBean> list;
    private BchListAdapter adapter;
    private TextView bchTextView;
    private TextView txlTextView;

    private AsyncQueryHandler asyncQueryHandler;
    /**
     * Maps a contact id to the first row read for it, so further numbers of the same contact are
     * skipped.
     */
    private Map<Integer,ContactBean> contactIdMap=null;

    /**
     * 0 for the sample tab, 1 for contacts; set by the tab listener before loading starts.
     */
    private int currentType = 0;

    /**
     * 点击条目时的监听
     */
    private AdapterView.OnItemClickListener phoneItemOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ToastUtils.toastLong(mContext, "等待开发");
        }
    };

    private View.OnClickListener categoryClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Each branch stores the tab, starts its load, then swaps the two tab colours so only
            // the chosen one is blue.
            switch (view.getId()) {
                case R.id.bch:
                    currentType = 0;
                    loadListData(0);
                    bchTextView.setTextColor(mContext.getResources().getColor(R.color.common_blue));
                    txlTextView.setTextColor(mContext.getResources().getColor(R.color.light_gray));
                    break;
                case R.id.txl:
                    // As in the other branch, the type is set before loading starts, since the
                    // contacts are shown only while their tab is the chosen one.
                    currentType = 1;
                    loadListData(1);
                    bchTextView.setTextColor(mContext.getResources().getColor(R.color.light_gray));
                    txlTextView.setTextColor(mContext.getResources().getColor(R.color.common_blue));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bch_list_activity);
        setCommonHeader("彼此号", true);
        mContext = this;
        listView = findViewById(R.id.phone_number_list);
        listView.setOnItemClickListener(phoneItemOnItemClickListener);

        bchTextView = findViewById(R.id.bch);
        txlTextView = findViewById(R.id.txl);

        bchTextView.setOnClickListener(categoryClickListener);
        txlTextView.setOnClickListener(categoryClickListener);

        // Created before the performClick below, since choosing the contacts tab starts a query
        // through this handler at once.
        asyncQueryHandler = new MyAsyncQueryHandler(mContext.getContentResolver());

        Bundle bundle = this.getIntent().getExtras();
        // Stays "0" with no extras; a bundle without "type" yields null, which "1".equals also
        // rejects, so the sample tab is shown.
        String type = "0";
        if (bundle != null) {
             type = bundle.getString("type");
        }

        if ("1".equals(type)) {
            // performClick runs categoryClickListener on the spot, so the first load starts before
            // onCreate returns.
            txlTextView.performClick();
        } else {
            bchTextView.performClick();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /***
     * 读取通讯录开线程
     */
    private void init() {
        // Phone data holds one row per number, not per contact, which is why onQueryComplete
        // de-duplicates by contact id.
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

        // This order fixes the indexes 0 to 6 read in onQueryComplete, so adding or moving a
        // column means changing those reads too.
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
                ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY


        };
        String selection = null;
        String selectionArgs []= null ;

        // Token 0 and a null cookie reach onQueryComplete unchanged; it does not read them.
        asyncQueryHandler.startQuery(0, null, uri, projection,
                selection,selectionArgs, "sort_key COLLATE LOCALIZED asc");
    }

    private void loadListData(int type) {
        if (type == 1) {
            this.init();
        } else {
            // All ten rows share one number, and their names differ only by the suffix 0 to 9.
            List<TelInfo> list = new ArrayList<TelInfo>();
            for (int i = 0; i < 10; i++) {
                TelInfo item = new TelInfo();
                item.setTelnum("13896523685");
                item.setLinkman("测试号码 - " + i);
                list.add(item);
            }
            phoneNumberListAdapter = new PhoneNumberListAdapter(list, mContext);
            listView.setAdapter(phoneNumberListAdapter);
        }
    }


    /**
     * AsyncQueryHandler calls onQueryComplete on the thread that built it, here the UI thread, so
     * the adapter can be set directly.
     */
    private class MyAsyncQueryHandler extends AsyncQueryHandler {

        public MyAsyncQueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // With no cursor or zero rows, the adapter is left as it was, so the previous tab's
            // list stays visible; so does a result that comes after the sample tab was chosen again.
            if ((cursor != null) && (cursor.getCount() > 0) && currentType == 1) {
                contactIdMap = new HashMap<Integer, ContactBean>();
                list = new ArrayList<ContactBean>();
                // 游标初始为开始位置
                cursor.moveToFirst();
                // For example, rows (contact 7, A), (7, B), (9, C) give two beans: contact 7 with
                // number A, then contact 9 with C. Sort order decides which number is kept.
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    // 取得联系人名字
                    String name = cursor.getString(1);
                    String number = cursor.getString(2);

                    String sortKey = cursor.getString(3);
                    int  contactId = cursor.getInt(4);
                    Long photoId = cursor.getLong(5);
                    String lookUpKey = cursor.getString(6);
                    if ( !contactIdMap.containsKey(contactId)) {
                        ContactBean contact = new ContactBean();
                        contact.setDesplayName(name);
                        contact.setPhoneNum(number);
                        contact.setSortKey(sortKey);
                        contact.setPhotoId(photoId);
                        contact.setLookUpKey(lookUpKey);
                        list.add(contact);

                        contactIdMap.put(contactId, contact);
                    }

                }
                if (list.size() > 0) {
                    setAdapter(list);
                }
            }

            // The superclass call comes after the cursor has been read and closed.
            if (cursor != null) {
                cursor.close();
            }
            super.onQueryComplete(token, cookie, cursor);
        }

    }

    /**
     * A fresh adapter is built around the given list each time, rather than the old one being
     * updated.
     */
    private void setAdapter(List<ContactBean> list) {
        adapter = new BchListAdapter(mContext,
                list);
        listView.setAdapter(adapter);
    }
}
