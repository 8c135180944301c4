/*
 * Stores per-word bookmark and reminder rows and per-category star and score rows in a local
 * SQLite file, opening one writable connection in the constructor and keeping it in db for every
 * later call. Each add method deletes any row with the same key and then inserts, so one row per
 * word_id (or per category_id and type) holds as long as writes go through here. The read methods
 * map rows to GeneralEntry objects, and setBookmark and setCategoryBookMark copy stored flags,
 * stars and scores onto lists loaded elsewhere. All SQL runs while holding the TAG lock, and once
 * closeDatabase has run, queries give empty lists, -1 or false.
 */
package com.jalnotia.learnthai.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalnotia.learnthai.entry.GeneralEntry;

import java.util.ArrayList;

public class BookMarkDB extends SQLiteOpenHelper implements DefDataName{
	public static final int DATABASE_VERSION = 2;
	//static synchronized fields, prevent thread conflict
	public final static String TAG = BookMarkDB.class.getName();	
	public static final String DATABASE_NAME = "bookmark.db";
	
	/**
	 * Shared connection for all methods; it stays null when opening fails and is reset to null by
	 * closeDatabase, and each method checks it first.
	 */
	SQLiteDatabase db = null;
	public BookMarkDB(Context context){
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
        synchronized (TAG) {
            try {
                // If opening throws, db stays null and every later call takes its null branch.
                db = getWritableDatabase();
            } catch (Exception e) {
            }
            // Runs onCreate on every construction, not only when the file is new; the tables use
            // CREATE TABLE IF NOT EXISTS, so existing rows are kept, and onCreate itself returns
            // at once on a null db.
            onCreate(db);
        }
	}
	
	public void closeDatabase(){
		try {
			if ((db != null) && db.isOpen()){				
				db.close();
			}			
		} catch (Exception e) {
		}
		// Cleared even when close threw, so later calls see no connection instead of a broken one.
		db = null;
	}
	
	public int getCurrentVertion() {
		return DATABASE_VERSION;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {	
		if (db == null) return;
        synchronized (TAG) {
            db.execSQL(STR_CREATE_REMIND_TABLE);
            db.execSQL(STR_CREATE_CATEGORY_TABLE);
        }
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (db == null) return;
        synchronized (TAG) {
            db.execSQL(STR_DROP_REMIND_TABLE);
            db.execSQL(STR_DROP_CATEGORY_TABLE);
        }
		onCreate(db);
	}
	
	public long addBookmarkEntry(GeneralEntry entry) {
		// A null entry gives 0 and a closed database gives -1, but insert also returns -1 on
		// failure, so -1 alone does not tell which happened.
		if (entry == null) return 0;
		if (db == null) return -1;
		ContentValues values = new ContentValues();
        values.put("word_id", entry.getId());
        values.put("name", entry.getTitle());
        values.put("trans", entry.getTranslate());
        values.put("pinyin", entry.getPinyin());
        values.put("cat_id", entry.getCatId());
        values.put("mp3", entry.getMp3());
        values.put("star", entry.getStar());
        // The Boolean is written as 1 or 0, which is what the is_remind=1 tests in the queries
        // below compare against.
        values.put("is_remind", entry.isRemind());

        synchronized (TAG) {
            // Delete-then-insert gives the word a new autoincrement id, so a word saved again
            // moves to the end of id order and to the front of its star group in
            // getAllRemindEntry.
            db.delete(REMIND_TABLE, "word_id = " + entry.getId(), null);
            return db.insert(REMIND_TABLE, null, values);
        }
	}
	
	public long addCategoryBookmark(GeneralEntry entry, int type) {
		if (db == null) return -1;
		ContentValues values = new ContentValues();
		values.put("category_id", entry.getId());
		values.put("num_correct", entry.getScore());
		values.put("star", entry.getStar());
		values.put("type", type);
        synchronized (TAG) {
            // The key is both category_id and type, so the same category can hold one row for each
            // type.
            db.delete(CATEGORY_TABLE, "category_id = " + entry.getId() + " and type = " + type, null);
            return db.insert(CATEGORY_TABLE, null, values);
        }
	}
	
	/**
	 * Clears the remind flag on every entry first, so entries with no stored row end up not
	 * reminded while keeping their own star. Example: entries 5 and 7, with a stored row for 7
	 * (is_remind 1, star 2), leave 5 not reminded and 7 reminded with star 2.
	 */
	public void setBookmark(ArrayList<GeneralEntry> entries) {
		if (entries == null || entries.size() == 0) return;
		ArrayList<GeneralEntry> bookmarkEntries = getAllBookMarkEntry();
		for (GeneralEntry entry : entries) {
			entry.setRemind(false);
		}
		
		for (GeneralEntry bookmarkEntry : bookmarkEntries) {
			for (GeneralEntry entry : entries) {
				if (entry.getId() == bookmarkEntry.getId()) {
					entry.setRemind(bookmarkEntry.isRemind());
					entry.setStar(bookmarkEntry.getStar());
				}				
			}
		}
	}
	
	/**
	 * Unlike setBookmark nothing is reset, so entries with no stored row keep their star and
	 * score; rows of every type are read, so when one category has rows under two types, the one
	 * later in id order is copied last.
	 */
	public void setCategoryBookMark(ArrayList<GeneralEntry> entries) {
		if (entries == null || entries.size() == 0) return;
		ArrayList<GeneralEntry> bookmarks = getAllCategoryBookMark();
		for (GeneralEntry bookmark : bookmarks) {
			for (GeneralEntry entry : entries) {
				if (entry.getId() == bookmark.getId()) {
					entry.setStar(bookmark.getStar());
					entry.setScore(bookmark.getScore());
				}				
			}
		}
	}
	
	public ArrayList<GeneralEntry> getAllCategoryBookMark() {
		ArrayList<GeneralEntry> entries = new ArrayList<GeneralEntry>();
		if (db == null) return entries;
        synchronized (TAG) {
            Cursor cursor = null;
            String selectQuery = "select * from " + CATEGORY_TABLE + " order by id ASC";
            cursor = db.rawQuery(selectQuery, null);
            // An empty result leaves the list empty.
            if (cursor == null || !cursor.moveToFirst()){
            } else {
                do {
                    GeneralEntry entry = new GeneralEntry();
                    entry.setId(cursor.getInt(cursor.getColumnIndex("category_id")));
                    entry.setStar(cursor.getInt(cursor.getColumnIndex("star")));
                    entry.setScore(cursor.getInt(cursor.getColumnIndex("num_correct")));
                    entries.add(entry);
                } while (cursor.moveToNext());
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
		return entries;
	}
	
	public ArrayList<GeneralEntry> getAllRemindEntry() {
		ArrayList<GeneralEntry> reminds = new ArrayList<GeneralEntry>();
		if (db == null) return reminds;

        synchronized (TAG) {
            Cursor cursor = null;
            // Only rows marked as reminders, lowest star first and, within a star, the most
            // recently written row first.
            String selectQuery = "select * from " + REMIND_TABLE + " where is_remind=1" + " order by star ASC, id DESC";
            cursor = db.rawQuery(selectQuery, null);
            if (cursor == null || !cursor.moveToFirst()) {
            } else {
                do {
                    GeneralEntry entry = new GeneralEntry();
                    entry.setId(cursor.getInt(cursor.getColumnIndex("word_id")));
                    entry.setCatId(cursor.getInt(cursor.getColumnIndex("cat_id")));
                    entry.setTitle(cursor.getString(cursor.getColumnIndex("name")));
                    entry.setTranslate(cursor.getString(cursor.getColumnIndex("trans")));
                    entry.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
                    entry.setMp3(cursor.getString(cursor.getColumnIndex("mp3")));
                    entry.setStar(cursor.getInt(cursor.getColumnIndex("star")));
                    // Set directly because the WHERE clause already keeps only reminded rows.
                    entry.setRemind(true);
                    reminds.add(entry);
                } while (cursor.moveToNext());
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
		return reminds;
	}

	public ArrayList<GeneralEntry> getAllBookMarkEntry() {
		ArrayList<GeneralEntry> reminds = new ArrayList<GeneralEntry>();
		if (db == null) return reminds;
        synchronized (TAG) {
            Cursor cursor = null;
            String selectQuery = "select * from " + REMIND_TABLE + " order by id ASC";
            cursor = db.rawQuery(selectQuery, null);
            if (cursor == null || !cursor.moveToFirst()) {
            } else {
                do {
                    GeneralEntry entry = new GeneralEntry();
                    entry.setId(cursor.getInt(cursor.getColumnIndex("word_id")));
                    entry.setTitle(cursor.getString(cursor.getColumnIndex("name")));
                    entry.setTranslate(cursor.getString(cursor.getColumnIndex("trans")));
                    entry.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
                    entry.setMp3(cursor.getString(cursor.getColumnIndex("mp3")));
                    entry.setStar(cursor.getInt(cursor.getColumnIndex("star")));
                    // Any stored value other than 1, including 0 or a NULL that getInt reads as 0,
                    // gives false.
                    if (cursor.getInt(cursor.getColumnIndex("is_remind")) == 1) {
                        entry.setRemind(true);
                    } else {
                        entry.setRemind(false);
                    }
                    reminds.add(entry);
                } while (cursor.moveToNext());
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
		return reminds;
	}
	
	/**
	 * Rewrites the row with is_remind false instead of deleting it, so the star survives; it also
	 * changes the caller's entry object.
	 */
	public long removeRemindEntry(GeneralEntry entry) {
		if (entry == null) return 0;
        entry.setRemind(false);
        return addBookmarkEntry(entry);
	}

	/**
	 * True when the word's row is marked as a reminder; a row left by removeRemindEntry with
	 * is_remind 0 does not count.
	 */
	public boolean isRemind(int id) {
		if (db == null) return false;
        synchronized (TAG) {
            boolean isRemind = false;
            Cursor cursor = null;
            try {
                // Checks only for existence: moveToFirst is true when at least one matching row
                // exists, and any exception leaves the result false.
                String selectQuery = String.format("select 1 from " + REMIND_TABLE + " where word_id=%d and is_remind=1", id);
                cursor = db.rawQuery(selectQuery, null);
                if (cursor != null) {
                    isRemind = cursor.moveToFirst();
                    cursor.close();
                }
            } catch (Exception e) {

            }
            return isRemind;
        }
	}
	
	/**
	 * Gives the head of getAllRemindEntry (lowest star, then latest written), or null when no row
	 * is marked as a reminder.
	 */
	public GeneralEntry getRemindEntry(){
		ArrayList<GeneralEntry> reminds = getAllRemindEntry();
		if (reminds == null || 0 == reminds.size()) return null;
        return reminds.get(0);
	}
}
