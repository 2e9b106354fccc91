/*
 * Creates and upgrades the app's SQLite settings database through SQLiteOpenHelper, which takes
 * its file name and version from Info. When the database is first created, onCreate builds the
 * settings table and then seeds five default rows through installTests. When the stored version is
 * older than the requested one, onUpgrade adds the ADVANCED_RANDOM column if the target version is
 * 2.
 */
package com.miritor.mathpro;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Contains information to create settings database
 */
public class SQLHelp extends SQLiteOpenHelper {



	SQLHelp(Context context) {
		super(context, Info.DATABASE_NAME, null, Info.DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// TOP_NUMBERS and BOTTOM_NUMBERS hold comma-separated number lists as TEXT, while the
		// flags are stored as INTEGER.
		String query = "CREATE TABLE IF NOT EXISTS settings ( _id integer primary key autoincrement,TYPE INTEGER,TOP_NUMBERS TEXT,BOTTOM_NUMBERS TEXT,NEGATIVE_ANSWERS INTEGER,SHUFFLE_CARDS INTEGER,MULTIPLE_CHOICE INTEGER,MISSED_CARDS INTEGER,TRY_CORRECT INTEGER,NUMBER_CARDS INTEGER,LAST_TIME_HOUR INTEGER,LAST_TIME_MINUTES INTEGER,LAST_TIME_SECONDS INTEGER, FAST_TIME_HOURS INTEGER,FAST_TIME_MINUTES INTEGER,FAST_TIME_SECONDS INTEGER,RATING INTEGER,FAST_TIME_DATE TEXT,SOUNDS INTEGER,SPEED_MODE INTEGER,FUN_MODE INTEGER,ADVANCED_RANDOM INTEGER); ";
			    
			    
		db.execSQL(query);



	
		// If seeding throws, the stack trace is printed and onCreate still returns normally, so
		// the table can be left with only some default rows.
		try{
		installTests(db);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void installTests(SQLiteDatabase db){
		
		ContentValues cv = new ContentValues();
		// Each column name is read from Info.columns by an index constant, so those indexes must
		// line up with the names in that array.
		cv.put(Info.columns[Info._ID], 1);
		cv.put(Info.columns[Info.TYPE], 0);
		cv.put(Info.columns[Info.NEGATIVE_ANSWERS], 1);
		cv.put(Info.columns[Info.MULTIPLE_CHOICE], 1);
		cv.put(Info.columns[Info.MISSED_CARDS], 1);
		cv.put(Info.columns[Info.TRY_CORRECT], 1);
		cv.put(Info.columns[Info.SPEED_MODE], 0);
		cv.put(Info.columns[Info.FUN_MODE], 0);
		cv.put(Info.columns[Info.SOUNDS], 0);
		cv.put(Info.columns[Info.TOP_NUMBERS], "0,1,2,3,4,5,6,7,8,9,10");
		cv.put(Info.columns[Info.BOTTOM_NUMBERS], "0,1,2,3,4,5,6,7,8,9,10");
		cv.put(Info.columns[Info.NUMBER_CARDS], 25);
		
		// The same ContentValues is reused, so each later insert keeps every value put above and
		// changes only _ID and TYPE, giving rows 1/0, 2/0, 3/1, 4/2 and 5/3.
		db.insert(Info.DATABASE_TABLE_FLASH, "null", cv);
		
		cv.put(Info.columns[Info._ID], 2);
		db.insert(Info.DATABASE_TABLE_FLASH, "null", cv);
		
		cv.put(Info.columns[Info._ID], 3);
		cv.put(Info.columns[Info.TYPE], 1);
		db.insert(Info.DATABASE_TABLE_FLASH, "null", cv);
		
		cv.put(Info.columns[Info._ID], 4);
		cv.put(Info.columns[Info.TYPE], 2);
		db.insert(Info.DATABASE_TABLE_FLASH, "null", cv);
		
		cv.put(Info.columns[Info._ID], 5);
		cv.put(Info.columns[Info.TYPE], 3);
		// The second insert argument matters only when the ContentValues is empty, so "null" and
		// "0" behave the same here.
		db.insert(Info.DATABASE_TABLE_FLASH, "0", cv);
		
		
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		if (newVersion == 2){
			// The column is added with DEFAULT 0, so existing rows read 0 for it.
			String query = "ALTER TABLE settings ADD COLUMN " + Info.columns[Info.ADVANCED_RANDOM] + " INTEGER DEFAULT 0;";
			db.execSQL(query);
		}
		
	}


}
