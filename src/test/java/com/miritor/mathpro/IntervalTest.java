/*
 * Drives the range screen, Interval, through real touch events on its min and max wheels, and
 * checks what it stores into set 2 or 3. pick opens Interval from a SettingsActivity the way its
 * Top or Bottom button does. drag and tap turn item counts into finger positions measured from the
 * middle of a wheel. Info.testId must be set before SettingsActivity is built, since the screens
 * read from it which set to edit.
 */
package com.miritor.mathpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntervalTest {

	/** Opens Interval from the set's settings through the Top or Bottom button. */
	private static Interval pick(ActivityController<SettingsActivity> settings, int button) {
		settings.get().findViewById(button).performClick();
		return Robolectric.buildActivity(Interval.class,
				shadowOf(settings.get()).getNextStartedActivity()).setup().get();
	}

	/**
	 * Treats each wheel item as 40 dp tall, turned into pixels by the display density, so drag and
	 * tap offsets land on whole items.
	 */
	private static float itemHeight(View wheel) {
		return 40 * wheel.getResources().getDisplayMetrics().density;
	}

	private static void touch(View wheel, int action, float y) {
		long now = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, action, wheel.getWidth() / 2f, y, 0));
	}

	/** Drags a finger over the wheel by the given number of items: up for positive, down for negative. */
	private static void drag(Interval interval, int wheelId, int items) {
		View wheel = interval.findViewById(wheelId);
		float y = wheel.getHeight() / 2f;
		touch(wheel, MotionEvent.ACTION_DOWN, y);
		// Each move shifts the finger by one item height. A positive count lowers y, which moves
		// the finger up.
		for (int i = 1; i <= Math.abs(items); i++) {
			y -= Math.signum(items) * itemHeight(wheel);
			touch(wheel, MotionEvent.ACTION_MOVE, y);
		}
		touch(wheel, MotionEvent.ACTION_UP, y);
	}

	/** Taps the item shown the given number of places below the middle of the wheel. */
	private static void tap(Interval interval, int wheelId, int below) {
		View wheel = interval.findViewById(wheelId);
		float y = wheel.getHeight() / 2f + below * itemHeight(wheel);
		touch(wheel, MotionEvent.ACTION_DOWN, y);
		touch(wheel, MotionEvent.ACTION_UP, y);
	}

	private static String title(Interval interval) {
		return ((TextView) interval.findViewById(R.id.intervalTitle)).getText().toString();
	}

	@Test
	public void wheelsStoreTheRangeIntoTheChosenField() {
		// The stored rating and last time let the test show that changing the range clears earlier
		// results.
		SettingsActivityTest.store(2, "RATING = 3, LAST_TIME_SECONDS = 40");
		Info.testId = 2;
		ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
		Interval interval = pick(settings, R.id.Top_num);
		assertEquals("Set the Numerator Range", title(interval));
		// From the seeded 0-10 range, min moves up by two to 2 and max moves down by five to 5,
		// which gives 2,3,4,5.
		drag(interval, R.id.min, 2);
		drag(interval, R.id.max, -5);
		interval.findViewById(R.id.back).performClick();
		assertTrue(interval.isFinishing());
		assertEquals("2,3,4,5", SettingsActivityTest.set(2).getString(Info.TOP_NUMBERS));
		assertEquals("0,1,2,3,4,5,6,7,8,9,10", SettingsActivityTest.set(2).getString(Info.BOTTOM_NUMBERS));
		assertEquals(0, SettingsActivityTest.set(2).getInt(Info.RATING));
		assertEquals(0, SettingsActivityTest.set(2).getInt(Info.LAST_TIME_SECONDS));
		// Pausing and resuming the settings screen makes it show the new range on its button.
		settings.pause().resume();
		assertEquals("2-5", ((Button) settings.get().findViewById(R.id.Top_num)).getText().toString());

		interval = pick(settings, R.id.Bottom_num);
		assertEquals("Set The Denominator Range", title(interval));
		// A min of 7 above a max of 5 is refused: back shows a toast, keeps the screen open and
		// stores nothing.
		drag(interval, R.id.min, 7);
		drag(interval, R.id.max, -5);
		interval.findViewById(R.id.back).performClick();
		assertEquals("Please set the minimum number less or equal then 5", ShadowToast.getTextOfLatestToast());
		assertFalse(interval.isFinishing());
		assertEquals("0,1,2,3,4,5,6,7,8,9,10", SettingsActivityTest.set(2).getString(Info.BOTTOM_NUMBERS));
	}

	@Test
	public void tappingAShownItemMovesTheWheelToIt() {
		Info.testId = 3;
		Interval interval = pick(Robolectric.buildActivity(SettingsActivity.class).setup(), R.id.Bottom_num);
		// Tapping the item two below the middle moves min from 0 to 2. Tapping one above moves max
		// from 10 to 9. Tapping one below min then gives 3.
		tap(interval, R.id.min, 2);
		tap(interval, R.id.max, -1);
		tap(interval, R.id.min, 1);
		interval.findViewById(R.id.back).performClick();
		assertEquals("3,4,5,6,7,8,9", SettingsActivityTest.set(3).getString(Info.BOTTOM_NUMBERS));
	}
}
