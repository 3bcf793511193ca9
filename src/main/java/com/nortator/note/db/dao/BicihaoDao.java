/*
 * Keeps one record of 13 text fields per phone number in table t_all_bicihao22, using the query,
 * insert and delete helpers inherited from BaseRepository. Records are turned into column values
 * by getContentValues and back into objects by queryResult. Both methods use the same 13 column
 * names as CREATE_BICIHAO in DBHelper, so adding a field means changing the table, both methods
 * and the entity together.
 */
package com.nortator.note.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.nortator.note.db.base.BaseRepository;
import com.nortator.note.logic.entity.vo.AllBicihao;

import java.util.ArrayList;
import java.util.List;

public class BicihaoDao extends BaseRepository<AllBicihao> {

    private String phoneTable = "t_all_bicihao22";

    public BicihaoDao(Context context) {
        super(context);
    }

    /**
     * Looks a record up by phone and returns the first match, or null when there is none. No order
     * is given, so with duplicate rows for one phone the row returned is not fixed.
     */
    public AllBicihao getItemInfo(String phoneNumber) {
        String[] whereArgs = {phoneNumber};
        List<AllBicihao> list = query(phoneTable, null, "phone = ?", whereArgs, null, null, null, null);
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Always adds a new row and does not first remove an existing row for the same phone. Repeated
     * calls can therefore leave duplicates.
     */
    public long insert(AllBicihao tel) {
        ContentValues values = getContentValues(tel);
        return insert(phoneTable, null, values);
    }

    /**
     * Removes every row for this phone, including any duplicates left by insert.
     */
    public void delete(String phone) {
        delete(phoneTable, "phone = ?", new String[]{phone});
    }

    /**
     * With a null where clause every row in the table is deleted.
     */
    public void deleteAll() {
        delete(phoneTable, null, null);
    }

    public void batchInsert() {

    }

    /**
     * Turns both a null and an empty query result into a new empty list, so the caller never gets
     * null.
     */
    public List<AllBicihao> readAllPhones() {
        List<AllBicihao> results = query(phoneTable, null, null, null, null, null, null, null);
        if (results == null || results.isEmpty()) {
            return new ArrayList<>();
        }
        return results;
    }

    /**
     * Each name must match its column exactly, including the mixed-case "allBeizhu". A misspelled
     * name makes getColumnIndex return -1 and the read then fails.
     */
    @Override
    public List<AllBicihao> queryResult(Cursor query) {

        List<AllBicihao> telList = new ArrayList<>();
        while(query.moveToNext()) {
            AllBicihao tel = new AllBicihao();
            tel.setPhone(query.getString(query.getColumnIndex("phone")));
            tel.setOpencome(query.getString(query.getColumnIndex("opencome")));
            tel.setOpenoff(query.getString(query.getColumnIndex("openoff")));
            tel.setHmdstatus(query.getString(query.getColumnIndex("hmdstatus")));
            tel.setBeizhu(query.getString(query.getColumnIndex("beizhu")));
            tel.setAllBeizhu(query.getString(query.getColumnIndex("allBeizhu")));
            tel.setSelfintro(query.getString(query.getColumnIndex("selfintro")));
            tel.setHangye(query.getString(query.getColumnIndex("hangye")));
            tel.setBiaoqian(query.getString(query.getColumnIndex("biaoqian")));
            tel.setTaidu(query.getString(query.getColumnIndex("taidu")));
            tel.setGuanxidu(query.getString(query.getColumnIndex("guanxidu")));
            tel.setPjnr(query.getString(query.getColumnIndex("pjnr")));
            tel.setHomepage(query.getString(query.getColumnIndex("homepage")));
            telList.add(tel);
        }
        return telList;
    }

    /**
     * A null getter value is stored as SQL NULL and comes back as null in queryResult.
     */
    private ContentValues getContentValues(AllBicihao phone) {
        ContentValues cv = new ContentValues();
        cv.put("phone", phone.getPhone());
        cv.put("opencome", phone.getOpencome());
        cv.put("openoff", phone.getOpenoff());
        cv.put("hmdstatus", phone.getHmdstatus());
        cv.put("beizhu", phone.getBeizhu());
        cv.put("allBeizhu", phone.getAllBeizhu());
        cv.put("selfintro", phone.getSelfintro());
        cv.put("hangye", phone.getHangye());
        cv.put("biaoqian", phone.getBiaoqian());
        cv.put("taidu", phone.getTaidu());
        cv.put("guanxidu", phone.getGuanxidu());
        cv.put("pjnr", phone.getPjnr());
        cv.put("homepage", phone.getHomepage());
        return cv;
    }
}
