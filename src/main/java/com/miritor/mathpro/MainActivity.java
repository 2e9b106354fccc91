/*
 * Shows one list row per card set from the settings table. getData opens the database, runs one
 * query over all columns and sets the adapter once; later calls requery the same cursor. onResume
 * and onRestart call getData, and onPause deactivates the cursor. The row with _id 1 is drawn as a
 * "create new set" entry. Other rows show the stats for a set, open SettingsActivity for editing,
 * start SimpleTest or Test on tap, and offer deletion on long press. Info.testId passes the chosen
 * row to the next activity.
 */
package com.miritor.mathpro;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

public class MainActivity extends ListActivity {

	/**
	 * Opened as readable, yet the row listeners also insert and delete through it.
	 */
	private SQLiteDatabase database;

	/**
	 * Kept across getData calls, which requery it instead of running a new query.
	 */
	private Cursor resultSetData;

	private SQLHelp dbHelp;

	private ImageView gear;

	/**
	 * One builder shared by all rows; each long press resets its message and buttons before
	 * create.
	 */
	private AlertDialog.Builder builder;


	/**
	 * Creates the helper and the database lazily and reopens the database if it was closed. Any
	 * exception is printed, and the list keeps whatever it showed before.
	 */
	private void getData() {

		try {

			if (dbHelp == null)
				dbHelp = new SQLHelp(this);

			if (database == null || !database.isOpen())
				database = dbHelp.getReadableDatabase();

			if (resultSetData != null)
				resultSetData.requery();
			else
				resultSetData = database.query(Info.DATABASE_TABLE_FLASH,
						Info.columns, null, null, null, null, null);
			// Paired with stopManagingCursor in onPause.
			startManagingCursor(resultSetData);
			// The cursor is the same on each call, so one adapter serves it.
			if (getListAdapter() == null)
				setListAdapter(new CAdapter(this, resultSetData));

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.main);
		builder = new AlertDialog.Builder(this);
		// Replaces the default title bar with the decktitle layout.
		setCustomTitleFeatureInt(R.layout.decktitle);
		getData();
		 // A layout without the gear view throws a NullPointerException here, which is only
		 // printed.
		 try{
         gear = (ImageView) findViewById(R.id.gear) ;
         gear.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
                 //Open the options menu right away
                 openOptionsMenu();
	                }
	        });
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return super.onCreateDialog(id);
	}

	/**
	 * Same menu wiring as Interval: market search, web page and about dialog.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.game_menu, menu);
		menu.getItem(0).setOnMenuItemClickListener(new OnMenuItemClickListener() {
           public boolean onMenuItemClick(MenuItem item) {
               Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/search?q=pub:ExamplePublisher"));
               MainActivity.this.startActivity(myIntent);
               return false;
           }
       });
		menu.getItem(1).setOnMenuItemClickListener(new OnMenuItemClickListener() {
           public boolean onMenuItemClick(MenuItem item) {
               Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.publisher.example/?mathpro"));
               MainActivity.this.startActivity(myIntent);
               return false;
           }
       });
		final Dialog dialog= new Dialog(this);
		try{
			 dialog.setContentView(R.layout.custom_dialog);
	         dialog.setTitle("Math PRO");
	         Button btn = (Button) dialog.findViewById(R.id.backl);
	         btn.setOnClickListener(new OnClickListener() {
	                    public void onClick(View v) {
	                         dialog.dismiss();
	                    }
	           });
		}catch(Exception e){
			e.printStackTrace();
		}
	     menu.getItem(2).setOnMenuItemClickListener(new OnMenuItemClickListener() {
           public boolean onMenuItemClick(MenuItem item) {
                dialog.show();
               return false;
           }
       });
		return true;
	}	

	protected void onDestroy() {
		super.onDestroy();
		if (database.isOpen())
			database.close();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The cursor is released while the activity is not visible; the requery in getData on
		// resume brings it back.
		stopManagingCursor(resultSetData);
		resultSetData.deactivate();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onResume also follows onRestart, so a restart requeries twice.
		getData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}

	/**
	 * newView inflates the row_info layout and bindView fills it. Rows are recycled, so bindView
	 * sets visibility and listeners explicitly in both branches. Otherwise a row once used as the
	 * create entry, or as a set, would keep the old state.
	 */
	private class CAdapter extends CursorAdapter {
		private final LayoutInflater mInflater;

		public CAdapter(Context context, Cursor c) {
			// autoRequery true makes the adapter requery when the cursor reports a content change.
			super(context, c, true);
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public void bindView(View v, Context context, Cursor cursor) {
			ImageView type = (ImageView) v.findViewById(R.id.type_image);
			ImageView edit = (ImageView) v.findViewById(R.id.row_edit);
			TextView card_interval = (TextView) v
					.findViewById(R.id.cards_interval);
			TextView fast_time = (TextView) v.findViewById(R.id.fast);
			TextView fast_date = (TextView) v.findViewById(R.id.date);
			TextView last_time = (TextView) v.findViewById(R.id.last);
			TextView number_cards = (TextView) v
					.findViewById(R.id.number_cards);
			RatingBar rating = (RatingBar) v.findViewById(R.id.rating);
			TextView newset = (TextView) v.findViewById(R.id.newsettext);
			View launchTest = v.findViewById(R.id.start_test);
			// Column 0 is _id; captured final for the click listeners below.
			final int id = cursor.getInt(Info._ID);

			// The row with _id 1 is reserved as the "create new set" entry; every other id is a
			// real card set.
			if (id != 1) {
				type.setVisibility(View.VISIBLE);
				edit.setVisibility(View.VISIBLE);
				card_interval.setVisibility(View.VISIBLE);
				fast_time.setVisibility(View.VISIBLE);
				last_time.setVisibility(View.VISIBLE);
				number_cards.setVisibility(View.VISIBLE);
				rating.setVisibility(View.VISIBLE);
				// Clears the create handler a recycled row may still carry.
				newset.setVisibility(View.GONE);
				newset.setOnClickListener(null);

				number_cards.setText(cursor.getInt(Info.NUMBER_CARDS) + " cards");
				// Shows the smallest and largest numbers across both ranges, such as "0-10".
				card_interval.setText(intervalString(cursor.getString(Info.TOP_NUMBERS),
						cursor.getString(Info.BOTTOM_NUMBERS)));

				// Minutes and seconds are zero-padded to two digits: 3 minutes 7 seconds gives
				// "03:07", and 12 and 45 give "12:45". Hours are not shown.
				String lastTime = ((cursor.getInt(Info.LAST_TIME_MINUTES) == 0) ? "00" : (cursor
						.getInt(Info.LAST_TIME_MINUTES) < 10) ? "0" + cursor.getInt(Info.LAST_TIME_MINUTES) : cursor
						.getInt(Info.LAST_TIME_MINUTES))
						+ ":"
						+ ((cursor.getInt(Info.LAST_TIME_SECONDS) == 0) ? "00" : (cursor.getInt(Info.LAST_TIME_SECONDS) < 10) ? ("0" + cursor
								.getInt(Info.LAST_TIME_SECONDS))
								: cursor.getInt(Info.LAST_TIME_SECONDS));

				String fastTime = ((cursor.getInt(Info.FAST_TIME_MINUTES) == 0) ? "00" : (cursor
						.getInt(Info.FAST_TIME_MINUTES) < 10) ? ("0" + cursor.getInt(Info.FAST_TIME_MINUTES)) : cursor
						.getInt(Info.FAST_TIME_MINUTES))
						+ ":"
						+ ((cursor.getInt(Info.FAST_TIME_SECONDS) == 0) ? "00" : (cursor.getInt(Info.FAST_TIME_SECONDS) < 10) ? ("0" + cursor
								.getInt(Info.FAST_TIME_SECONDS))
								: cursor.getInt(Info.FAST_TIME_SECONDS));

				// Read now, because the cursor will have moved by the time the listener runs.
				final boolean multipleChoice = (cursor.getInt(Info.MULTIPLE_CHOICE) == 1);

				// All three parts at zero means no time is recorded, which is the state
				// resetResults in Interval leaves. INVISIBLE keeps the row layout stable.
				if (cursor.getInt(Info.LAST_TIME_HOUR)
						+ cursor.getInt(Info.LAST_TIME_MINUTES)
						+ cursor.getInt(Info.LAST_TIME_SECONDS) == 0)
					last_time.setVisibility(View.INVISIBLE);
				else
					last_time.setText(lastTime);

				if (cursor.getInt(Info.FAST_TIME_HOURS)
						+ cursor.getInt(Info.FAST_TIME_MINUTES)
						+ cursor.getInt(Info.FAST_TIME_SECONDS) == 0)
					fast_time.setVisibility(View.INVISIBLE);
				else
					fast_time.setText(fastTime);

				// A rating of 0 means the set has no result yet.
				if (cursor.getInt(Info.RATING) == 0)
					rating.setVisibility(View.INVISIBLE);
				else
					rating.setRating(cursor.getInt(Info.RATING));

				// TYPE uses the same codes as Card's op: 0 add, 1 subtract, 2 multiply, 3 divide.
				switch (cursor.getInt(Info.TYPE)) {
				case 0:
					type.setImageResource(R.drawable.addition_icon);
					break;
				case 1:
					type.setImageResource(R.drawable.subtraction_icon);
					break;
				case 2:
					type.setImageResource(R.drawable.multiplication_icon);
					break;
				case 3:
					type.setImageResource(R.drawable.division_icon);
					break;

				}

				// A null or empty date shows as blank.
				String fast_dateS = cursor.getString(Info.FAST_TIME_DATE);
				if (fast_dateS == null || fast_dateS.equals(""))
					fast_date.setText("");
				else
					fast_date.setText(fast_dateS);

				edit.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent settings = new Intent(MainActivity.this,
								SettingsActivity.class);
						// Set before startActivity so the settings screen works on this row.
						Info.testId = id;
						startActivity(settings);
					}
				});

				launchTest.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent test;

						// The multiple-choice flag chooses which test activity runs.
						if (multipleChoice)
							test = new Intent(MainActivity.this, SimpleTest.class);
						else
							test = new Intent(MainActivity.this, Test.class);

						Info.testId = id;
						startActivity(test);

					}
				});
				launchTest.setOnLongClickListener(new OnLongClickListener() {

					public boolean onLongClick(View v) {
						// Copied because the parameter of the dialog's onClick is also named id,
						// which hides the row id.
						final int del = id;
						builder.setMessage(
								"To delete this card set press YES.")
								.setCancelable(false)
								.setPositiveButton("Yes",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												// After deleting the row, getData requeries the
												// cursor and the list redraws without it.
												database.delete(
														Info.DATABASE_TABLE_FLASH,
														" _id=" + del, null);
												getData();
											}
										})
								.setNegativeButton("No",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
											}
										});

						AlertDialog alert = builder.create();
						alert.setTitle("Delete card set?");
						alert.setIcon(android.R.drawable.ic_dialog_alert);
						alert.show();

						// true consumes the long click, so the release does not also start the test.
						return true;
					}
				});

			} else {
				// The create entry hides every stat view and removes the test listeners, so
				// tapping a recycled row cannot start a test.
				type.setVisibility(View.GONE);
				edit.setVisibility(View.GONE);
				card_interval.setVisibility(View.GONE);
				fast_time.setVisibility(View.GONE);
				last_time.setVisibility(View.GONE);
				number_cards.setVisibility(View.GONE);
				rating.setVisibility(View.GONE);
				newset.setVisibility(View.VISIBLE);
				fast_date.setText("");
				launchTest.setOnClickListener(null);
				launchTest.setOnLongClickListener(null);
				newset.setText("CREATE NEW SET");
				newset.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
                        // Defaults for a new set: addition, both ranges 0 to 10, 25 cards, and
                        // each option flag set to 1.
                        ContentValues cv= new ContentValues();
                        cv.put(Info.columns[Info.TYPE], 0);
                        cv.put(Info.columns[Info.NEGATIVE_ANSWERS], 1);
                        cv.put(Info.columns[Info.SHUFFLE_CARDS], 1);
                        cv.put(Info.columns[Info.MULTIPLE_CHOICE], 1);
                        cv.put(Info.columns[Info.MISSED_CARDS], 1);
                        cv.put(Info.columns[Info.TRY_CORRECT], 1);
                        cv.put(Info.columns[Info.TOP_NUMBERS], "0,1,2,3,4,5,6,7,8,9,10");
                        cv.put(Info.columns[Info.BOTTOM_NUMBERS], "0,1,2,3,4,5,6,7,8,9,10");
                        cv.put(Info.columns[Info.NUMBER_CARDS], 25);
                        database.insert(Info.DATABASE_TABLE_FLASH,"0", cv);
                        
                        //GET THE ID
                        Cursor RESULT = database.rawQuery("SELECT last_insert_rowid()",null);
            			// Managed by the activity, so it is deactivated and closed along with the
            			// activity's lifecycle.
            			startManagingCursor(RESULT);
            			RESULT.moveToFirst();
            			Info.testId =RESULT.getInt(0);
            						        	
            			
						Intent SETTINGS = new Intent(MainActivity.this,
								SettingsActivity.class);
						startActivity(SETTINGS);

					}

				});

			}

		}

		/**
		 * Splits both comma lists and returns the smallest and largest value across them: "0,1,2"
		 * and "5,7" give "0-7". Any entry that does not parse, such as the single "" left after
		 * splitting an empty string, or a null argument, makes it return "Er".
		 */
		private String intervalString(String topNumbers, String bottomNumbers) {
			String[] top = topNumbers.split(",");
			String[] bottom = bottomNumbers.split(",");
			int max, min;

			try {
				max = Integer.parseInt(top[0]);
				min = Integer.parseInt(top[0]);

				for (int i = 0; i < top.length; i++) {
					if (max < Integer.parseInt(top[i]))
						max = Integer.parseInt(top[i]);
				}

				for (int i = 0; i < bottom.length; i++) {
					if (max < Integer.parseInt(bottom[i]))
						max = Integer.parseInt(bottom[i]);
				}

				for (int i = 0; i < top.length; i++) {
					if (min > Integer.parseInt(top[i]))
						min = Integer.parseInt(top[i]);
				}

				for (int i = 0; i < bottom.length; i++) {
					if (min > Integer.parseInt(bottom[i]))
						min = Integer.parseInt(bottom[i]);
				}

			} catch (Exception e) {
				e.printStackTrace();
				return "Er";
			}

			return min + "-" + max;
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {

			// attachToRoot is false because the list adds the row view itself.
			return mInflater.inflate(R.layout.row_info, parent, false);
		}

	}

	/**
	 * Looks up the internal title_container view id through reflection, removes its children and
	 * installs the given custom title layout. Any failure is swallowed, so the default title
	 * stays.
	 */
	private void setCustomTitleFeatureInt(int value) {
		 try 
		 { 
		    int titleContainerId = (Integer) Class.forName( 
		"com.android.internal.R$id").getField("title_container").get(null); 
		    ((ViewGroup)getWindow().findViewById(titleContainerId)).removeAllViews(); 
		    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, value);   
		 } 
		 catch(Exception e) 
		 {} 
		}
}
