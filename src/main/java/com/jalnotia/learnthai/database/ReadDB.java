/*
 * Reads categories and phrases from an SQLite file at the path given by Util.getDatabasePath. Each
 * public method opens its own connection, runs one query, maps the rows to GeneralEntry objects,
 * then closes the cursor and the connection, so no handle stays open between calls. The
 * translation comes from the column named by UtilLanguage.getLanguageCode, and the en column is
 * used when reading that column throws. A missing file or a failed query gives an empty list or a
 * blank entry instead of an exception.
 */
package com.jalnotia.learnthai.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalnotia.learnthai.common.Util;
import com.jalnotia.learnthai.entry.GeneralEntry;

import mivavo.lib.common.UtilLanguage;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class ReadDB {
    protected Context context;

    protected SQLiteDatabase sqlLiteDB = null;
    /**
     * Fixed when the object is built; it is not read again from Util afterwards.
     */
    protected String filePath;

    public ReadDB(Context context) {
        filePath = Util.getDatabasePath(context);
        this.context = context;
    }

    /**
     * Gives null when the path is null, the existence check throws, the file is absent, or the
     * open fails. The flags open the file read-write without creating it and without localized
     * collators.
     */
    private SQLiteDatabase getWritableDatabase() {
        if (filePath == null) return null;
        File f = new File(filePath);

        boolean isElementExists = false;
        try {
            isElementExists = f.exists();
        } catch (Exception e) {
            return null;
        }

        if (!isElementExists) return null;

        // Opening and each query block below all lock the object returned by
        // Util.getDatabaseName().
        synchronized (Util.getDatabaseName()) {
            SQLiteDatabase sqlite = null;
            try {
                sqlite = SQLiteDatabase.openDatabase(filePath,
                        null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            } catch (Exception e) {
            }
            return sqlite;
        }
    }

    public ArrayList<GeneralEntry> getListCategory(){
        ArrayList<GeneralEntry> categories = new ArrayList<GeneralEntry>();

        SQLiteDatabase sqlite = getWritableDatabase();
        if (sqlite == null) return  categories;

        // Categories come back ordered by their weight column.
        String selectQuery = String.format(Locale.ENGLISH,  "SELECT * FROM category order by weight asc");
        synchronized (Util.getDatabaseName()) {
            Cursor mCursor = null;
            try {
                mCursor = sqlite.rawQuery(selectQuery, null);
            } catch (Exception e) {

            }
            if (mCursor != null) {
                while (mCursor.moveToNext()) {
                    GeneralEntry entry = new GeneralEntry();
                    entry.setId(mCursor.getInt(mCursor.getColumnIndex("_id")));
                    entry.setTitle(mCursor.getString(mCursor.getColumnIndex("thai")));
                    // The image field takes the en column, the same column used as the translation
                    // fallback.
                    entry.setImage(mCursor.getString(mCursor.getColumnIndex("en")));
                    try {
                        // When the language code names no column, getColumnIndex gives -1 and
                        // reading it throws, so the catch falls back to English.
                        entry.setTranslate(mCursor.getString(mCursor.getColumnIndex(UtilLanguage.getLanguageCode(context))));
                    } catch (Exception e) {
                        entry.setTranslate(mCursor.getString(mCursor.getColumnIndex("en")));
                    }
                    categories.add(entry);
                }
            }

            if (mCursor != null) {
                try {
                    mCursor.close();
                } catch (Exception e) {
                }
            }

            try {
                // The connection is opened for this call only and is closed before returning.
                sqlite.close();
            } catch (Exception e) {
            }
            return categories;
        }
    }

    /**
     * Returns a blank GeneralEntry, not null, when the file cannot be opened or no row matches, so
     * callers must check its fields.
     */
    public GeneralEntry getCategory(Integer id){
        GeneralEntry entry = new GeneralEntry();
        SQLiteDatabase sqlite = getWritableDatabase();
        if (sqlite == null) return  entry;

        // The id goes into the SQL as quoted text; a null id formats as the word null and matches
        // no row.
        String selectQuery = String.format(Locale.ENGLISH,  "SELECT * FROM category WHERE _id = '%s'", id);
        synchronized (Util.getDatabaseName()) {
            Cursor mCursor = null;
            try {
                mCursor = sqlite.rawQuery(selectQuery, null);
            } catch (Exception e) {

            }
            // Only the first matching row is read.
            if (mCursor != null && mCursor.moveToNext()) {
                entry.setId(mCursor.getInt(mCursor.getColumnIndex("_id")));
                entry.setTitle(mCursor.getString(mCursor.getColumnIndex("thai")));
                entry.setImage(mCursor.getString(mCursor.getColumnIndex("en")));
                try {
                    entry.setTranslate(mCursor.getString(mCursor.getColumnIndex(UtilLanguage.getLanguageCode(context))));
                } catch (Exception e) {
                    entry.setTranslate(mCursor.getString(mCursor.getColumnIndex("en")));
                }

            }

            if (mCursor != null) {
                try {
                    mCursor.close();
                } catch (Exception e) {
                }
            }

            try {
                sqlite.close();
            } catch (Exception e) {
            }
            return entry;
        }
    }

    public ArrayList<GeneralEntry> getListPharse(int categoryId){
        ArrayList<GeneralEntry> phrases = new ArrayList<GeneralEntry>();
        SQLiteDatabase sqlite = getWritableDatabase();
        if (sqlite == null) return phrases;

        // Phrases of one category in _id order.
        String selectQuery = String.format(Locale.ENGLISH,  "SELECT * FROM phrase WHERE category_id = %d order by _id asc", categoryId);
        synchronized (Util.getDatabaseName()) {
            Cursor cs = null;
            try {
                cs = sqlite.rawQuery(selectQuery, null);
            } catch (Exception e) {

            }
            if (cs != null) {
                while (cs.moveToNext()) {
                    GeneralEntry entry = new GeneralEntry();
                    entry.setId(cs.getInt(cs.getColumnIndex("_id")));
                    entry.setCatId(cs.getInt(cs.getColumnIndex("category_id")));
                    // The id must be set first, because it is passed with the stored text to
                    // Util.decryption for both the thai and voice columns.
                    entry.setTitle(Util.decryption(cs.getString(cs.getColumnIndex("thai")), entry.getId()));
                    // The audio file name is the result with _f.ogg appended; for example, a
                    // result of abc gives abc_f.ogg.
                    entry.setMp3(Util.decryption(cs.getString(cs.getColumnIndex("voice")), entry.getId()) + "_f.ogg");
                    try {
                        entry.setTranslate(cs.getString(cs.getColumnIndex(UtilLanguage.getLanguageCode(context))));
                    } catch (Exception e) {
                        entry.setTranslate(cs.getString(cs.getColumnIndex("en")));
                    }

                    phrases.add(entry);
                }
            }
            if (cs != null) {
                try {
                    cs.close();
                } catch (Exception e) {
                }
            }

            try {
                sqlite.close();
            } catch (Exception e) {
            }
            return phrases;
        }
    }

    public ArrayList<GeneralEntry> getAllListPharse(){
        ArrayList<GeneralEntry> phrases = new ArrayList<GeneralEntry>();
        SQLiteDatabase sqlite = getWritableDatabase();
        if (sqlite == null) return phrases;

        // The same mapping as getListPharse, applied to every phrase in every category.
        String selectQuery = String.format(Locale.ENGLISH,  "SELECT * FROM phrase order by _id asc");
        synchronized (Util.getDatabaseName()) {
            Cursor cs = null;
            try {
                cs = sqlite.rawQuery(selectQuery, null);
            } catch (Exception e) {

            }
            if (cs != null) {
                while (cs.moveToNext()) {
                    GeneralEntry entry = new GeneralEntry();
                    entry.setId(cs.getInt(cs.getColumnIndex("_id")));
                    entry.setCatId(cs.getInt(cs.getColumnIndex("category_id")));
                    entry.setTitle(Util.decryption(cs.getString(cs.getColumnIndex("thai")), entry.getId()));
                    entry.setMp3(Util.decryption(cs.getString(cs.getColumnIndex("voice")), entry.getId()) + "_f.ogg");
                    try {
                        entry.setTranslate(cs.getString(cs.getColumnIndex(UtilLanguage.getLanguageCode(context))));
                    } catch (Exception e) {
                        entry.setTranslate(cs.getString(cs.getColumnIndex("en")));
                    }

                    phrases.add(entry);
                }
            }

            if (cs != null) {
                try {
                    cs.close();
                } catch (Exception e) {
                }
            }

            try {
                sqlite.close();
            } catch (Exception e) {
            }
            return phrases;
        }
    }
}
