/*
 * Reads province and city rows from the citys.db SQLite database: lists of provinces, the cities
 * of one province as maps or as plain name arrays, and a city code looked up by name. The helper's
 * onCreate and onUpgrade do nothing, so the provinces and citys tables must already exist in
 * citys.db. Every query method opens the database with getReadableDatabase and closes it before
 * returning, so each call reopens it.
 */
package com.welraria.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能描述:sqLite 打开、创建、数据库操作 参考例子：getAllProvinces getCity
 *
 */

public class DBHelper extends SQLiteOpenHelper {

    public final static String CITY_DB_NAME = "citys.db";
    public final static int DATABASE_VERSION = 1;

    public DBHelper(Context context) {
        super(context, CITY_DB_NAME, null, DATABASE_VERSION);
    }

    /**
     * Creates no schema; on a database without these tables every query throws SQLiteException.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * 从省表获取列表数据
     * 1. 查询字段
     * 2. 利用查询字段获取查询语句Cursor
     * 3. 遍历语句获取数据
     */
    public ArrayList<HashMap<String, Object>> getAllProvinces() {

        String[] columns = {"name", "_id"};
        SQLiteDatabase db = getReadableDatabase();
        // There is no ORDER BY, so row order is whatever SQLite returns.
        Cursor cursor = db.query("provinces", columns, null, null, null, null, null);
        ArrayList<HashMap<String, Object>> lists = new ArrayList<>();

        // Each pass moves first and then reads. The loop stops when there is no next row to move
        // to.
        while (cursor.moveToNext()) {

            HashMap<String, Object> item = new HashMap<>();
            String provinceName = cursor.getString(cursor.getColumnIndex("name"));
            String _id = cursor.getString(cursor.getColumnIndex("_id"));
            item.put("name", provinceName);
            item.put("_id", _id);
            lists.add(item);
        }
        cursor.close();
        db.close();
        return lists;
    }

    /**
     * Returns only province names in an array of the caller's length; length must be at least the
     * row count or the loop throws ArrayIndexOutOfBoundsException, and extra slots stay null.
     */
    public String[] getAllProvincesArray(int length) {
        String[] columns = {"name", "_id"};
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("provinces", columns, null, null, null, null, null);

        String[] lists = new String[length];
        int i = 0;
        while (cursor.moveToNext()) {
            String provinceName = cursor.getString(cursor.getColumnIndex("name"));
            lists[i] = provinceName;
            i++;
        }

        cursor.close();
        db.close();
        return lists;
    }

    /**
     * 从城市表获取某一省的城市列表
     * 1. 查询字段
     * 2. 查询条件
     * 3. 查询条件的值，此参数要用数组，以表示可以设置多个条件。
     * 4. 利用上面的查询获取Cursor对象
     * 5. 遍历获取数据
     *
     * @param pid 对应省的id
     */
    public ArrayList<HashMap<String, Object>> getCity(String pid) {
        //先从获取数据库对象
        SQLiteDatabase db = getReadableDatabase();

        ArrayList<HashMap<String, Object>> cityLists = new ArrayList<>();
        if (db.isOpen()) {
            // A null column list returns all columns; pid is bound as a parameter rather than
            // joined into the SQL.
            Cursor cursor = db.query("citys", null, "province_id=?", new String[]{pid}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    HashMap<String, Object> item = new HashMap<>();
                    String cityName = cursor.getString(cursor.getColumnIndex("name"));
                    String city_num = cursor.getString(cursor.getColumnIndex("city_num"));
                    item.put("name", cityName);
                    item.put("city_num", city_num);
                    cityLists.add(item);
                }
            }
            cursor.close();
            db.close();
        }

        return cityLists;
    }

    public String[] getCityArray(String pid,int length) {
        //先从获取数据库对象
        SQLiteDatabase db = getReadableDatabase();

        // Same sizing rule as getAllProvincesArray: too small throws, too large leaves trailing
        // nulls, and if the database is not open every slot is null.
        String[] cityLists = new String[length];
        if (db.isOpen()) {
            int i = 0;
            Cursor cursor = db.query("citys", null, "province_id=?", new String[]{pid}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String cityName = cursor.getString(cursor.getColumnIndex("name"));
                    cityLists[i] = cityName;
                    i++;
                }
            }
            cursor.close();
            db.close();
        }

        return cityLists;
    }

    private String parseName(String name) {
        // Each pattern is anchored at the end and applied in order 市, 县, 区, so a name ending in 县市
        // loses 市 first and then 县, while one ending in 区 loses only that character.
        name = name.replaceAll("市$", "");
        name = name.replaceAll("县$", "");
        name = name.replaceAll("区$", "");
        return name;
    }

    public String getCityCodeByName(String name){
        //先从获取数据库对象
        SQLiteDatabase db = getReadableDatabase();

        String city_num = null;
        if (db.isOpen()) {
            // The search term is the stripped name, so input with or without one of these suffixes
            // finds the same row; a null name throws NullPointerException in parseName.
            Cursor cursor = db.query("citys", null, "name=?", new String[]{parseName(name)}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // With several matching rows the last one's code wins; with none the method
                    // returns null.
                    city_num = cursor.getString(cursor.getColumnIndex("city_num"));
                }
            }
            cursor.close();
            db.close();
        }
        return city_num;
    }
}
