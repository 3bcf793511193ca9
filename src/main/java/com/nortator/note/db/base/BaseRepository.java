/*
 * Gives DAO subclasses query, insert, update and delete on the app database. Each call opens its
 * own connection through one DBHelper and closes it in a finally block, even when the call throws.
 * Subclasses turn a query cursor into typed rows by implementing queryResult, which runs while
 * both the cursor and the database are still open.
 */
package com.nortator.note.db.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * 数据访问基类，每次操作打开数据库，完成后关闭
 */
public abstract class BaseRepository<T> {

    private DBHelper dbHelper;

    public BaseRepository(Context context) {
        // One helper per repository, built with the shared database name and initial version from
        // DBConstant.
        dbHelper = new DBHelper(context, DBConstant.DB_NAME, DBConstant.DB_INIT_VERSION);
    }

    /**
     * A null limit means no limit.
     */
    public List<T> query(String table, String[] columns, String selection, String[] selectionArgs,
                         String groupBy, String having, String orderBy, Integer limit) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try (Cursor cursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy,
                limit == null ? null : String.valueOf(limit))) {
            // queryResult has to copy everything it needs out of the cursor, because
            // try-with-resources closes the cursor as this returns and the finally block then
            // closes the database.
            return queryResult(cursor);
        } finally {
            db.close();
        }
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // Returns the new row id, or -1 when SQLite reports the insert failed.
            return db.insert(table, nullColumnHack, values);
        } finally {
            db.close();
        }
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // Returns the number of rows changed.
            return db.update(table, values, whereClause, whereArgs);
        } finally {
            db.close();
        }
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // Returns the number of rows deleted; a null whereClause deletes every row in the
            // table.
            return db.delete(table, whereClause, whereArgs);
        } finally {
            db.close();
        }
    }

    abstract public List<T> queryResult(Cursor cursor);
}
