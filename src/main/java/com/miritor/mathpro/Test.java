/*
 * Runs one timed flash-card arithmetic test stored as a database row. onCreate binds the views,
 * reads the test's settings and number lists from the row, builds a deck of Card objects for the
 * row's operator type, optionally shuffles it, shows the first card and starts the timer. Each OK
 * press checks the typed answer, and evaluateAnswer starts a feedback animation whose end redraws
 * the card at step. The OK handler, evaluateAnswer and the animation listeners share step,
 * step_wrong, missedPos and wrongTime to walk the deck first and then the missed cards. When
 * nothing is left, saveResult writes the time and grade back to the same row and finishes.
 */
package com.miritor.mathpro;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class Test extends Activity {
	private TextView top_number, bottom_number, operator, answer, headPos;
	private ArrayList<Card> cardSet;
	/**
	 * Flags read from the test row, where 1 means true; wrongTime becomes true once the replay of
	 * missed cards has begun.
	 */
	private boolean NegAnswers, Missed_Cards, Until_Correct, wrongTime = false,
			sounds, funMode, speedMode, shuffle;
	/**
	 * step is the cardSet index of the current card; nr_cards is the number of cards asked, capped
	 * by setDeck at the deck size; id is the row's _id.
	 */
	private int nr_cards, step = 0, id, wrong_answers = 0;
	private ProgressDialog pd;
	/**
	 * Indexes of cards answered wrong in the first pass, replayed in this order after it.
	 */
	private ArrayList<Integer> missedPos;
	private Cursor rs;
	private SQLiteDatabase db;
	private SQLHelp dbHelp;
	private long startTime;
	private Chronometer ch;
	private Button headBack;
	private ImageView eval, funView;
	private Button _0, _1, _2, _3, _4, _5, _6, _7, _8, _9, _CLEAR, _OK, _MINUS;
	/**
	 * Index into missedPos during the replay; starts at -1 so the first pre-increment gives 0.
	 */
	private int step_wrong = -1;
	private SoundManager sm;

	/*
	 * display new set of cards
	 */
	private void displayCard(int cardPos) {
		// The position shown is 1-based, so cardPos 0 with 10 cards reads "1 of 10"; during the
		// replay it shows the missed card's own position.
		headPos.setText(cardPos + 1 + " of " + nr_cards);
		answer.setText("");
		top_number.setText(cardSet.get(cardPos).getTop() + "");
		bottom_number.setText(cardSet.get(cardPos).getBottom() + "");
	}

	/*
	 * evaluate answer and display animation - background image with
	 * correct/wrong and small flash of it
	 */
	private boolean evaluateAnswer() {
		try {
			// A parse failure or an out-of-range step falls to the catch below and counts as
			// neither right nor wrong.
			if (cardSet.get(step).getResult() == Integer.parseInt(answer
					.getText().toString())) {
				eval.setBackgroundResource(R.drawable.correct);
				// Both images are set on both branches; only the one matching the mode is
				// animated.
				funView.setBackgroundResource(Info.getCorrectRandom());
				if (!speedMode) {
					if (funMode)
						runFadeOutAnimationOn(Test.this, funView, true);
					else
						runFadeOutAnimationOn(Test.this, eval, true);
				} else {
					runFastFadeOutAnimationOn(Test.this, true);
				}
				answer.setText(answer.getText());
				return true;
			} else {
				eval.setBackgroundResource(R.drawable.wrong);
				// method displayCard is called at the end of the animation
				funView.setBackgroundResource(Info.getWrongRandom());
				if (!speedMode) {
					if (funMode)
						runFadeOutAnimationOn(Test.this, funView, false);
					else
						runFadeOutAnimationOn(Test.this, eval, false);
				} else {
					runFastFadeOutAnimationOn(Test.this, false);
				}
				// Counts every wrong answer, including each retry in Until_Correct mode and each
				// wrong answer during the replay, so it can exceed nr_cards.
				wrong_answers++;
				// Only first-pass misses are recorded, and only when missed cards are replayed and
				// retries are off, so a card missed again during the replay is not queued twice.
				if (Missed_Cards && !Until_Correct && !wrongTime)
					missedPos.add(step);

				answer.setText(answer.getText());
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public void finish() {
		// The isOpen guard lets finish run after the database is already closed, and it runs
		// before super.finish.
		if (db.isOpen())
			db.close();
		super.finish();
	}

	private void init() {
		// Must run before prepareTest, which queries the row by this id and writes the operator
		// view.
		id = Info.testId;
		top_number = (TextView) findViewById(R.id.top_n);
		bottom_number = (TextView) findViewById(R.id.top_b);
		operator = (TextView) findViewById(R.id.top_op);
		answer = (TextView) findViewById(R.id.answer);
		eval = (ImageView) findViewById(R.id.eval);

		headPos = (TextView) findViewById(R.id.pos);
		ch = (Chronometer) findViewById(R.id.timer);
		ch.setVisibility(TextView.VISIBLE);
		headBack = (Button) findViewById(R.id.back);
		headBack.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});
		funView = (ImageView) findViewById(R.id.funeval);

		headPos.setVisibility(TextView.VISIBLE);
		_0 = (Button) findViewById(R.id._0);
		_1 = (Button) findViewById(R.id._1);
		_2 = (Button) findViewById(R.id._2);
		_3 = (Button) findViewById(R.id._3);
		_4 = (Button) findViewById(R.id._4);
		_5 = (Button) findViewById(R.id._5);
		_6 = (Button) findViewById(R.id._6);
		_7 = (Button) findViewById(R.id._7);
		_8 = (Button) findViewById(R.id._8);
		_9 = (Button) findViewById(R.id._9);

		_CLEAR = (Button) findViewById(R.id._clear);

		_OK = (Button) findViewById(R.id._ok);

		_MINUS = (Button) findViewById(R.id._minus);
	}

	private void keyboardSetUp() {
		_0.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				answer.append("0");
			}
		});
		_1.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				answer.append("1");
			}
		});
		_2.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				answer.append("2");
			}
		});
		_3.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				answer.append("3");

			}
		});
		_4.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				answer.append("4");

			}
		});
		_5.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				answer.append("5");

			}
		});
		_6.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				answer.append("6");

			}
		});
		_7.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				answer.append("7");

			}
		});
		_8.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				answer.append("8");

			}
		});
		_9.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				answer.append("9");

			}
		});

		_CLEAR.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				answer.setText("");

			}
		});
		_OK.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// An answer that is no number, such as an empty one or a lone minus sign, changes
				// nothing: the same card stays up and nothing is counted.
				try {
					Integer.parseInt(answer.getText().toString());
				} catch (NumberFormatException e) {
					return;
				}
				// A wrong answer in Until_Correct mode skips all of this, so step stays and the
				// animation end redraws the same card for another try. Otherwise step moves on;
				// the card itself is drawn later by the animation end, which by then sees the new
				// step.
				if (evaluateAnswer() || !Until_Correct)
					if (++step <= nr_cards - 1 && !wrongTime)
						answer.setText(answer.getText());
					else if (missedPos.size() > 0 && Missed_Cards
							&& !Until_Correct
							&& ++step_wrong < missedPos.size()) {
						// Worked case: 3 cards with cards 0 and 2 missed gives missedPos [0, 2].
						// After card 2, step becomes 3 and the replay jumps to 0; the next OK
						// bumps step to 1, but wrongTime sends it here again and step becomes 2;
						// after that step_wrong reaches 2 and saveResult runs.
						wrongTime = true;
						try {
							step = missedPos.get(step_wrong);
							answer.setText(answer.getText());
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else
						saveResult();
			}
		});

		_MINUS.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Toggles a leading minus: "12" becomes "-12" and back. On an empty answer it
				// leaves a lone "-", which OK ignores.
				if (answer.getText().length() == 0
						|| answer.getText().charAt(0) != '-')
					answer.setText("-" + answer.getText());
				else
					answer.setText(answer.getText().toString().substring(1));

			}
		});
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Makes the device volume keys adjust the music stream while this screen is shown.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.test);
		setCustomTitleFeatureInt(R.layout.tsettitle);
		sm = new SoundManager(this);
		init();
		// Fills cardSet, nr_cards and the mode flags, so it must come before shuffling, displaying
		// and the key handlers.
		prepareTest();
		// an empty deck already finished the activity
		if (isFinishing())
			return;
		shuffleDeck();
		displayCard(step);
		keyboardSetUp();
		startTimer();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return super.onCreateDialog(id);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater myinf = getMenuInflater();
		myinf.inflate(R.menu.game_menu, menu);
		// Items are taken by position, so they depend on the order of entries in game_menu.
		menu.getItem(0).setOnMenuItemClickListener(
				new MenuItem.OnMenuItemClickListener() {
					public boolean onMenuItemClick(MenuItem item) {
						Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri
								.parse("http://market.android.com/search?q=pub:publisher.example"));
						startActivity(myIntent);
						// Returning false leaves the click unconsumed, so the normal menu handling
						// still runs after the intent starts.
						return false;
					}
				});
		menu.getItem(1).setOnMenuItemClickListener(
				new MenuItem.OnMenuItemClickListener() {
					public boolean onMenuItemClick(MenuItem item) {
						Intent myIntent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://www.publisher.example/?mathpro"));
						startActivity(myIntent);
						return false;
					}
				});

		// One dialog is built per menu creation and reused by item 2; a failure while filling its
		// layout is only logged.
		final Dialog dialog = new Dialog(this);
		try {
			dialog.setContentView(R.layout.custom_dialog);
			dialog.setTitle("Math PRO");

			Button btn = (Button) dialog.findViewById(R.id.backl);
			btn.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					dialog.dismiss();

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		menu.getItem(2).setOnMenuItemClickListener(
				new MenuItem.OnMenuItemClickListener() {
					public boolean onMenuItemClick(MenuItem item) {

						dialog.show();
						return false;
					}
				});
		return true;
	}

	/*
	 * prepare data for test
	 */
	private void prepareTest() {
		dbHelp = new SQLHelp(this);
		db = dbHelp.getWritableDatabase();

		// Assumes a row with this id exists; moveToNext below moves onto it before any column is
		// read.
		rs = db.query(Info.DATABASE_TABLE_FLASH, Info.columns, " _id= " + id, null, null,
				null, null);
		startManagingCursor(rs);
		// Moves to the row of this test.
		rs.moveToNext();

		NegAnswers = rs.getInt(Info.NEGATIVE_ANSWERS) == 1;
		Missed_Cards = rs.getInt(Info.MISSED_CARDS) == 1;
		Until_Correct = rs.getInt(Info.TRY_CORRECT) == 1;
		sounds = rs.getInt(Info.SOUNDS) == 1;
		funMode = rs.getInt(Info.FUN_MODE) == 1;
		speedMode = rs.getInt(Info.SPEED_MODE) == 1;
		shuffle = rs.getInt(Info.SHUFFLE_CARDS) == 1;
		// Upper bound on cards asked; setDeck may lower it.
		nr_cards = rs.getInt(Info.NUMBER_CARDS);

		// setDeck reads rs itself, so it has to run before the cursor is closed below.
		setDeck(rs.getString(Info.TOP_NUMBERS), rs.getString(Info.BOTTOM_NUMBERS));

		int type = rs.getInt(Info.TYPE);
		// Types 0 to 3 map to the four operators; any other value leaves the operator text as the
		// layout has it.
		switch (type) {
		case 0:
			operator.setText("+");
			break;
		case 1:
			operator.setText("-");
			break;
		case 2:
			operator.setText("X");
			break;
		case 3:
			operator.setText("/");
			break;
		}

		rs.close();
	}

	/*
	 * animation for evaluation fading out - 1s
	 */
	public Animation runFadeOutAnimationOn(final Activity ctx,
			View target, final boolean correct) {
		// Reuses the platform fade-in animation, stretched to one second.
		Animation animation = AnimationUtils.loadAnimation(ctx,
				android.R.anim.fade_in);
		animation.setDuration(1000);
		animation.setAnimationListener(new AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				// After the last card step can equal cardSet.size(), so the guard keeps
				// displayCard from reading past the list.
				if (step < cardSet.size())
					displayCard(step);

			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationStart(Animation animation) {
				if (sounds) {
					if (correct)
						sm.playRandomCorrect();
					else
						sm.playRandomWrong();

				}

			}
		});
		target.startAnimation(animation);
		return animation;
	}

	public Animation runFastFadeOutAnimationOn(final Activity ctx,
			final boolean correct) {
		Animation animation = AnimationUtils.loadAnimation(ctx,
				android.R.anim.fade_in);
		// Five milliseconds, so speed mode shows the next card almost at once, always on eval.
		animation.setDuration(5);
		animation.setAnimationListener(new AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				answer.setText(" ");
				if (step < cardSet.size())
					displayCard(step);

			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationStart(Animation animation) {
				if (sounds) {
					if (correct)
						sm.playRandomCorrect();
					else
						sm.playRandomWrong();

				}

			}
		});
		eval.startAnimation(animation);
		return animation;
	}

	/*
	 * test is over save results
	 */
	private void saveResult() {

		pd = ProgressDialog.show(this, "", "Saving test results", false);
		// Worked case: 125000 ms elapsed gives 125 s, so min is 2 and timeSec is 5; these are
		// stored as text in the LAST_TIME columns.
		long currtime = System.currentTimeMillis();
		long timeSec = (currtime - startTime) / 1000;
		long min = timeSec / 60;
		timeSec = timeSec - min * 60;
		updateString(Info.LAST_TIME_MINUTES, min + "");
		updateString(Info.LAST_TIME_SECONDS, timeSec + "");

		// The float cast keeps the fraction; integer division would turn 3 / 10 into 0. nr_cards
		// is never 0 here, since an empty deck already finished the activity.
		float wrong_proc = ((float) wrong_answers / nr_cards) * 100.0f;
		DateFormat mEditDateFormat = DateFormat
				.getDateInstance(DateFormat.SHORT);
		// The grade goes in RATING. A score of 0% wrong gives 5 and also stores this time and
		// today's date in FAST_TIME_MINUTES, FAST_TIME_SECONDS and FAST_TIME_DATE. Up to 25% gives
		// 4, up to 50% gives 3, up to 75% gives 2 and below 100% gives 1; 100% and more
		// gives 0. For example, 3 wrong out of 10 cards is 30%, grade 3. Retries and
		// repeated missed cards also count, so wrong_answers can exceed nr_cards.
		if (wrong_proc == 0) {
			updateInt(Info.RATING, 5);
			updateString(Info.FAST_TIME_MINUTES, min + "");
			updateString(Info.FAST_TIME_SECONDS, timeSec + "");
			updateString(Info.FAST_TIME_DATE, mEditDateFormat.format(new Date()));
		}
		if (wrong_proc > 0 && wrong_proc <= 25)
			updateInt(Info.RATING, 4);

		if (wrong_proc > 25 && wrong_proc <= 50)
			updateInt(Info.RATING, 3);

		if (wrong_proc > 50 && wrong_proc <= 75)
			updateInt(Info.RATING, 2);

		if (wrong_proc > 75 && wrong_proc < 100)
			updateInt(Info.RATING, 1);

		if (wrong_proc >= 100)
			updateInt(Info.RATING, 0);

		// The progress dialog is shown and dismissed within this one call on the UI thread.
		pd.dismiss();

		finish();
	}

	private void setCustomTitleFeatureInt(int layoutResID) {
		try {
			// Looks up the platform's internal title_container id by reflection, clears the
			// default title views and installs the custom title layout; any failure is ignored and
			// the default title stays.
			int titleContainerId = (Integer) Class.forName("com.android.internal.R$id")
					.getField("title_container").get(null);
			((ViewGroup) getWindow().findViewById(titleContainerId)).removeAllViews();
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, layoutResID);
		} catch (Exception e) {
		}
	}

	/*
	 * parsing settings to create deck
	 */
	private void setDeck(String top, String bot) {
		// Each comma-separated item must parse as an int, or parseInt throws and the activity
		// fails to start.
		String[] t = top.split(",");
		String[] b = bot.split(",");

		int[] top_number = new int[t.length];
		int[] bottom_number = new int[b.length];
		for (int i = 0; i < t.length; i++) {
			top_number[i] = Integer.parseInt(t[i]);
		}
		for (int i = 0; i < b.length; i++) {
			bottom_number[i] = Integer.parseInt(b[i]);
		}
		cardSet = new ArrayList<Card>();
		// Addition and multiplication take every top and bottom pair. With NegAnswers three
		// sign-flipped copies follow, skipping pairs with a zero. For tops {2, 3} and bottoms {0,
		// 4} that is 4 cards plus 2 in each copy, 10 in all.
		if (rs.getInt(Info.TYPE) == 0 || rs.getInt(Info.TYPE) == 2) {
			// Cards with base and pos. multiplier
			for (int i = 0; i < top_number.length; i++)
				for (int j = 0; j < bottom_number.length; j++)
					cardSet.add(new Card(top_number[i], bottom_number[j], rs
							.getInt(Info.TYPE)));
			// cards with neg. multiplier and positive base
			if (NegAnswers)
				for (int i = 0; i < top_number.length; i++)
					for (int j = 0; j < bottom_number.length; j++) {
						if (top_number[i] == 0 || bottom_number[j] == 0)
							continue;
						cardSet.add(new Card(-top_number[i], bottom_number[j],
								rs.getInt(Info.TYPE)));
					}
			// cards with neg. base and positive multiplier
			if (NegAnswers)
				for (int i = 0; i < top_number.length; i++)
					for (int j = 0; j < bottom_number.length; j++) {
						if (top_number[i] == 0 || bottom_number[j] == 0)
							continue;
						cardSet.add(new Card(top_number[i], -bottom_number[j],
								rs.getInt(Info.TYPE)));
					}
			// cards with all negative numbers
			if (NegAnswers)
				for (int i = 0; i < top_number.length; i++)
					for (int j = 0; j < bottom_number.length; j++) {
						if (top_number[i] == 0 || bottom_number[j] == 0)
							continue;
						cardSet.add(new Card(-top_number[i], -bottom_number[j],
								rs.getInt(Info.TYPE)));
					}
		}
		if (rs.getInt(Info.TYPE) == 1) {

			for (int i = 0; i < top_number.length; i++)
				for (int j = 0; j < bottom_number.length; j++) {

					// Subtraction keeps a pair whose difference is 0 or more, and keeps a negative
					// difference only with NegAnswers: 5 - 3 is always kept, 3 - 5 only with
					// NegAnswers. The sign-flipped copies below do not apply this test.
					if (top_number[i] - bottom_number[j] < 0 && NegAnswers)
						cardSet.add(new Card(top_number[i], bottom_number[j],
								rs.getInt(Info.TYPE)));
					else if (top_number[i] - bottom_number[j] >= 0)
						cardSet.add(new Card(top_number[i], bottom_number[j],
								rs.getInt(Info.TYPE)));
				}

			// other types of cards
			if (NegAnswers)
				for (int i = 0; i < top_number.length; i++)
					for (int j = 0; j < bottom_number.length; j++) {
						if (top_number[i] == 0 || bottom_number[j] == 0)
							continue;
						cardSet.add(new Card(-top_number[i], bottom_number[j],
								rs.getInt(Info.TYPE)));
					}
			if (NegAnswers)
				for (int i = 0; i < top_number.length; i++)
					for (int j = 0; j < bottom_number.length; j++) {
						if (top_number[i] == 0 || bottom_number[j] == 0)
							continue;
						cardSet.add(new Card(top_number[i], -bottom_number[j],
								rs.getInt(Info.TYPE)));
					}
			if (NegAnswers)
				for (int i = 0; i < top_number.length; i++)
					for (int j = 0; j < bottom_number.length; j++) {
						if (top_number[i] == 0 || bottom_number[j] == 0)
							continue;
						cardSet.add(new Card(-top_number[i], -bottom_number[j],
								rs.getInt(Info.TYPE)));
					}
		}
		if (rs.getInt(Info.TYPE) == 3) {
			for (int i = 0; i < top_number.length; i++)
				for (int j = 0; j < bottom_number.length; j++) {
					// Division skips a zero divisor and keeps only exact quotients: 12 / 4 is
					// kept, 12 / 5 is dropped. The sign-flipped copies use the same test on the
					// unsigned values.
					if (bottom_number[j] == 0)
						continue;
					if (top_number[i] % bottom_number[j] == 0)
						cardSet.add(new Card(top_number[i], bottom_number[j],
								rs.getInt(Info.TYPE)));
				}
			if (NegAnswers)
				for (int i = 0; i < top_number.length; i++)
					for (int j = 0; j < bottom_number.length; j++) {
						if (top_number[i] == 0 || bottom_number[j] == 0)
							continue;
						if (top_number[i] % bottom_number[j] == 0)
							cardSet.add(new Card(-top_number[i],
									bottom_number[j], rs.getInt(Info.TYPE)));
					}
			if (NegAnswers)
				for (int i = 0; i < top_number.length; i++)
					for (int j = 0; j < bottom_number.length; j++) {
						if (top_number[i] == 0 || bottom_number[j] == 0)
							continue;
						if (top_number[i] % bottom_number[j] == 0)
							cardSet.add(new Card(top_number[i],
									-bottom_number[j], rs.getInt(Info.TYPE)));
					}
			if (NegAnswers)
				for (int i = 0; i < top_number.length; i++)
					for (int j = 0; j < bottom_number.length; j++) {
						if (top_number[i] == 0 || bottom_number[j] == 0)
							continue;
						if (top_number[i] % bottom_number[j] == 0)
							cardSet.add(new Card(-top_number[i],
									-bottom_number[j], rs.getInt(Info.TYPE)));
					}

		}

		// With a deck of 6 and nr_cards 10, only 6 cards are asked; a larger deck asks just its
		// first nr_cards cards.
		if (cardSet.size() < nr_cards)
			nr_cards = cardSet.size();
		if (cardSet.size() == 0) {
			Toast.makeText(Test.this,
					"Please check test settings card set is of size 0",
					Toast.LENGTH_LONG).show();
			// finish only marks the activity as finishing, so onCreate checks isFinishing to stop;
			// missedPos is still created below.
			finish();
		}
		missedPos = new ArrayList<Integer>();

	}

	// shuffle cards
	private void shuffleDeck() {
		// Runs before the first display; without shuffling, the first nr_cards cards in generation
		// order are asked.
		if (shuffle)
			Collections.shuffle(cardSet);
	}

	// start stopwatch
	private void startTimer() {
		ch.start();

		// Base time for saveResult; the chronometer only shows the time on screen.
		startTime = System.currentTimeMillis();
	}

	private void updateInt(int fieldID, int value) {
		ContentValues cv = new ContentValues();
		// fieldID is an index into Info.columns, the same index constants used to read the row in
		// prepareTest; the update touches only this test's row.
		cv.put(Info.columns[fieldID], value);
		db.update(Info.DATABASE_TABLE_FLASH, cv, " _id= " + id, null);

	}

	private void updateString(int fieldID, String value) {
		ContentValues cv = new ContentValues();
		cv.put(Info.columns[fieldID], value);
		db.update(Info.DATABASE_TABLE_FLASH, cv, " _id= " + id, null);

	}
}
