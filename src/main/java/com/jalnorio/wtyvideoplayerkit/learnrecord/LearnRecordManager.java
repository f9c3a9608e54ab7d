/*
 * Adds one study-record row per call to a local SQLite table, in milliseconds.
 */
package com.jalnorio.wtyvideoplayerkit.learnrecord;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalnorio.wtyvideoplayerkit.download.model.MCSectionModel;

/**
 * 学习记录保存在本机的 SQLite 库中（一段一行，时间为毫秒），待之后补交。
 */
public class LearnRecordManager {
    public static final String DB_NAME = "learn_record.db";
    public static final String TABLE = "learn_record";

    public static void addLearnRecord(Context context, MCSectionModel model) {
        // A new helper is built on every call. Version 1 means onCreate runs only when the
        // database file does not exist yet.
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, course_id TEXT, "
                        + "item_id TEXT, start_time INTEGER, end_time INTEGER, total_time INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        ContentValues values = new ContentValues();
        values.put("course_id", model.getCourseId());
        values.put("item_id", model.getId());
        values.put("start_time", model.getStartTime());
        values.put("end_time", model.getEndTime());
        values.put("total_time", model.getTotalTime());
        // _id is filled by AUTOINCREMENT, so repeated identical records each get their own row.
        helper.getWritableDatabase().insert(TABLE, null, values);
        // Closing after each insert means no connection stays open between calls.
        helper.close();
    }

}
