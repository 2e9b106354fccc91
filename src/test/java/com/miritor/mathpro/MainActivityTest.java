/*
 * Tests the set list, MainActivity, and holds the helpers that the other test classes share. start
 * builds the list through the launcher intent, db opens the app's database, row scrolls a list
 * position into view, and startSet2 stores settings into set 2 and opens whatever screen tapping
 * it starts. The list puts a create row at position 0 and sets 2 to 5 at positions 1 to 4, so
 * position n shows set n + 1. Tests change rows through db before calling start, so the list is
 * built from the changed rows.
 */
package com.miritor.mathpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts the activity that the manifest's launcher entry names. */
	static ActivityController<MainActivity> start() {
		Context context = RuntimeEnvironment.getApplication();
		Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, start).setup();
	}

	/**
	 * The helper is cached with the application it was made for. db replaces both when Robolectric
	 * hands a test a new application, so a helper never outlives its application.
	 */
	private static SQLHelp help;
	private static Context helpContext;

	/** The app's database, through one helper for each test's application. */
	static SQLiteDatabase db() {
		if (helpContext != RuntimeEnvironment.getApplication()) {
			helpContext = RuntimeEnvironment.getApplication();
			help = new SQLHelp(helpContext);
		}
		return help.getWritableDatabase();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The row at position, scrolled into view. */
	static View row(MainActivity list, int position) {
		ListView lv = list.getListView();
		// setSelection only asks for a scroll, so idling the looper lets the list lay out its
		// children before one is read. The child index is relative to the first visible position,
		// because the list only holds views for visible rows.
		lv.setSelection(position);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return lv.getChildAt(position - lv.getFirstVisiblePosition());
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Taps a row's start_test area, as a finger on the list would. */
	static Intent tapSet(MainActivity list, int position) {
		row(list, position).findViewById(R.id.start_test).performClick();
		return shadowOf(list).getNextStartedActivity();
	}

	/** Stores the settings into set 2, taps it on the list and starts the test screen that opens. */
	static <T extends Activity> T startSet2(Class<T> screen, String settings) {
		SettingsActivityTest.store(2, settings);
		// Position 1 of the list is set 2.
		Intent start = tapSet(start().get(), 1);
		assertEquals(screen.getName(), start.getComponent().getClassName());
		return Robolectric.buildActivity(screen, start).setup().get();
	}

	@Test
	public void startsOnTheListOfSeededSets() {
		// A stored date lets the test show that the row displays it before the row is reused
		// below.
		db().execSQL("UPDATE settings SET FAST_TIME_DATE = '1/2/26' WHERE _id = 2");
		MainActivity list = start().get();
		// There are five entries: the create row and sets 2 to 5.
		assertEquals(5, list.getListView().getCount());
		View create = row(list, 0);
		assertEquals("CREATE NEW SET", text(create, R.id.newsettext));
		assertEquals(View.GONE, create.findViewById(R.id.type_image).getVisibility());
		int[] icons = { R.drawable.addition_icon, R.drawable.subtraction_icon,
				R.drawable.multiplication_icon, R.drawable.division_icon };
		for (int i = 1; i <= 4; i++) {
			View set = row(list, i);
			assertEquals(icons[i - 1], shadowOf(((ImageView) set.findViewById(R.id.type_image))
					.getDrawable()).getCreatedFromResId());
			assertEquals("0-10", text(set, R.id.cards_interval));
			assertEquals("25 cards", text(set, R.id.number_cards));
			assertEquals(View.GONE, set.findViewById(R.id.newsettext).getVisibility());
			// A set with no results hides its times and its rating.
			assertEquals(View.INVISIBLE, set.findViewById(R.id.last).getVisibility());
			assertEquals(View.INVISIBLE, set.findViewById(R.id.fast).getVisibility());
			assertEquals(View.INVISIBLE, set.findViewById(R.id.rating).getVisibility());
		}

		// set 2's row, reused for the create row, keeps neither its date nor its test
		View set2 = row(list, 1);
		assertEquals("1/2/26", text(set2, R.id.date));
		// getView is handed set 2's row as the view to reuse, as the list does when it scrolls.
		View reused = list.getListAdapter().getView(0, set2, list.getListView());
		assertEquals("", text(reused, R.id.date));
		reused.findViewById(R.id.start_test).performClick();
		reused.findViewById(R.id.start_test).performLongClick();
		assertNull(shadowOf(list).getNextStartedActivity());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void createNewSetInsertsDefaultsAndOpensItsSettings() {
		ActivityController<MainActivity> app = start();
		MainActivity list = app.get();
		// The new set takes id 6, the next one after the five seeded rows.
		row(list, 0).findViewById(R.id.newsettext).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(6, Info.testId);

		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
		assertTrue(((RadioButton) settings.findViewById(R.id.addition)).isChecked());
		assertEquals("0-10", ((Button) settings.findViewById(R.id.Top_num)).getText().toString());
		assertTrue(((RadioButton) settings.findViewById(R.id._25)).isChecked());

		// Stopping and restarting the list makes it show the inserted set as a sixth entry.
		app.pause().stop().restart().start().resume();
		assertEquals(6, list.getListView().getCount());
		assertEquals("25 cards", text(row(list, 5), R.id.number_cards));
	}

	@Test
	public void editImageOpensTheSetsSettings() {
		MainActivity list = start().get();
		// Row 2 is set 3.
		row(list, 2).findViewById(R.id.row_edit).performClick();
		assertEquals(SettingsActivity.class.getName(),
				shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		assertEquals(3, Info.testId);
	}

	@Test
	public void tappingASetStartsTheTestThatItsMultipleChoiceNames() {
		// Set 2 keeps its seeded multiple choice and opens SimpleTest. Set 3, switched to keypad,
		// opens Test.
		db().execSQL("UPDATE settings SET MULTIPLE_CHOICE = 0 WHERE _id = 3");
		MainActivity list = start().get();
		assertEquals(SimpleTest.class.getName(), tapSet(list, 1).getComponent().getClassName());
		assertEquals(2, Info.testId);
		assertEquals(com.miritor.mathpro.Test.class.getName(), tapSet(list, 2).getComponent().getClassName());
		assertEquals(3, Info.testId);
	}

	/** Holds a finger on the row past the long-press timeout, then lifts it. */
	private static AlertDialog longPress(MainActivity list, int position) {
		ListView lv = list.getListView();
		View row = row(list, position);
		// The point is in list coordinates: a quarter of the way across the row and halfway down
		// it.
		float x = row.getWidth() / 4f, y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Holding past the tap and long-press timeouts plus 100 ms lets the list's long-press
		// check fire before the finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout()
				+ ViewConfiguration.getLongPressTimeout() + 100));
		lv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void longPressAsksBeforeDeletingASet() {
		MainActivity list = start().get();
		AlertDialog ask = longPress(list, 3);
		assertEquals("Delete card set?", shadowOf(ask).getTitle().toString());
		assertNull(shadowOf(list).getNextStartedActivity());
		// Row 3 is set 4. Confirming removes it from the list and from the table.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(4, list.getListView().getCount());
		assertEquals(0, db().rawQuery("SELECT _id FROM settings WHERE _id = 4", null).getCount());

		// Declining keeps the set, and lifting the finger after a long press starts no test.
		longPress(list, 1).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertNull(shadowOf(list).getNextStartedActivity());
		assertEquals(4, list.getListView().getCount());
	}

	private static boolean optionsMenuOpen(MainActivity list) throws Exception {
		// getPanelState and isOpen are non-public members of the window's own class and are
		// reached by reflection, so this breaks if that class changes.
		Method panel = list.getWindow().getClass().getDeclaredMethod("getPanelState", int.class, boolean.class);
		panel.setAccessible(true);
		Object state = panel.invoke(list.getWindow(), Window.FEATURE_OPTIONS_PANEL, false);
		Field open = state.getClass().getDeclaredField("isOpen");
		open.setAccessible(true);
		return (Boolean) open.get(state);
	}

	@Test
	public void optionsMenuOpensPagesAndTheAboutDialog() throws Exception {
		MainActivity list = start().get();
		View decor = list.getWindow().getDecorView();
		// Pressing and releasing the menu key opens the options panel. The gear image opens it on
		// a second list screen.
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		idle();
		assertTrue(optionsMenuOpen(list));
		MainActivity other = start().get();
		other.findViewById(R.id.gear).performClick();
		idle();
		assertTrue(optionsMenuOpen(other));

		Window window = list.getWindow();
		// Menu items are chosen through the window by id, without drawing the panel.
		window.performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.more, 0);
		Intent page = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		// more opens a market page, www opens a fixed web page, and about opens a dialog that its
		// backl button closes.
		assertEquals("market.android.com", page.getData().getHost());
		window.performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.www, 0);
		assertEquals("http://www.publisher.example/?mathpro",
				shadowOf(list).getNextStartedActivity().getDataString());

		window.performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.about, 0);
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		about.findViewById(R.id.backl).performClick();
		assertFalse(about.isShowing());
	}
}
