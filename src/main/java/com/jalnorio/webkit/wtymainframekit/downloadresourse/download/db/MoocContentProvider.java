/*
 * SQLite-backed provider with one table at schema version 1. Every operation first checks the URI
 * against a matcher that initMatchUri builds from VideoConfig.packageName. Until initMatchUri
 * runs, sMatcher and CONTENT_URI are null and every operation throws IllegalArgumentException.
 * Queries, updates and deletes pass the caller's selection straight to SQLiteDatabase.
 */
package com.jalnorio.webkit.wtymainframekit.downloadresourse.download.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.jalnorio.webkit.wtymainframekit.downloadresourse.quantity.VideoConfig;

/**
 * 离线下载数据库的内容提供者：一张下载任务表，一行一个小节的下载任务。
 * 地址为 content://包名.download/download_task，条件和值都按参数传入。
 */
public class MoocContentProvider extends ContentProvider {
    public static final String TABLE = "download_task";
    /** 列：任务号、课程、小节、标题、课程图、源地址、本地文件、节点类型（MCDownloadNodeType 的名字）、状态 */
    public static final String ID = "_id", COURSE_ID = "course_id", SECTION_ID = "section_id",
            COURSE_NAME = "course_name", COURSE_IMAGE_URL = "course_image_url", URL = "url",
            FILE_PATH = "file_path", NODE_TYPE = "node_type", STATUS = "status";
    /** 状态：已添加等待下载、已下载完成 */
    public static final int STATUS_WAITING = 0, STATUS_DOWNLOADED = 1;
    private static final int TASKS = 1;
    /**
     * Static, so all instances share the matcher, and each initMatchUri call rebuilds it.
     */
    private static UriMatcher sMatcher;
    public static Uri CONTENT_URI;
    private SQLiteOpenHelper mHelper;

    /**
     * 按宿主包名登记下载表的地址，打开课程空间时调用。
     */
    public static void initMatchUri() {
        String authority = VideoConfig.packageName + ".download";
        CONTENT_URI = Uri.parse("content://" + authority + "/" + TABLE);
        sMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sMatcher.addURI(authority, TABLE, TASKS);
    }

    public boolean onCreate() {
        // SQLiteOpenHelper opens the file on the first getReadableDatabase or getWritableDatabase
        // call, so onCreate here does no disk work.
        mHelper = new SQLiteOpenHelper(getContext(), "mooc_download.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The UNIQUE section_id makes a second insert for the same section a no-op; status
                // falls back to STATUS_WAITING when a row leaves it out.
                db.execSQL("CREATE TABLE " + TABLE + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + COURSE_ID + " TEXT, " + SECTION_ID + " TEXT UNIQUE, " + COURSE_NAME + " TEXT, "
                        + COURSE_IMAGE_URL + " TEXT, " + URL + " TEXT, " + FILE_PATH + " TEXT, "
                        + NODE_TYPE + " TEXT, " + STATUS + " INTEGER DEFAULT " + STATUS_WAITING + ")");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static void match(Uri uri) {
        // Only the bare table path matches, so an address with an id appended, such as the one
        // insert returns, is rejected here.
        if (sMatcher == null || sMatcher.match(uri) != TASKS) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        match(uri);
        return mHelper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    public String getType(Uri uri) {
        match(uri);
        return "vnd.android.cursor.dir/" + TABLE;
    }

    /**
     * 同一小节只登记一次，已有时返回 null。
     */
    public Uri insert(Uri uri, ContentValues values) {
        match(uri);
        // CONFLICT_IGNORE makes SQLite skip a row that breaks the UNIQUE rule and return -1
        // instead of throwing.
        long id = mHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        match(uri);
        return mHelper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        match(uri);
        return mHelper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
    }

}
