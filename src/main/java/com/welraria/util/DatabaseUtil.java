/*
 * Stores and reads message records in the msg table of live.db through a private SQLiteOpenHelper
 * that creates the table on first use. Records are inserted from ContentValues, deleted and looked
 * up by the text column IDs, and read back a page at a time ordered by the autoincrement id
 * column. Each method opens its database from the helper.
 */
package com.welraria.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述:消息记录的数据库工具，按id存取和查询消息记录
 *
 */
public class DatabaseUtil {
    private static final String DB_NAME = "live.db";
    private static final String TABLE_MSG = "msg";
    private SQLiteOpenHelper mOpenHelper;

    public DatabaseUtil(Context context) {
        mOpenHelper = new DatabaseHelper(context);
    }

    /**
     * 插入数据
     * @param values
     */
    public void insertMessage(ContentValues values) {

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // The keys of values must be the column names IMG, IDs and CONTENT; insert returns -1 on
        // failure instead of throwing, and that result is dropped here.
        db.insert(TABLE_MSG, null, values);
        db.close();
    }

    /**
     * 删除数据
     */
    public void delMessage(String id) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // Matches the IDs column, not the numeric id key, and removes every row with that value.
        db.delete(TABLE_MSG, "IDs=? ", new String[]{id});
        db.close();
    }

    /**
     * 查询数据
     */
    public boolean queryRecord(String id) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from msg where IDs=?", new String[]{id});
        // Any row with that IDs value counts; the number of matches is not returned.
        if (cursor == null || cursor.getCount() == 0) {
            cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }

    public List<Map<String, Object>> getScrollData(int firstResult, int maxResult) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        Cursor cursor;
        // Offset then count in SQLite's LIMIT form: firstResult 20 and maxResult 10 give rows 21
        // to 30 by id.
        String sql = "select * from msg order by id asc limit " + firstResult + ","
                + maxResult;
        cursor = db.rawQuery(sql, null);
        if (cursor == null || cursor.getCount() == 0) {
            cursor.close();
            db.close();
            return list;
        } else {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("IMG", cursor.getString(cursor.getColumnIndex("IMG")));
                // The IDs column is exposed under the key ID, so callers see the keys IMG, ID and
                // CONTENT.
                map.put("ID", cursor.getString(cursor.getColumnIndex("IDs")));
                map.put("CONTENT",
                        cursor.getString(cursor.getColumnIndex("CONTENT")));
                list.add(map);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        }
        return list;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        private Context mContext;
        private static final int DATABASE_VERSION = 1;

        public DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DATABASE_VERSION);
            this.mContext = context;
        }

        @Override
        public void onCreate(SQLiteDatabase sqlitedatabase) {
            // IDs is a text column separate from the autoincrement primary key id; SQLite does not
            // enforce the varchar2 lengths.
            String sql = "create table msg( id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "IMG varchar2(10)," + "IDs varchar2(10), "
                    + "CONTENT varchar2(1024));";
            MyLog.i("H", "sql=" + sql);
            sqlitedatabase.execSQL(sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqlitedatabase, int i, int j) {
            MyLog.v("H", "DatabaseUtil Upgrading msg database from version "
                    + i + " to " + j + ", which will destroy all old data");
            // A version that did not rise leaves the table alone; otherwise the table and all its
            // rows are dropped and recreated empty.
            if (j <= i) {
                return;
            }
            sqlitedatabase.execSQL("DROP TABLE msg;");
            onCreate(sqlitedatabase);
        }
    }

}
