package com.nortator.note.db.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 数据库帮助类
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Every statement uses "if not exists", so running onCreate against a file that already holds
     * these tables leaves existing data untouched.
     */
    public static final String CREATE_BICIHAO = "create table if not exists t_all_bicihao22 (phone text, opencome text , openoff text ,hmdstatus text ,beizhu text ,allBeizhu text, selfintro text, hangye text, biaoqian text, taidu text, guanxidu text, pjnr text, homepage text)";

    public static final String CREATE_BIJI = "create table if not exists t_e_bj_t (phone text, content text)";

    public static final String CREATE_LINKMAN = "create table if not exists t_e_phone_linkman (telid integer, telnum text, address text, beizhu text, createtime integer, linkman text)";

    /**
     * 数据库所在的目录，位于外部存储根目录下
     */
    private static final String DATABASE_PATH = Environment.getExternalStorageDirectory() + "/";

    /**
     * The name and version go to SQLiteOpenHelper, but the database is opened through the file
     * path built in getWritableDatabase.
     */
    public DBHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_BICIHAO);

        db.execSQL(CREATE_BIJI);

        db.execSQL(CREATE_LINKMAN);
    }

    /**
     * 执行某个版本的数据库结构变更，目前没有任何变更
     *
     * @param db
     * @param version 当前版本
     * @param isNew
     */
    private void upgradeSqlData(SQLiteDatabase db, int version, boolean isNew) {
    }

    /**
     * 升级数据库
     *
     * @param db         数据库对象
     * @param oldVersion 旧版本号
     * @param newVersion 新版本号
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs one step per version, from oldVersion + 1 up to newVersion inclusive. For example,
        // 1 to 3 runs steps 2 and 3; equal versions run nothing.
        for (int index = oldVersion + 1; index <= newVersion; index++) {
            upgradeSqlData(db, index, false);
        }
    }

    /**
     * 降级数据库
     *
     * @param db         数据库对象
     * @param oldVersion 旧版本号
     * @param newVersion 新版本号
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Walks down from oldVersion - 1 to newVersion inclusive. For example, 3 to 1 runs steps 2
        // and 1.
        for (int index = oldVersion - 1; index >= newVersion; index--) {
            upgradeSqlData(db, index, false);
        }
    }

    /**
     * Opens phonemanage/phonemanagedb.db under external storage, creating the folder and the file
     * first if they are missing, and creates the tables that are missing. A failure to create
     * the file is only printed, and opening is still attempted.
     */
    @Override
    public SQLiteDatabase getWritableDatabase() {
        File path = new File(DATABASE_PATH + "phonemanage");
        if (!path.exists()) {
            path.mkdirs();
        }
        File file = new File(path, "phonemanagedb.db");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        onCreate(db);
        return db;
    }

    /**
     * Reads and writes share the same database file.
     */
    @Override
    public SQLiteDatabase getReadableDatabase() {
        return getWritableDatabase();
    }
}
