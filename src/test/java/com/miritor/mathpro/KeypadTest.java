/*
 * Runs keypad tests on the Test screen, which set 2 opens when MULTIPLE_CHOICE is 0, and checks
 * grading, the picture flashed after each answer, sounds and the results stored in the database.
 * Every run goes through MainActivityTest.startSet2 with the shared SET settings plus its own, so
 * unshuffled cards come as each top number plus 4. The @Before hook makes Robolectric's media
 * player report each clip and each player it creates, and the sound checks count these. The main
 * looper is advanced by hand so that each flash ends. The app's Test class is named in full
 * because org.junit.Test is imported.
 */
package com.miritor.mathpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;

import java.text.DateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KeypadTest {
	/** Each sound file that the device is asked to play: the media info that the device registers. */
	private final Set<String> played = new HashSet<String>();
	/** Each player that the app creates. */
	private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	/**
	 * These are fixed base settings, and the trailing comma lets each run append its own
	 * assignments.
	 */
	private static final String SET = "MULTIPLE_CHOICE = 0, SHUFFLE_CARDS = 0, NEGATIVE_ANSWERS = 0, "
			+ "BOTTOM_NUMBERS = '4', SOUNDS = 0, SPEED_MODE = 1, FUN_MODE = 0, ";

	@Before
	public void registerSoundFiles() {
		// MediaInfo(100, 0) gives every source a 100 ms duration and no preparation delay, so a
		// player can run to its end under the shadow.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source.toString());
			return new ShadowMediaPlayer.MediaInfo(100, 0);
		});
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	private static com.miritor.mathpro.Test run(String settings) {
		return MainActivityTest.startSet2(com.miritor.mathpro.Test.class, SET + settings);
	}

	private static void press(com.miritor.mathpro.Test test, int... keys) {
		for (int key : keys)
			test.findViewById(key).performClick();
	}

	private static void flash(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Types the number on the keypad and presses OK, then waits out the speed mode's flash. */
	private static void answer(com.miritor.mathpro.Test test, int number) {
		// number must not be negative, since keyFor only maps the digits 0 to 9. The 100 ms wait
		// covers the 5 ms speed-mode flash.
		for (char digit : Integer.toString(number).toCharArray())
			press(test, keyFor(digit));
		press(test, R.id._ok);
		flash(100);
	}

	private static int keyFor(char digit) {
		int[] keys = { R.id._0, R.id._1, R.id._2, R.id._3, R.id._4, R.id._5, R.id._6, R.id._7, R.id._8, R.id._9 };
		// digit - '0' turns a digit character into its index, so '7' picks R.id._7.
		return keys[digit - '0'];
	}

	private static String shown(com.miritor.mathpro.Test test) {
		return MainActivityTest.text(test.getWindow().getDecorView(), R.id.pos) + ": "
				+ MainActivityTest.text(test.getWindow().getDecorView(), R.id.top_n) + " "
				+ MainActivityTest.text(test.getWindow().getDecorView(), R.id.top_op) + " "
				+ MainActivityTest.text(test.getWindow().getDecorView(), R.id.top_b);
	}

	private static String typed(com.miritor.mathpro.Test test) {
		return MainActivityTest.text(test.getWindow().getDecorView(), R.id.answer);
	}

	private static int evalPicture(com.miritor.mathpro.Test test) {
		return shadowOf(test.findViewById(R.id.eval).getBackground()).getCreatedFromResId();
	}

	/** Set 2's run had none wrong: the rating 5, its time as the best and today's date are stored and listed. */
	static void assertBestRunShown() {
		Cursor set = SettingsActivityTest.set(2);
		assertEquals(5, set.getInt(Info.RATING));
		int seconds = set.getInt(Info.LAST_TIME_SECONDS);
		assertTrue(seconds >= 1);
		assertEquals(seconds, set.getInt(Info.FAST_TIME_SECONDS));
		String today = DateFormat.getDateInstance(DateFormat.SHORT).format(new Date());
		assertEquals(today, set.getString(Info.FAST_TIME_DATE));
		// Row 1 of the list is set 2, since row 0 is the create row.
		View row = MainActivityTest.row(MainActivityTest.start().get(), 1);
		// The "00:%02d" form holds only for runs under a minute.
		assertEquals(String.format("00:%02d", seconds), MainActivityTest.text(row, R.id.last));
		assertEquals(String.format("00:%02d", seconds), MainActivityTest.text(row, R.id.fast));
		assertEquals(today, MainActivityTest.text(row, R.id.date));
		assertEquals(5, ((RatingBar) row.findViewById(R.id.rating)).getRating(), 0);
	}

	@Test
	public void keypadRunGradesEachCardAndStoresTheResult() throws Exception {
		com.miritor.mathpro.Test test = run("TOP_NUMBERS = '1,2,3', SOUNDS = 1, MISSED_CARDS = 0, TRY_CORRECT = 0");
		assertEquals("1 of 3: 1 + 4", shown(test));
		// Minus toggles the sign of the typed answer and clear empties it, so only the 5 is
		// graded.
		press(test, R.id._1, R.id._2);
		assertEquals("12", typed(test));
		press(test, R.id._minus);
		assertEquals("-12", typed(test));
		press(test, R.id._minus);
		assertEquals("12", typed(test));
		press(test, R.id._clear, R.id._5);
		assertEquals("5", typed(test));
		press(test, R.id._ok);
		// speed mode flashes the picture for 5 ms
		assertEquals(5, test.findViewById(R.id.eval).getAnimation().getDuration());
		flash(100);
		assertEquals(R.drawable.correct, evalPicture(test));
		// With SOUNDS = 1, a single clip plays for the single correct answer.
		assertEquals(1, played.size());
		// the player is released once its clip has played
		assertEquals(1, players.size());
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		assertEquals("2 of 3: 2 + 4", shown(test));
		answer(test, 6);
		assertEquals("3 of 3: 3 + 4", shown(test));
		// Sleeps in real time so the run lasts at least a second, which assertBestRunShown
		// requires of the stored time.
		Thread.sleep(1100);
		answer(test, 7);
		assertTrue(test.isFinishing());

		assertBestRunShown();
	}

	@Test
	public void missedCardsComeBackOnceAndUntilCorrectKeepsTheCard() {
		com.miritor.mathpro.Test test = run("TOP_NUMBERS = '1,2', MISSED_CARDS = 1, TRY_CORRECT = 0");
		// 9 is wrong for 1 + 4. With missed cards on, the card returns once after the deck, and
		// when it is missed again the run ends.
		answer(test, 9);
		assertEquals(R.drawable.wrong, evalPicture(test));
		assertEquals("2 of 2: 2 + 4", shown(test));
		answer(test, 6);
		assertEquals("1 of 2: 1 + 4", shown(test));
		answer(test, 8);
		assertTrue(test.isFinishing());
		// two wrong of two cards
		assertEquals(0, SettingsActivityTest.set(2).getInt(Info.RATING));
		// The date stays unset, so this run did not count as a best time.
		assertNull(SettingsActivityTest.set(2).getString(Info.FAST_TIME_DATE));

		test = run("TOP_NUMBERS = '1,2', MISSED_CARDS = 1, TRY_CORRECT = 1");
		// With until-correct on, a wrong answer keeps 1 + 4 on screen. Once it is answered right,
		// the missed card does not come back.
		answer(test, 9);
		assertEquals("1 of 2: 1 + 4", shown(test));
		answer(test, 5);
		assertEquals("2 of 2: 2 + 4", shown(test));
		answer(test, 6);
		assertTrue(test.isFinishing());
		// one wrong of two cards
		assertEquals(3, SettingsActivityTest.set(2).getInt(Info.RATING));

		test = run("TOP_NUMBERS = '1,2', MISSED_CARDS = 0, TRY_CORRECT = 1");
		answer(test, 9);
		answer(test, 9);
		answer(test, 9);
		answer(test, 5);
		answer(test, 6);
		assertTrue(test.isFinishing());
		// three wrong of two cards grade as low as all wrong, over the earlier run's grade
		assertEquals(0, SettingsActivityTest.set(2).getInt(Info.RATING));
	}

	@Test
	public void anAnswerThatIsNoNumberChangesNothing() {
		com.miritor.mathpro.Test test = run("TOP_NUMBERS = '1,2', MISSED_CARDS = 0, TRY_CORRECT = 0");
		// Pressing OK on an empty answer, and then on a lone minus, grades nothing: the card
		// stays, and the rating is still 5 at the end.
		press(test, R.id._ok);
		flash(100);
		press(test, R.id._minus, R.id._ok);
		flash(100);
		assertEquals("1 of 2: 1 + 4", shown(test));
		press(test, R.id._clear);
		answer(test, 5);
		answer(test, 6);
		assertTrue(test.isFinishing());
		assertEquals(5, SettingsActivityTest.set(2).getInt(Info.RATING));
	}

	@Test
	public void withoutSpeedModeTheFlashLastsASecondAndFunModeFlashesTheFunPicture() {
		com.miritor.mathpro.Test test = run("TOP_NUMBERS = '1,2', SPEED_MODE = 0, FUN_MODE = 1");
		press(test, R.id._5, R.id._ok);
		assertEquals(1000, test.findViewById(R.id.funeval).getAnimation().getDuration());
		assertNull(test.findViewById(R.id.eval).getAnimation());
		// The card changes within 100 ms, even though the fun picture's flash lasts a second.
		flash(100);
		assertEquals("2 of 2: 2 + 4", shown(test));
	}

	@Test
	public void anEmptyDeckIsRefused() {
		// TYPE 3 is division, as the divide button stores it. With only 0 as a divisor the deck is
		// empty, so the screen, opened straight from Info.testId, shows a toast and finishes.
		SettingsActivityTest.store(2, "TYPE = 3, BOTTOM_NUMBERS = '0', MULTIPLE_CHOICE = 0");
		Info.testId = 2;
		com.miritor.mathpro.Test test = Robolectric.buildActivity(com.miritor.mathpro.Test.class).setup().get();
		assertEquals("Please check test settings card set is of size 0", ShadowToast.getTextOfLatestToast());
		assertTrue(test.isFinishing());
	}

	@Test
	public void correctSoundsComeFromAllTwelveClips() {
		SoundManager sounds = new SoundManager(RuntimeEnvironment.getApplication());
		// Picks are random, so this check relies on 400 calls reaching each of the 12 clips at
		// least once.
		for (int i = 0; i < 400; i++)
			sounds.playRandomCorrect();
		assertEquals(12, played.size());
	}
}
