/*
 * Table names and SQL statements that BookMarkDB uses by implementing this interface; both tables
 * use an autoincrement id, which fixes the order of rows read in id order.
 */
package com.jalnotia.learnthai.database;

public interface DefDataName {
	public final static String REMIND_TABLE = "remind_tbl_v2";
	public final static String CATEGORY_TABLE = "category_tbl_v0";
		
	final static String STR_DROP_REMIND_TABLE = "DROP TABLE IF EXISTS " + REMIND_TABLE; 
	final static String STR_DROP_CATEGORY_TABLE = "DROP TABLE IF EXISTS " + CATEGORY_TABLE; 
	
	/**
	 * word_id is not declared unique; one row per word depends only on BookMarkDB deleting before
	 * it inserts.
	 */
	final static String STR_CREATE_REMIND_TABLE = "CREATE TABLE IF NOT EXISTS "  + REMIND_TABLE + "(" +
	"id INTEGER UNIQUE PRIMARY KEY AUTOINCREMENT, " +
	"word_id INTEGER, " + 
	"name TEXT, " + 
	"trans TEXT, " + 
	"pinyin TEXT, " +
	"cat_id INTEGER, " + 
	"star INTEGER, " + 
	"is_remind INTEGER, " +
	"is_record INTEGER, " +
	"type INTEGER, " +
	"mp3 TEXT " +
	");";

	final static String STR_CREATE_CATEGORY_TABLE = "CREATE TABLE IF NOT EXISTS "  + CATEGORY_TABLE + "(" +
	"id INTEGER UNIQUE PRIMARY KEY AUTOINCREMENT, " +
	"category_id INTEGER, " +
	"name TEXT, " + 
	"trans TEXT, " + 
	"star INTEGER, " + 
	"percent INTEGER, " + 
	"num_correct INTEGER, " +
	"type INTEGER" +
	");";
}
