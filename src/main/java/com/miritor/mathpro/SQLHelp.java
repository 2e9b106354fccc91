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
		super(context, "MathTest", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String query = "CREATE TABLE IF NOT EXISTS settings ( _id integer primary key autoincrement,TYPE INTEGER,TOP_NUMBERS TEXT,BOTTOM_NUMBERS TEXT,NEGATIVE_ANSWERS INTEGER,SHUFFLE_CARDS INTEGER,MULTIPLE_CHOICE INTEGER,MISSED_CARDS INTEGER,TRY_CORRECT INTEGER,NUMBER_CARDS INTEGER,LAST_TIME_HOUR INTEGER,LAST_TIME_MINUTES INTEGER,LAST_TIME_SECONDS INTEGER, FAST_TIME_HOURS INTEGER,FAST_TIME_MINUTES INTEGER,FAST_TIME_SECONDS INTEGER,RATING INTEGER,FAST_TIME_DATE TEXT,SOUNDS INTEGER,SPEED_MODE INTEGER,FUN_MODE INTEGER,ADVANCED_RANDOM INTEGER); ";
			    
			    
		db.execSQL(query);



	
		// A seeding failure is only logged, so the table exists but may hold fewer than five rows.
		try{
		installTests(db);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void installTests(SQLiteDatabase db){
		
		ContentValues cv = new ContentValues();
		cv.put(Info.columns[0], 1);
		cv.put(Info.columns[1], 0);
		cv.put(Info.columns[4], 1);
		cv.put(Info.columns[6], 1);
		cv.put(Info.columns[7], 1);
		cv.put(Info.columns[8], 1);
		cv.put(Info.columns[19], 0);
		cv.put(Info.columns[20], 0);
		cv.put(Info.columns[18], 0);
		cv.put(Info.columns[2], "0,1,2,3,4,5,6,7,8,9,10");
		cv.put(Info.columns[3], "0,1,2,3,4,5,6,7,8,9,10");
		cv.put(Info.columns[9], 25);
		
		// The same ContentValues is reused, so each later insert keeps every value put above and
		// changes only columns 0 and 1, giving rows 1/0, 2/0, 3/1, 4/2 and 5/3.
		db.insert("settings", "null", cv);
		
		cv.put(Info.columns[0], 2);
		db.insert("settings", "null", cv);
		
		cv.put(Info.columns[0], 3);
		cv.put(Info.columns[1], 1);
		db.insert("settings", "null", cv);
		
		cv.put(Info.columns[0], 4);
		cv.put(Info.columns[1], 2);
		db.insert("settings", "null", cv);
		
		cv.put(Info.columns[0], 5);
		cv.put(Info.columns[1], 3);
		db.insert("settings", "0", cv);
		
		
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// Only existing databases reach this; fresh installs go through onCreate, whose table
		// already has this column. Existing rows get 0.
		if (newVersion == 2){
			String query = "ALTER TABLE settings ADD COLUMN " + Info.columns[21] + " INTEGER DEFAULT 0;";
			db.execSQL(query);
		}
		
	}


}
