/*
 * Keeps phrase records in a single-table SQLite database ("phrases") on the device and moves them
 * to and from Phrase objects. Callers reach one shared instance through getInstance, call init
 * once with a Context to build the helper, and then use insertPhrasesData to replace the whole
 * table or getPhrasesData to read it back as a map keyed by the first column. Both data methods
 * open the database themselves and close it again before returning, so no connection stays open
 * between calls.
 */
package com.ea.arabianauction.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ea.arabianauction.modal.Phrase;

import java.util.HashMap;
import java.util.List;

public class DBAdapter {
    /**
     * Column names used both in the create statement and in every insert and query; KEY_KEY's
     * column is the primary key.
     */
    public static final String KEY_KEY = "isHeader";
    public static final String KEY_EN = "mActualPosition";
    public static final String KEY_AR = "isParent";

    private static final String DATABASE_NAME = "arabianauction.db";
    private static final String DATABASE_PHRASES_TABLE = "phrases";
    private static final int DATABASE_VERSION = 1;

    private static DBAdapter instance;
    static String baseDir = "/storage/emulated/legacy";

    /**
     * Lazily creates the shared instance without locking, so it relies on the first call not
     * racing with another thread.
     */
    public static DBAdapter getInstance() {
        if (instance == null)
            instance = new DBAdapter();
        return instance;
    }

    private DatabaseHelper dBHelper;
    private SQLiteDatabase db;
    private Context context;
    public static final String LOG_TAG = "EA DBAdapter";

    private static final String DATABASE_PHRASES_CREATE = "create table " + DATABASE_PHRASES_TABLE + " " +
            "(isHeader text not null primary key ," + "mActualPosition text not null," + "isParent text" + ");";

    /**
     * Must run before open, because open and close use the helper built here.
     */
    public void init(Context ctx) throws SQLException {
        context = ctx;
        dBHelper = new DatabaseHelper(context);
    }

    /**
     * Reuses the current handle while it is still open; after close() it is no longer open, so the
     * next call fetches a fresh writable database.
     */
    public DBAdapter open() throws SQLException {
        if (db == null || !db.isOpen())
            db = dBHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        dBHelper.close();
    }

    public class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase _db) {
            // A failure to create the table is only logged, so later queries on the missing table
            // fail at their own call sites.
            try {
                {
                    _db.execSQL(DATABASE_PHRASES_CREATE);
                }

            } catch (SQLException e) {
                Log.e("EA - DATABASE EXCEPTION", e.getMessage() != null ? e.getMessage() : "");
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(LOG_TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            // Any version change drops every stored phrase and recreates an empty table.
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_PHRASES_TABLE);
            onCreate(db);
        }
    }

    /**
     * Empties the table and then inserts each phrase in its own statement, with no transaction
     * around them. For example, three phrases where two share a key leave two rows, because the
     * insert that violates the primary key returns -1 and leaves the first row in place.
     */
    public synchronized void insertPhrasesData(List<Phrase> phrases,
                                  HashMap<String, Phrase> tempPhrases) {
        open();
        try {
            db.execSQL("delete from " + DBAdapter.DATABASE_PHRASES_TABLE);
        } catch (Exception e) {
            Log.e("EA - insertPhrasesData", e.getMessage() != null ? e.getMessage() : ""
            );
        }
        for (Phrase phrase : phrases) {
            // Null entries are skipped so one bad element does not stop the rest of the list.
            if (phrase == null) continue;
            try {
                ContentValues values = new ContentValues();
                values.put(KEY_KEY, phrase.getKey());
                values.put(KEY_EN, phrase.getEn());
                values.put(KEY_AR, phrase.getAr());
                db.insert(DATABASE_PHRASES_TABLE, null, values);
            } catch (Exception e) {
                Log.e("EA - insertPhrasesData", e.getMessage() != null ? e.getMessage() : ""
                );
            }
        }
        close();
    }

    public synchronized HashMap<String, Phrase> getPhrasesData() {
        open();
        HashMap<String, Phrase> tempPhrases = new HashMap<>();
        try {
            Cursor cur = db.query(DATABASE_PHRASES_TABLE, new String[]{KEY_KEY,
                            KEY_EN, KEY_AR}, null, null, null,
                    null, null);
            // On an empty table moveToFirst finds no row and isAfterLast is already true, so the
            // loop is skipped and an empty map is returned.
            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                Phrase phrase = new Phrase();
                phrase.setKey(cur.getString(0));
                phrase.setEn(cur.getString(1));
                phrase.setAr(cur.getString(2));
                tempPhrases.put(phrase.getKey(), phrase);
                cur.moveToNext();
            }
            cur.close();
        } catch (SQLException e) {
            Log.e(LOG_TAG, "DB ERROR - getAllPhrases : " + e.toString());
            e.printStackTrace();
        }
        // Closing the helper here is why each later call reopens through open().
        close();
        return tempPhrases;
    }
}
