/*
 * Reuses the phone-number list row for device contacts by turning each ContactBean into a TelInfo
 * that carries only name and number, then passing that list to PhoneNumberListAdapter.
 */
package com.nortator.note.bchactivity.adapter;

import android.content.Context;

import com.nortator.note.activity.adapter.PhoneNumberListAdapter;
import com.nortator.note.logic.entity.vo.TelInfo;
import com.nortator.note.vo.ContactBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录联系人列表，行与联系人列表相同：姓名、号码，拨打按钮拨打该号码
 */
public class BchListAdapter extends PhoneNumberListAdapter {

    public BchListAdapter(Context context, List<ContactBean> list) {
        // The conversion is static because it has to run before super, which receives the
        // converted list.
        super(toTelInfoList(list), context);
    }

    private static List<TelInfo> toTelInfoList(List<ContactBean> list) {
        List<TelInfo> telList = new ArrayList<TelInfo>();
        // One TelInfo per contact, in the same order; the other TelInfo fields keep their
        // defaults.
        for (ContactBean contact : list) {
            TelInfo tel = new TelInfo();
            tel.setLinkman(contact.getDesplayName());
            tel.setTelnum(contact.getPhoneNum());
            telList.add(tel);
        }
        return telList;
    }
}
