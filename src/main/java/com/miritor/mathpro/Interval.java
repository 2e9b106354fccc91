/*
 * Lets the user pick a minimum and a maximum on two wheels, each showing 0 to 99. On confirm,
 * every integer from min to max is written as a comma-separated list into the column chosen by
 * Info.interval, for the row Info.testId. The stored rating and best and last times are then
 * zeroed and the activity closes. onChanged keeps the min and max fields in step with the wheels,
 * and saveNumbers reads them.
 */
package com.miritor.mathpro;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelClickedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class Interval extends Activity  implements OnWheelChangedListener, OnWheelClickedListener {
	private SQLHelp dbHelp;

	private SQLiteDatabase db;

	/**
	 * Builds the comma list in saveNumbers; cleared in onCreate.
	 */
	private String interval = "";
	
	/**
	 * Matches getMin, the initial wheel position, so confirming without scrolling saves 0 to 10.
	 */
	private int min = 0;
	
	private int max = 10;
	
	/**
	 * Items 0 and 1 open web pages and item 2 shows an about dialog built here. Each listener
	 * returns false, so the menu's default item handling still runs.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.game_menu, menu);
		menu.getItem(0).setOnMenuItemClickListener(new OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/search?q=pub:ExamplePublisher"));
                Interval.this.startActivity(myIntent);
                return false;
            }
        });
		menu.getItem(1).setOnMenuItemClickListener(new OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.publisher.example/?mathpro"));
                Interval.this.startActivity(myIntent);
                return false;
            }
        });
		final Dialog dialog= new Dialog(this);
		// If the layout has no backl button, the NullPointerException is printed and the dialog
		// still opens, just without a close handler.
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

	@Override
	protected Dialog onCreateDialog(int id) {
		return super.onCreateDialog(id);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.interval);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.tsettitle);
		
		TextView title = (TextView) findViewById(R.id.intervalTitle);
		// Any value other than TOP_NUMBERS is treated as the bottom range.
		if (Info.interval == Info.TOP_NUMBERS){
			title.setText("Set the Numerator Range");
			this.setTitle("Top Numbers");
		}else {
			title.setText("Set The Denominator Range");
			this.setTitle("Bottom Numbers");
		}
			
		
		
		WheelView maxWheel = (WheelView) findViewById(R.id.max);
		// The adapter starts at 0, so a wheel index equals the number shown, and onChanged can
		// store newValue directly.
		maxWheel.setViewAdapter(new NumericWheelAdapter(this, 0, 99));
		maxWheel.addChangingListener(this);
		maxWheel.addClickingListener(this);
		maxWheel.setCurrentItem(getMax());

		WheelView minWheel = (WheelView) findViewById(R.id.min);
		minWheel.setViewAdapter(new NumericWheelAdapter(this, 0, 99));
		minWheel.addChangingListener(this);
		minWheel.addClickingListener(this);
		minWheel.setCurrentItem(getMin());

		interval = "";
		dbHelp = new SQLHelp(this);
		// Writable because saveNumbers updates rows; closed in onDestroy.
		db = dbHelp.getWritableDatabase();
		
		
		Button finish = ((Button) findViewById(R.id.back));
		finish.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				saveNumbers();
			}
		});

	}

	
	

	/**
	 * With min=2 and max=5, the loop builds "2,3,4,5": a comma after each number except max. When
	 * min is above max, nothing is saved and the activity stays open.
	 */
	private void saveNumbers() {
		
		if (min<=max){
		
			for (int i = min; i <= max; i++) {
			
				if (i != max)
					this.interval = this.interval + i + ",";
				else
					this.interval = this.interval + i;
			}
			if (interval.equals("")){
				interval="0";
			}
			
			// The new range is written first, then the old results are cleared, because they were
			// earned with the previous range; finish runs only after both.
			updateString(Info.interval, interval);
			resetResults();
			finish();
		}
		else{
			Toast.makeText(this, "Please set the minimum number less or equal then "+max, Toast.LENGTH_LONG).show();
		}
	}	
	
	/**
	 * Fixed starting position of the max wheel; the max field has the same default.
	 */
	private int getMax() {
		return 10;
	}

	private int getMin() {
		return 0;
	}
	
	/**
	 * Zeroes the rating and all best and last time parts, and empties the best-time date, so the
	 * main list hides them.
	 */
	private void resetResults(){
		updateInt(Info.RATING, 0);
		updateInt(Info.FAST_TIME_HOURS, 0);
		updateInt(Info.FAST_TIME_MINUTES, 0);
		updateInt(Info.FAST_TIME_SECONDS, 0);
		updateInt(Info.LAST_TIME_HOUR, 0);
		updateInt(Info.LAST_TIME_MINUTES, 0);
		updateInt(Info.LAST_TIME_SECONDS, 0);
		updateString(Info.FAST_TIME_DATE,"");
	}
	
	/**
	 * Uses columns[fieldID] as the column name and changes only the row whose _id equals
	 * Info.testId.
	 */
	private void updateInt(int fieldID,int value){
		ContentValues cv = new ContentValues();
		cv.put(Info.columns[fieldID], value);
		db.update(Info.DATABASE_TABLE_FLASH, cv, " _id= "
				+ Info.testId, null);
	}
	
	private void updateString(int fieldID,String value){
		ContentValues cv = new ContentValues();
		cv.put(Info.columns[fieldID], value);
		db.update(Info.DATABASE_TABLE_FLASH, cv, " _id= "
				+ Info.testId, null);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Checked because the handle may already be closed.
		if (db.isOpen())
			db.close();
	}

	/**
	 * The activity listens to both wheels and tells them apart by view id.
	 */
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel.getId() == R.id.min){
			min = newValue;
		}            
		if (wheel.getId() == R.id.max){
			max = newValue;
		}
		
		
	}

	/**
	 * Scrolls with animation to the tapped item.
	 */
	public void onItemClicked(WheelView wheel, int itemIndex) {
		wheel.setCurrentItem(itemIndex, true);		
	}

	

	

}
