/*
 * Tests the multiple-choice screen, SimpleTest, which set 2 opens under the shared SET settings.
 * The helpers read the card off the screen, work out its result with result, and pick a button by
 * whether it shows that result. Before every tap, choices checks that the four buttons hold four
 * different numbers, one of them the result. After each tap the main looper is advanced 100 ms, so
 * the speed-mode flash ends and the next card shows.
 */
package com.miritor.mathpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultipleChoiceTest {
	private static final int[] BUTTONS = { R.id.blue, R.id.yellow, R.id.green, R.id.red };

	private static final String SET = "MULTIPLE_CHOICE = 1, SHUFFLE_CARDS = 0, NEGATIVE_ANSWERS = 0, "
			+ "SOUNDS = 0, SPEED_MODE = 1, ADVANCED_RANDOM = 0, ";

	private static SimpleTest run(String settings) {
		return MainActivityTest.startSet2(SimpleTest.class, SET + settings);
	}

	private static String text(SimpleTest test, int id) {
		return MainActivityTest.text(test.getWindow().getDecorView(), id);
	}

	private static String shown(SimpleTest test) {
		return text(test, R.id.pos) + ": " + text(test, R.id.top_n) + " " + text(test, R.id.top_op) + " "
				+ text(test, R.id.top_b);
	}

	/**
	 * Follows the card's operator: "X" multiplies, and any sign other than + and - is taken as
	 * whole-number division, so 9 and 4 would give 2.
	 */
	private static int result(SimpleTest test) {
		int top = Integer.parseInt(text(test, R.id.top_n)), bottom = Integer.parseInt(text(test, R.id.top_b));
		switch (text(test, R.id.top_op)) {
		case "+":
			return top + bottom;
		case "-":
			return top - bottom;
		case "X":
			return top * bottom;
		default:
			return top / bottom;
		}
	}

	/** The four numbers on the buttons, checked to be different and to hold the result once. */
	private static Set<Integer> choices(SimpleTest test) {
		Set<Integer> choices = new HashSet<Integer>();
		for (int id : BUTTONS)
			choices.add(Integer.parseInt(text(test, id)));
		assertEquals(4, choices.size());
		assertTrue(choices.contains(result(test)));
		return choices;
	}

	/** The button that shows the result, or one that does not. */
	private static View button(SimpleTest test, boolean right) {
		// Returns the first button whose match with the result equals right, and throws
		// AssertionError when no button fits.
		int result = result(test);
		for (int id : BUTTONS)
			if ((Integer.parseInt(text(test, id)) == result) == right)
				return test.findViewById(id);
		throw new AssertionError();
	}

	private static void tap(SimpleTest test, boolean right) {
		choices(test);
		button(test, right).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@Test
	public void tappingTheResultCountsRightAndTheRunIsStored() throws Exception {
		SimpleTest test = run("TOP_NUMBERS = '1,2,3', BOTTOM_NUMBERS = '4', MISSED_CARDS = 0, TRY_CORRECT = 0");
		assertEquals("1 of 3: 1 + 4", shown(test));
		choices(test);
		button(test, true).performClick();
		// a tap during the flash is ignored
		button(test, false).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The correct picture and the move to card 2 show that only the first tap counted.
		assertEquals(R.drawable.correct, shadowOf(test.findViewById(R.id.eval).getBackground()).getCreatedFromResId());
		assertEquals("2 of 3: 2 + 4", shown(test));
		tap(test, true);
		assertEquals("3 of 3: 3 + 4", shown(test));
		// Real time passes so that the stored time is at least one second, as assertBestRunShown
		// checks.
		Thread.sleep(1100);
		tap(test, true);
		assertTrue(test.isFinishing());

		KeypadTest.assertBestRunShown();
	}

	@Test
	public void missedCardsComeBackOnceAndUntilCorrectKeepsTheCard() {
		SimpleTest test = run("TOP_NUMBERS = '1,2', BOTTOM_NUMBERS = '4', MISSED_CARDS = 1, TRY_CORRECT = 0");
		// Grading matches the keypad: a wrong tap moves on, and the missed card returns once after
		// the deck.
		tap(test, false);
		assertEquals(R.drawable.wrong, shadowOf(test.findViewById(R.id.eval).getBackground()).getCreatedFromResId());
		assertEquals("2 of 2: 2 + 4", shown(test));
		tap(test, true);
		assertEquals("1 of 2: 1 + 4", shown(test));
		tap(test, false);
		assertTrue(test.isFinishing());
		assertEquals(0, SettingsActivityTest.set(2).getInt(Info.RATING));
		assertNull(SettingsActivityTest.set(2).getString(Info.FAST_TIME_DATE));

		test = run("TOP_NUMBERS = '1,2', BOTTOM_NUMBERS = '4', MISSED_CARDS = 1, TRY_CORRECT = 1");
		// With until-correct on, the wrong tap keeps 1 + 4 showing.
		tap(test, false);
		assertEquals("1 of 2: 1 + 4", shown(test));
		tap(test, true);
		tap(test, true);
		assertTrue(test.isFinishing());
		assertEquals(3, SettingsActivityTest.set(2).getInt(Info.RATING));

		test = run("TOP_NUMBERS = '1,2', BOTTOM_NUMBERS = '4', MISSED_CARDS = 0, TRY_CORRECT = 1");
		tap(test, false);
		tap(test, false);
		tap(test, false);
		tap(test, true);
		tap(test, true);
		assertTrue(test.isFinishing());
		// three wrong of two cards grade as low as all wrong, over the earlier run's grade
		assertEquals(0, SettingsActivityTest.set(2).getInt(Info.RATING));
	}

	@Test
	public void advancedChoicesForAdditionAndMultiplicationSimpleOnesOtherwise() {
		// 10 + 0 doubles to 20, which 10 + 10 gives too
		SimpleTest test = run("TYPE = 0, TOP_NUMBERS = '10,12', BOTTOM_NUMBERS = '0', ADVANCED_RANDOM = 1");
		Set<Integer> choices = choices(test);
		assertTrue(choices.contains(20));
		// 0 is the result less ten.
		assertTrue(choices.contains(0));
		tap(test, true);
		choices = choices(test);
		// For 12 + 0, the choices hold the doubled 24 and the result moved by ten, either 2 or 22.
		assertTrue(choices.contains(24));
		assertTrue(choices.contains(2) || choices.contains(22));

		// 11 reads the same mirrored; 4 x 6 = 24 mirrors to 42
		test = run("TYPE = 2, TOP_NUMBERS = '11,4', BOTTOM_NUMBERS = '1,6', ADVANCED_RANDOM = 1");
		// Each of the four cards offers its result moved by ten, up or down.
		for (int card = 0; card < 4; card++) {
			choices = choices(test);
			int result = result(test);
			assertTrue(choices.contains(result + 10) || choices.contains(result - 10));
			if (result == 24)
				assertTrue(choices.contains(42));
			tap(test, true);
		}

		test = run("TYPE = 1, TOP_NUMBERS = '9', BOTTOM_NUMBERS = '3', ADVANCED_RANDOM = 1");
		// Subtraction gets simple choices: 9 - 3 = 6, and every choice lies within 4 of it.
		for (int choice : choices(test))
			assertTrue(Math.abs(choice - 6) <= 4);
	}
}
