/*
 * Holds shared static state and constants for the app. The integer constants index the columns
 * array, and the same array is used as the query projection, so each constant is also a cursor
 * column position. The mutable fields testId and interval pass the selected card set and the range
 * being edited between activities. Helpers pick a random feedback drawable and shuffle an int
 * array.
 */
package com.miritor.mathpro;

import android.util.Log;

import java.util.Arrays;
import java.util.Random;

public class Info {
	public static boolean top;
	/**
	 * Row _id of the card set being worked on; set before SettingsActivity or a test starts, and
	 * used in Interval's update filter.
	 */
	public static int testId = 0;
	/**
	 * Index into columns, so columns[TYPE] is "TYPE" and cursor.getInt(TYPE) reads that column
	 * when the query used columns as its projection.
	 */
	public static final int TYPE = 1;
	public static final int TOP_NUMBERS = 2;
	public static final int BOTTOM_NUMBERS = 3;
	public static final int NEGATIVE_ANSWERS = 4;
	public static final int SHUFFLE_CARDS = 5;
	public static final int MULTIPLE_CHOICE = 6;
	public static final int MISSED_CARDS = 7;
	public static final int TRY_CORRECT = 8;
	public static final int NUMBER_CARDS = 9;
	public static final int LAST_TIME_HOUR = 10;
	public static final int LAST_TIME_MINUTES = 11;
	public static final int LAST_TIME_SECONDS = 12;
	public static final int FAST_TIME_HOURS = 13;
	public static final int FAST_TIME_MINUTES = 14;
	public static final int FAST_TIME_SECONDS = 15;
	public static final int RATING = 16;
	public static final int FAST_TIME_DATE = 17;
	public static final int SOUNDS = 18;
	public static final int SPEED_MODE = 19;
	public static final int FUN_MODE = 20;
	public static final int ADVANCED_RANDOM = 21;

	

	/**
	 * Position of the row id, the first entry in columns.
	 */
	public static final int _ID = 0;

	public static final String DATABASE_NAME = "MathTest";
	public static final int DATABASE_VERSION = 2;
	public static final String DATABASE_TABLE_FLASH = "settings";
	public static final String[] columns = { "_ID", "TYPE", "TOP_NUMBERS",
			"BOTTOM_NUMBERS", "NEGATIVE_ANSWERS", "SHUFFLE_CARDS",
			"MULTIPLE_CHOICE", "MISSED_CARDS", "TRY_CORRECT", "NUMBER_CARDS",
			"LAST_TIME_HOUR", "LAST_TIME_MINUTES", "LAST_TIME_SECONDS",
			"FAST_TIME_HOURS", "FAST_TIME_MINUTES", "FAST_TIME_SECONDS",
			"RATING", "FAST_TIME_DATE","SOUNDS","SPEED_MODE","FUN_MODE","ADVANCED_RANDOM" };
	/**
	 * Which range field Interval edits, TOP_NUMBERS or BOTTOM_NUMBERS; the default 2 equals
	 * TOP_NUMBERS.
	 */
	public static int interval = 2;
	
	public static int getCorrectRandom(){
		Random r = new Random();
		// nextInt(10) yields 0 to 9, one index for each of the ten drawables below.
		int i1 = r.nextInt(10);
		int[] smileys = new int[]{R.drawable.correct1, R.drawable.correct2, R.drawable.correct3, 
				R.drawable.correct4, R.drawable.correct5, R.drawable.correct6, R.drawable.correct7,
				R.drawable.correct8, R.drawable.correct9,R.drawable.correct10};
		return smileys[i1];
	}
	
	public static int getWrongRandom(){
		Random r = new Random();
		int i1 = r.nextInt(10);
		int[] smileys = new int[]{R.drawable.wrong1, R.drawable.wrong2, R.drawable.wrong3, 
				R.drawable.wrong4, R.drawable.wrong5, R.drawable.wrong6,R.drawable.wrong7,
				R.drawable.wrong8, R.drawable.wrong9,R.drawable.wrong10};
		return smileys[i1];
	}
	
	/**
	 * Shuffles in place and returns the same array. Each position swaps with itself or a later
	 * index, and every intermediate state is logged.
	 */
	public static int[] shuffleIntArray(int[] shufflingArray){
		Random rgen = new Random();
		Log.d("set",Arrays.toString(shufflingArray));
		for (int i=0; i<shufflingArray.length; i++) {
		// For length 3, i=0 picks from 0..2, i=1 from 1..2, and i=2 only itself, so every ordering
		// is equally likely.
		int randomPosition = i + rgen.nextInt(shufflingArray.length - i);
		int temp = shufflingArray[i];
		shufflingArray[i] = shufflingArray[randomPosition];
		shufflingArray[randomPosition] = temp;
		Log.d("set",Arrays.toString(shufflingArray));
		}
		return shufflingArray;
	}

}
