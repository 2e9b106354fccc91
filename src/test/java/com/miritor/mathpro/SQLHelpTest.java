/*
 * Checks how SQLHelp creates and upgrades the settings table, reading rows back through Info's
 * column list so that each Info constant serves as a column index.
 */
package com.miritor.mathpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SQLHelpTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void aFreshStartSeedsFiveRows() {
		Cursor rows = new SQLHelp(context).getReadableDatabase().query(Info.DATABASE_TABLE_FLASH,
				Info.columns, null, null, null, null, "_id");
		assertEquals(5, rows.getCount());
		int[] types = { 0, 0, 1, 2, 3 };
		for (int i = 0; i < 5; i++) {
			rows.moveToPosition(i);
			assertEquals(i + 1, rows.getInt(Info._ID));
			assertEquals(types[i], rows.getInt(Info.TYPE));
			assertEquals("0,1,2,3,4,5,6,7,8,9,10", rows.getString(Info.TOP_NUMBERS));
			assertEquals(25, rows.getInt(Info.NUMBER_CARDS));
		}
	}

	@Test
	public void aVersionOneDatabaseGainsAdvancedRandom() {
		// The database folder must exist before SQLiteDatabase can create a file in it.
		context.getDatabasePath(Info.DATABASE_NAME).getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(Info.DATABASE_NAME), null);
		// Builds the table with every column that comes before ADVANCED_RANDOM in Info.columns,
		// index 0 being _id, and marks it as version 1.
		StringBuilder columns = new StringBuilder("_id integer primary key autoincrement");
		for (int i = 1; i < Info.ADVANCED_RANDOM; i++)
			columns.append(", ").append(Info.columns[i]);
		old.execSQL("CREATE TABLE settings (" + columns + ")");
		old.execSQL("INSERT INTO settings (TYPE, TOP_NUMBERS) VALUES (2, '3,4')");
		old.setVersion(1);
		old.close();

		// Opening through SQLHelp upgrades the old file: its row is kept, no seed rows are added,
		// and ADVANCED_RANDOM reads 0, not null.
		Cursor rows = new SQLHelp(context).getReadableDatabase().query(Info.DATABASE_TABLE_FLASH,
				Info.columns, null, null, null, null, null);
		assertEquals(1, rows.getCount());
		rows.moveToFirst();
		assertEquals("3,4", rows.getString(Info.TOP_NUMBERS));
		assertEquals(0, rows.getInt(Info.ADVANCED_RANDOM));
		assertFalse(rows.isNull(Info.ADVANCED_RANDOM));
	}
}
