/*
 * Stores contact entries in table t_e_phone_linkman, with the columns telid, telnum, address,
 * beizhu, createtime and linkman. Lookups and deletes select rows by telnum, while update selects
 * them by telid. The methods use the query, insert, update and delete helpers inherited from
 * BaseRepository.
 */
package com.nortator.note.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.nortator.note.db.base.BaseRepository;
import com.nortator.note.logic.entity.vo.TelInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人Dao
 */
public class PhoneLinkmanDao extends BaseRepository<TelInfo> {

    private String phoneTable = "t_e_phone_linkman";

    public PhoneLinkmanDao(Context context) {
        super(context);
    }

    /**
     * Matches on telnum, not telid, and returns the first row found, or null when there is none.
     */
    public TelInfo getItemInfo(String phoneNumber) {
        String[] whereArgs = {phoneNumber};
        List<TelInfo> list = query(phoneTable, null, "telnum = ?", whereArgs, null, null, null, null);
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    public long insert(TelInfo tel) {
        ContentValues values = getContentValues(tel);
        return insert(phoneTable, null, values);
    }

    /**
     * Removes the "telid" key before writing, and selects the target row by telid converted to a
     * string.
     */
    public void update(TelInfo user) {
        // The id is left out of the written values so that the update cannot change a row's telid.
        // The id is only used in the where clause, as a string; for example, id 5 gives "5".
        ContentValues cv = getContentValues(user);
        cv.remove("telid");
        String whereClause = "telid = ?";
        String[] whereArgs = {user.getTelid() + ""};
        update(phoneTable, cv, whereClause, whereArgs);
    }

    /**
     * Although the parameter is called id, the filter is on telnum. Adding "" to a null id gives
     * the text "null", so such a call only deletes rows whose telnum is that text.
     */
    public void delete(String id) {
        delete(phoneTable, "telnum = ?", new String[]{id + ""});
    }

    public void deleteAll() {
        delete(phoneTable, null, null);
    }

    public void batchInsert() {

    }

    /**
     * Returns an empty list instead of null.
     */
    public List<TelInfo> readAllPhones() {
        List<TelInfo> results = query(phoneTable, null, null, null, null, null, null, null);
        if (results == null || results.isEmpty()) {
            return new ArrayList<>();
        }
        return results;
    }

    /**
     * Asks for one row ordered by telid, highest first, and returns that row's createtime. This is
     * the largest createtime only when createtime grows along with telid. An empty table gives 0.
     */
    public int getMaxTime() {
        int createtime = 0;
        List<TelInfo> list = query(phoneTable, null, null, null, null, null, " telid DESC ", 1);
        if (list != null && !list.isEmpty()) {
            TelInfo item = list.get(0);
            createtime = item.getCreatetime();
        }
        return createtime;
    }

    /**
     * telid and createtime are read with getInt, to match the integer columns. The other columns
     * are read as strings.
     */
    @Override
    public List<TelInfo> queryResult(Cursor query) {

        List<TelInfo> telList = new ArrayList<>();
        while(query.moveToNext()) {
            TelInfo tel = new TelInfo();
            tel.setTelid(query.getInt(query.getColumnIndex("telid")));
            tel.setTelnum(query.getString(query.getColumnIndex("telnum")));
            tel.setAddress(query.getString(query.getColumnIndex("address")));
            tel.setBeizhu(query.getString(query.getColumnIndex("beizhu")));
            tel.setCreatetime(query.getInt(query.getColumnIndex("createtime")));
            tel.setLinkman(query.getString(query.getColumnIndex("linkman")));
            telList.add(tel);
        }
        return telList;
    }

    /**
     * telid is written here so that insert stores it. update removes it again before writing.
     */
    private ContentValues getContentValues(TelInfo phone) {
        ContentValues cv = new ContentValues();
        cv.put("telid", phone.getTelid());
        cv.put("telnum", phone.getTelnum());
        cv.put("address", phone.getAddress());
        cv.put("beizhu", phone.getBeizhu());
        cv.put("createtime", phone.getCreatetime());
        cv.put("linkman", phone.getLinkman());
        return cv;
    }
}
