/*
 * Holds the database name and starting schema version as static values.
 */
package com.nortator.note.db.base;

public class DBConstant {

    public static String DB_NAME = "phoneManage";

    public static int DB_INIT_VERSION = 1;
}
