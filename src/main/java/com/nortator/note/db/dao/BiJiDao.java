/*
 * Stores one note per phone number in table t_e_bj_t, which has the columns phone and content. It
 * uses the query, insert and delete helpers inherited from BaseRepository. queryResult turns
 * cursor rows into Biji objects, and getContentValues turns a Biji into column values for writing.
 */
package com.nortator.note.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.nortator.note.db.base.BaseRepository;
import com.nortator.note.logic.entity.vo.Biji;

import java.util.ArrayList;
import java.util.List;

public class BiJiDao extends BaseRepository<Biji> {

    private String phoneTable = "t_e_bj_t";

    public BiJiDao(Context context) {
        super(context);
    }

    /**
     * Deleting before inserting keeps at most one row per phone, as long as notes are written only
     * through this method. For example, saving "a" and then "b" for the same number leaves only
     * "b".
     */
    public void saveBiJi(String phone, String content) {
        // 删除
        delete(phone);
        // 保存
        Biji bj = new Biji();
        bj.setPhone(phone);
        bj.setContent(content);

        insert(bj);
    }

    /**
     * Returns the first matching row, or null when nothing matches. No order is given, so if plain
     * insert has added duplicates for one phone, which row comes first is not fixed.
     */
    public Biji getItemInfo(String phoneNumber) {
        String[] whereArgs = {phoneNumber};
        List<Biji> list = query(phoneTable, null, "phone = ?", whereArgs, null, null, null, null);
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Adds a row without removing older ones, so calling this directly can leave several notes for
     * one phone.
     */
    public long insert(Biji tel) {
        ContentValues values = getContentValues(tel);
        return insert(phoneTable, null, values);
    }

    public void delete(String phone) {
        delete(phoneTable, "phone = ?", new String[]{phone});
    }

    /**
     * A null where clause matches every row, so this empties the table.
     */
    public void deleteAll() {
        delete(phoneTable, null, null);
    }

    public void batchInsert() {

    }

    /**
     * Returns an empty list instead of null, so callers can loop over the result without a null
     * check.
     */
    public List<Biji> readAllPhones() {
        List<Biji> results = query(phoneTable, null, null, null, null, null, null, null);
        if (results == null || results.isEmpty()) {
            return new ArrayList<>();
        }
        return results;
    }

    /**
     * The column names must match t_e_bj_t exactly. Columns are looked up by name because a null
     * projection returns them in table order.
     */
    @Override
    public List<Biji> queryResult(Cursor query) {

        List<Biji> telList = new ArrayList<>();
        while(query.moveToNext()) {
            Biji tel = new Biji();
            tel.setPhone(query.getString(query.getColumnIndex("phone")));
            tel.setContent(query.getString(query.getColumnIndex("content")));
            telList.add(tel);
        }
        return telList;
    }

    private ContentValues getContentValues(Biji phone) {
        ContentValues cv = new ContentValues();
        cv.put("phone", phone.getPhone());
        cv.put("content", phone.getContent());
        return cv;
    }
}
