/*
 * Tests the settings screen of one set and holds helpers the other tests share. open sets
 * Info.testId and builds SettingsActivity, store runs a raw UPDATE with the given SQL assignments,
 * and set reads one row back. Each control writes straight to the set's row, so tests check the
 * table right after a click. Choosing an operation or a card count also recounts the deck and
 * clears stored results. Opening the screen also counts a launch for the rating prompt.
 */
package com.miritor.mathpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	/** Opens the settings of a set, as the list's edit image does. */
	static SettingsActivity open(int id) {
		Info.testId = id;
		return Robolectric.buildActivity(SettingsActivity.class).setup().get();
	}

	static Cursor set(int id) {
		Cursor row = MainActivityTest.db().query(Info.DATABASE_TABLE_FLASH, Info.columns,
				"_id = ?", new String[] { "" + id }, null, null, null);
		row.moveToFirst();
		return row;
	}

	static void store(int id, String assignments) {
		// assignments is pasted into the SQL as it stands, so it must be valid SQL, with text
		// values in quotes.
		MainActivityTest.db().execSQL("UPDATE settings SET " + assignments + " WHERE _id = " + id);
	}

	private static boolean checked(SettingsActivity settings, int id) {
		return ((CompoundButton) settings.findViewById(id)).isChecked();
	}

	private static String label(SettingsActivity settings, int id) {
		return ((Button) settings.findViewById(id)).getText().toString();
	}

	/**
	 * Every result column gets a nonzero value, so a clear is visible.
	 */
	private static final String RESULTS = "RATING = 4, LAST_TIME_MINUTES = 2, LAST_TIME_SECONDS = 9, "
			+ "FAST_TIME_MINUTES = 1, FAST_TIME_SECONDS = 30, FAST_TIME_DATE = '1/2/26'";

	private static void assertResultsCleared(int id) {
		Cursor row = set(id);
		for (int column : new int[] { Info.RATING, Info.LAST_TIME_MINUTES, Info.LAST_TIME_SECONDS,
				Info.FAST_TIME_MINUTES, Info.FAST_TIME_SECONDS })
			assertEquals(Info.columns[column], 0, row.getInt(column));
		// A cleared date is a single space.
		assertEquals(" ", row.getString(Info.FAST_TIME_DATE));
	}

	@Test
	public void showsTheStoredSettingsOfTheSet() {
		// Set 4 is the multiplication set. Tops given out of order still show as the range 1-7.
		store(4, "TOP_NUMBERS = '3,1,7', BOTTOM_NUMBERS = '2,5', NUMBER_CARDS = 100, NEGATIVE_ANSWERS = 0, "
				+ "SHUFFLE_CARDS = 0, MISSED_CARDS = 0, SOUNDS = 1, FUN_MODE = 1, ADVANCED_RANDOM = 1");
		SettingsActivity settings = open(4);
		assertTrue(checked(settings, R.id.multiply));
		assertEquals("1-7", label(settings, R.id.Top_num));
		assertEquals("2-5", label(settings, R.id.Bottom_num));
		assertTrue(checked(settings, R.id._100));
		int[] on = { R.id.m_choice, R.id.until_correct, R.id.sounds, R.id.funmode, R.id.randomanswers };
		int[] off = { R.id.neg_answers, R.id.shuffle_cards, R.id.redo_missed, R.id.speed };
		for (int id : on)
			assertTrue(checked(settings, id));
		for (int id : off)
			assertFalse(checked(settings, id));

		store(5, "NUMBER_CARDS = 12");
		// 12 is none of the fixed counts, so the ALL button is checked.
		assertTrue(checked(open(5), R.id.ALL));

		// an entry that is no number counts as the one before it, or as 0 when it comes first
		store(2, "TOP_NUMBERS = 'a,b,3', BOTTOM_NUMBERS = '', NUMBER_CARDS = 12");
		settings = open(2);
		assertEquals("Er", label(settings, R.id.Top_num));
		// Opening the screen recounts and stores the deck: tops 0, 0 and 3 with set 2's addition
		// and bottom 0 give 3 cards.
		assertEquals(3, set(2).getInt(Info.NUMBER_CARDS));
	}

	@Test
	public void choosingAnOperationStoresItClearsResultsAndRecounts() {
		// NUMBER_CARDS = 100 lets the stored count become the whole deck, which is smaller.
		store(2, "NEGATIVE_ANSWERS = 0, NUMBER_CARDS = 100, " + RESULTS);
		SettingsActivity settings = open(2);
		settings.findViewById(R.id.divide).performClick();
		Cursor row = set(2);
		assertEquals(3, row.getInt(Info.TYPE));
		// 0-10 by 1-10 without remainder, zero tops left out: 10 + 5 + 3 + 2 + 2 + 1 + 1 + 1 + 1 + 1
		assertEquals(27, row.getInt(Info.NUMBER_CARDS));
		assertResultsCleared(2);

		settings.findViewById(R.id.substraction).performClick();
		// pairs whose difference is not negative: 11 + 10 + ... + 1
		assertEquals(1, set(2).getInt(Info.TYPE));
		assertEquals(66, set(2).getInt(Info.NUMBER_CARDS));
	}

	@Test
	public void choosingACardCountStoresTheSmallerOfItAndTheDeckAndClearsResults() {
		// Set 5 is the division set, and its 0-10 ranges give 27 cards, as counted above.
		store(5, "NEGATIVE_ANSWERS = 0, " + RESULTS);
		SettingsActivity settings = open(5);
		settings.findViewById(R.id._50).performClick();
		// 50 is over the deck, so 27 is stored. 25 is under it and is kept.
		assertEquals(27, set(5).getInt(Info.NUMBER_CARDS));
		assertResultsCleared(5);
		settings.findViewById(R.id._25).performClick();
		assertEquals(25, set(5).getInt(Info.NUMBER_CARDS));
		settings.findViewById(R.id._100).performClick();
		assertEquals(27, set(5).getInt(Info.NUMBER_CARDS));
		// Results are stored again so that the clear caused by the ALL click can be seen.
		store(5, RESULTS);
		settings.findViewById(R.id.ALL).performClick();
		assertEquals(27, set(5).getInt(Info.NUMBER_CARDS));
		assertResultsCleared(5);
	}

	@Test
	public void eachBoxStoresItsColumn() {
		store(3, "ADVANCED_RANDOM = 1, NUMBER_CARDS = 100");
		SettingsActivity settings = open(3);
		int[][] boxes = { { R.id.shuffle_cards, Info.SHUFFLE_CARDS }, { R.id.redo_missed, Info.MISSED_CARDS },
				{ R.id.until_correct, Info.TRY_CORRECT }, { R.id.sounds, Info.SOUNDS },
				{ R.id.speed, Info.SPEED_MODE }, { R.id.funmode, Info.FUN_MODE } };
		// Each click flips its column between 0 and 1.
		for (int[] box : boxes) {
			int before = set(3).getInt(box[1]);
			settings.findViewById(box[0]).performClick();
			assertEquals(Info.columns[box[1]], 1 - before, set(3).getInt(box[1]));
		}

		// Turning multiple choice off also turns advanced answers off, and turning advanced
		// answers on turns multiple choice back on.
		settings.findViewById(R.id.m_choice).performClick();
		assertFalse(checked(settings, R.id.randomanswers));
		assertEquals(0, set(3).getInt(Info.MULTIPLE_CHOICE));
		assertEquals(0, set(3).getInt(Info.ADVANCED_RANDOM));
		settings.findViewById(R.id.randomanswers).performClick();
		assertTrue(checked(settings, R.id.m_choice));
		assertEquals(1, set(3).getInt(Info.MULTIPLE_CHOICE));
		assertEquals(1, set(3).getInt(Info.ADVANCED_RANDOM));

		// subtraction of 0-10 from 0-10: 121 pairs, plus 300 sign variants with negatives
		assertEquals(100, set(3).getInt(Info.NUMBER_CARDS));
		// Turning negatives off shrinks the deck to 66, below 100, so the count drops to the size
		// of the deck.
		settings.findViewById(R.id.neg_answers).performClick();
		assertEquals(0, set(3).getInt(Info.NEGATIVE_ANSWERS));
		assertEquals(66, set(3).getInt(Info.NUMBER_CARDS));
	}

	@Test
	public void rangeButtonsOpenTheIntervalOfTheirFieldAndBackCloses() {
		SettingsActivity settings = open(2);
		settings.findViewById(R.id.Top_num).performClick();
		assertEquals(Interval.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		// Info.interval holds the index of the column that the Interval screen edits, and testId
		// stays on the set.
		assertEquals(Info.TOP_NUMBERS, Info.interval);
		assertEquals(2, Info.testId);
		settings.findViewById(R.id.Bottom_num).performClick();
		assertEquals(Interval.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertEquals(Info.BOTTOM_NUMBERS, Info.interval);

		settings.findViewById(R.id.back).performClick();
		assertTrue(settings.isFinishing());
	}

	/** Opens the settings screen, which counts a launch, and gives the dialog showing after it. */
	private static AlertDialog launchAndRatePrompt(Dialog before) {
		// ShadowDialog keeps the latest dialog across launches, so a dialog that is not new or not
		// showing counts as no prompt.
		open(2);
		Dialog latest = ShadowDialog.getLatestDialog();
		return latest != before && latest != null && latest.isShowing() ? (AlertDialog) latest : null;
	}

	@Test
	public void rateDialogComesAfterEnoughLaunchesAndDays() {
		for (int i = 1; i <= 6; i++)
			assertSame(null, launchAndRatePrompt(null));
		// seven launches, but on the first day
		assertSame(null, launchAndRatePrompt(null));
		// Moving the first launch four days back meets the day limit, so the eighth launch
		// prompts.
		RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0).edit()
				.putLong("date_firstlaunch", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L).commit();
		AlertDialog rate = launchAndRatePrompt(null);
		assertNotSame(null, rate);

		rate.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		MainActivityTest.idle();
		// Remind me later zeroes the count but keeps the first-launch time, so exactly seven more
		// launches bring the prompt back.
		for (int i = 1; i <= 6; i++)
			assertSame(null, launchAndRatePrompt(rate));
		AlertDialog again = launchAndRatePrompt(rate);
		assertNotSame(null, again);

		again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		MainActivityTest.idle();
		// Rate opens the app's own store page, and no later launch prompts.
		Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.miritor.mathpro", market.getDataString());
		for (int i = 1; i <= 8; i++)
			assertSame(null, launchAndRatePrompt(again));
	}

	@Test
	public void neverStopsTheRateDialogForGood() {
		// A count of 6 and a first launch 1 ms after the epoch make the next launch the seventh,
		// long past the day limit, so it prompts at once.
		RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0).edit()
				.putLong("launch_count", 6).putLong("date_firstlaunch", 1).commit();
		AlertDialog rate = launchAndRatePrompt(null);
		// No, thanks sets the flag that ends every later prompt.
		rate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		MainActivityTest.idle();
		for (int i = 1; i <= 8; i++)
			assertSame(null, launchAndRatePrompt(rate));
	}
}
