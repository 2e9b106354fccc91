/*
 * Shows and edits the flash-card settings of one test row, whose id is copied from Info.testId at
 * creation. getSettings reads the row into the buttons and boxes and into the cached fields topS,
 * bottomS, negNumbers and type. Each listener then writes one column straight back to that row
 * through updateBool or updateInt. Most changes that alter the deck also call resetResults, and
 * changes to the operation or to negative answers call adjustNrCards, which rereads the row and
 * caps the stored deck size at the count getDeckNrs computes. The top and bottom buttons hand off
 * to Interval through Info's shared fields, and onResume rereads and re-caps on return.
 */
package com.miritor.mathpro;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import java.util.ArrayList;

public class SettingsActivity extends Activity
{
	private Button top, bottom,back;
	private RadioButton  addition, substraction, multiplication,		divide, _25, _50, _100, All;
	private CheckBox NegAnswers, Shuffle_Cards, Mult_Choice,		Missed_Cards, Until_Correct,advancedMultiple,speedBox,soundBox,funBox;
	private SQLHelp dbHelp;
	private SQLiteDatabase db;
	/**
	 * Cursor from the latest getSettings call; it is replaced on each call and closed in
	 * onDestroy.
	 */
	private Cursor rs;
	/**
	 * id is the row being edited, fixed in onCreate; type is the operation code 0 to 3 that
	 * getDeckNrs reads.
	 */
	private int id,type;
	/**
	 * Comma-separated number lists from the row, cached so the deck-size listeners can count cards
	 * without a query.
	 */
	private String topS, bottomS;
	/**
	 * Read by getDeckNrs to decide whether sign-flipped cards are counted.
	 */
	private boolean negNumbers;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A custom title must be requested before setContentView, and its layout is set only after
		// it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.settings);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,		R.layout.tsettitle);

		initUI();
		dbHelp = new SQLHelp(this);
		db = dbHelp.getWritableDatabase();
		id = Info.testId;
		// Settings are restored before any listener exists, so the setChecked calls here neither
		// write to the database nor reset results.
		getSettings();
		initListeners();
		AppRater.app_launched(this);
	}

	private void initUI()
	{
		top = (Button) findViewById(R.id.Top_num);
		bottom = (Button) findViewById(R.id.Bottom_num);
		back = (Button) findViewById(R.id.back);
		addition = (RadioButton) findViewById(R.id.addition);
		substraction = (RadioButton) findViewById(R.id.substraction);
		multiplication = (RadioButton) findViewById(R.id.multiply);
		divide = (RadioButton) findViewById(R.id.divide);
		NegAnswers = (CheckBox) findViewById(R.id.neg_answers);
		Shuffle_Cards = (CheckBox) findViewById(R.id.shuffle_cards);
		Mult_Choice = (CheckBox) findViewById(R.id.m_choice);
		Missed_Cards = (CheckBox) findViewById(R.id.redo_missed);
		Until_Correct = (CheckBox) findViewById(R.id.until_correct);
		advancedMultiple = (CheckBox) findViewById(R.id.randomanswers);
		speedBox = (CheckBox) findViewById(R.id.speed);
		funBox = (CheckBox) findViewById(R.id.funmode);
		soundBox = (CheckBox) findViewById(R.id.sounds);
		_25 = (RadioButton) findViewById(R.id._25);
		_50 = (RadioButton) findViewById(R.id._50);
		_100 = (RadioButton) findViewById(R.id._100);
		All = (RadioButton) findViewById(R.id.ALL);
	}
	/**
	 * Turns a comma-separated list into "min-max": for "3,1,7" max and min start at 3, the first
	 * loop raises max to 7, the second lowers min to 1, giving "1-7". Any entry that fails to
	 * parse makes the whole result "Er".
	 */
	private String intervalString(String numberList)
	{
		String[] numbers = numberList.split(",");
		String intervalString = "0-0";

		if (numbers.length > 0)
		{
			try
			{
				int max = Integer.parseInt(numbers[0]), min =
				Integer.parseInt(numbers[0]);

				for (int i = 0; i < numbers.length; i++)
				{
					if (max < Integer.parseInt(numbers[i]))
					{
						max = Integer.parseInt(numbers[i]);
					}
				}
				for (int i = 0; i < numbers.length; i++)
				{
					if (min > Integer.parseInt(numbers[i]))
					{
						min = Integer.parseInt(numbers[i]);
					}
				} 
				intervalString = min + "-" + max;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				intervalString = ("Er");
			}
		}
		return intervalString;
	}
	
	/**
	 * Re-reads the row because the type or the negative setting was just written, then stores in
	 * NUMBER_CARDS the chosen deck size capped at the real card count. For example, with 18 possible
	 * cards and 50 chosen, 18 is stored. All stores the full count.
	 */
	private void adjustNrCards(){
		
		// Uses its own helper and readable database, closed at the end, separate from the writable
		// db field.
		SQLHelp dbHelper = new SQLHelp(this);
		SQLiteDatabase dbx = dbHelper.getReadableDatabase();
		Cursor rst = dbx.query(Info.DATABASE_TABLE_FLASH, Info.columns, " _id= " + id, null, null, null, null);
		rst.moveToFirst();
		
		// The cached fields are refreshed because getDeckNrs reads type and negNumbers from them,
		// not from its arguments.
		topS = rst.getString(Info.TOP_NUMBERS);
		bottomS = rst.getString(Info.BOTTOM_NUMBERS);
		negNumbers = rst.getInt(Info.NEGATIVE_ANSWERS)==1;
		type = rst.getInt(Info.TYPE);
		
		// x is the number of cards the row's current lists and settings produce.
		int x = getDeckNrs(topS, bottomS);
		if(All.isChecked()){
			updateInt(Info.NUMBER_CARDS,x);
		}
		if(_25.isChecked() && x<25){
			updateInt(Info.NUMBER_CARDS,x);
			
		}else if(_25.isChecked()){
			updateInt(Info.NUMBER_CARDS,25);
		}
		if(_50.isChecked() && x<50){
			updateInt(Info.NUMBER_CARDS,x);
			
		}else if(_50.isChecked()){
			updateInt(Info.NUMBER_CARDS,50);
		}
		if(_100.isChecked() && x<100){
			updateInt(Info.NUMBER_CARDS,x);
			
		}else if(_100.isChecked()){
			updateInt(Info.NUMBER_CARDS,100);
		}
		rst.close();
		dbx.close();
		
	}
	private void initListeners()
	{

		// Sets the shared Info fields before starting Interval. Top uses TOP_NUMBERS and bottom
		// uses BOTTOM_NUMBERS, the same columns read for topS and bottomS.
		top.setOnClickListener(new View.OnClickListener()
			{

				public void onClick(View v)
				{
					Intent settings = new Intent(SettingsActivity.this,Interval.class);
					Info.testId = id;
					Info.top = true;
					Info.interval = Info.TOP_NUMBERS;
					startActivity(settings);

				}

			});
		bottom.setOnClickListener(new View.OnClickListener()
			{

				public void onClick(View v)
				{

					Intent settings = new Intent(SettingsActivity.this,Interval.class);
					Info.testId = id;
					Info.top = false;
					Info.interval = Info.BOTTOM_NUMBERS;
					startActivity(settings);

				}

			});
		back.setOnClickListener(new View.OnClickListener()
			{

				public void onClick(View v)
				{
					finish();
					
				}

			});
		_25.setOnClickListener(new View.OnClickListener()
			{

				public void onClick(View v)
				{	
					// Counts with the cached lists and settings, so it relies on getSettings or
					// adjustNrCards having run first. With 3 top and 4 bottom numbers for addition
					// without negatives, x is 12, so 12 is stored instead of 25.
					int x = getDeckNrs(topS,bottomS);
					if(x<25){
					updateInt(Info.NUMBER_CARDS,x);
					
					}else{
						updateInt(Info.NUMBER_CARDS,25);
					}
					// A new deck size invalidates the stored times and rating, so they are
					// cleared.
					resetResults();
				}

			});
		_50.setOnClickListener(new View.OnClickListener()
			{

				public void onClick(View v)
				{	try{
						int x = getDeckNrs(topS,bottomS);
						if(x<50){
							updateInt(Info.NUMBER_CARDS,x);

						}else{
							updateInt(Info.NUMBER_CARDS,50);
						}
						resetResults();

					}catch(Exception e){
						e.printStackTrace();
					}
					
				}

			});
		_100.setOnClickListener(new View.OnClickListener()
			{

				public void onClick(View v)
				{
					int x = getDeckNrs(topS,bottomS);
					if(x<100){
						updateInt(Info.NUMBER_CARDS,x);

					}else{
						updateInt(Info.NUMBER_CARDS,100);
					}
					resetResults();
				}

			});
		All.setOnClickListener(new View.OnClickListener()
			{

				public void onClick(View v)
				{
					// All stores the full count whatever it is, so it never needs a cap.
					int x = getDeckNrs(topS,bottomS);
						
						updateInt(Info.NUMBER_CARDS,x);
						
					resetResults();
				}

			});
		NegAnswers.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener()
			{

				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
				{
					// The flag is written before adjustNrCards, which reads NEGATIVE_ANSWERS back
					// from the row and so would count with the old value otherwise.
					updateBool(Info.NEGATIVE_ANSWERS, isChecked);
					resetResults();
					
					if(NegAnswers.isChecked()){
						negNumbers= true;
					}else{
						negNumbers = false;
					}
					adjustNrCards();
				}

			});
		Shuffle_Cards.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener()
			{

				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
				{
					updateBool(Info.SHUFFLE_CARDS, isChecked);
					resetResults();
				}


			});
		Mult_Choice.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener()
			{

				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					updateBool(Info.MULTIPLE_CHOICE, isChecked);
					// Advanced answers depend on multiple choice. Unchecking it also unchecks the
					// advanced box, whose own listener then stores false in ADVANCED_RANDOM.
					if(advancedMultiple.isChecked() && !isChecked){
						advancedMultiple.setChecked(false);
						
					}
					resetResults();
				}

			});
		Missed_Cards.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener()
			{

				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					updateBool(Info.MISSED_CARDS, isChecked);
					resetResults();
				}

			});
		Until_Correct.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener()
			{

				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					updateBool(Info.TRY_CORRECT, isChecked);
					resetResults();
				}

			});
			soundBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener()
			{

				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					// Sound, fun mode and speed mode do not change the deck, so these three
					// listeners leave the results alone.
					updateBool(Info.SOUNDS, isChecked);
				}

			});
			funBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener()
			{

				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					updateBool(Info.FUN_MODE, isChecked);
				}

			});
			speedBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener()
			{

				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					updateBool(Info.SPEED_MODE, isChecked);
				}

			});
		
		advancedMultiple.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener()
			{

				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					// Checking advanced also turns on multiple choice. That box's listener stores
					// MULTIPLE_CHOICE and resets results.
					if(!Mult_Choice.isChecked() && isChecked){
						Mult_Choice.setChecked(true);
					}
					updateBool(Info.ADVANCED_RANDOM, isChecked);
				}

			});
		addition.setOnClickListener(new View.OnClickListener()
			{

				public void onClick(View v)
				{
					// TYPE is written first because adjustNrCards rereads it and the card count
					// depends on the operation, for example subtraction drops pairs with a
					// negative difference unless negatives are allowed.
					updateInt(Info.TYPE, 0);
					resetResults();
					adjustNrCards();
				}
			});
		substraction.setOnClickListener(new View.OnClickListener()

			{

				public void onClick(View v)
				{
					updateInt(Info.TYPE, 1);
					resetResults();
					adjustNrCards();
				}
			});
		multiplication.setOnClickListener(new View.OnClickListener()
 			{

				public void onClick(View v)
				{
					updateInt(Info.TYPE, 2);
					resetResults();
					adjustNrCards();
				}
			});

		divide.setOnClickListener(new View.OnClickListener()
			{

				public void onClick(View v)
				{
					updateInt(Info.TYPE, 3);
					resetResults();
					adjustNrCards();
				}
			});

	}
	/**
	 * param indexes Info.columns, so it must be one of the Info column constants. SQLite stores
	 * the boolean as 1 or 0, which getSettings compares to 1.
	 */
	private void updateBool(int param, boolean isTrue)
	{
		ContentValues cv = new ContentValues();
		cv.put(Info.columns[param],isTrue);
		// The where clause limits the write to the row with the current id.
		db.update(Info.DATABASE_TABLE_FLASH, cv, " _id= " + id, null);
	}

	private void updateInt(int param, int value)
	{
		ContentValues cv = new ContentValues();
		cv.put(Info.columns[param], value);
		db.update(Info.DATABASE_TABLE_FLASH, cv, " _id= " + id, null);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Closes the cursor from the latest getSettings and the writable database opened in
		// onCreate.
		rs.close();
		db.close();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// onResume also runs right after onCreate, so at start the row is read twice. On return
		// from Interval it picks up the edited lists and re-caps the deck size.
		getSettings();
		adjustNrCards();
	}

	private void getSettings()
	{
		rs = db.query(Info.DATABASE_TABLE_FLASH, Info.columns, " _id= " + id, null,
			null, null, null);
		// The activity then manages the cursor across its lifecycle.
		startManagingCursor(rs);
		rs.moveToFirst();
		
		 // The buttons show the range of each list, for example "1-7".
		 top.setText(intervalString(rs.getString(Info.TOP_NUMBERS)));
		 bottom.setText(intervalString(rs.getString(Info.BOTTOM_NUMBERS)));

		topS = rs.getString(Info.TOP_NUMBERS);
		bottomS = rs.getString(Info.BOTTOM_NUMBERS);
		negNumbers = rs.getInt(Info.NEGATIVE_ANSWERS)==1;
		type = rs.getInt(Info.TYPE);
		while (!rs.isAfterLast())
		{

			// 0 addition, 1 subtraction, 2 multiplication, 3 division
			switch (rs.getInt(Info.TYPE))
			{
				case 0:
					addition.setChecked(true);
					break;
				case 1:
					substraction.setChecked(true);
					break;
				case 2:
					multiplication.setChecked(true);
					break;
				case 3:
					divide.setChecked(true);
					break;

			}

			// Any count other than 25, 50 or 100 selects All, for example 12 after a cap.
			int card_nr = rs.getInt(Info.NUMBER_CARDS);
			switch (card_nr)
			{
				case 25:
					_25.setChecked(true);
					break;
				case 50:
					_50.setChecked(true);
					break;
				case 100:
					_100.setChecked(true);
					break;
				default:
					 All.setChecked(true);
					
			}
			// These checks only turn boxes on; a 0 in the row leaves the box in its current state.
			if(rs.getInt(Info.NEGATIVE_ANSWERS)==1){
				NegAnswers.setChecked(true);
			}
			if(rs.getInt(Info.SHUFFLE_CARDS)==1){
				Shuffle_Cards.setChecked(true);
			}
			if(rs.getInt(Info.MULTIPLE_CHOICE)==1){
				Mult_Choice.setChecked(true);
			}
			if(rs.getInt(Info.MISSED_CARDS)==1){
				Missed_Cards.setChecked(true);
			}
			if(rs.getInt(Info.TRY_CORRECT)==1){
				Until_Correct.setChecked(true);
			}
			if(rs.getInt(Info.SPEED_MODE)==1){
				speedBox.setChecked(true);
			}
			if(rs.getInt(Info.SOUNDS)==1){
				soundBox.setChecked(true);
			}
			if(rs.getInt(Info.FUN_MODE)==1){
				funBox.setChecked(true);
			}
			if(rs.getInt(Info.ADVANCED_RANDOM)==1){
				advancedMultiple.setChecked(true);
			}
			rs.moveToNext();
		}

	}

	// clears the stored statistics of the current test
	private void resetResults()
	{
		ContentValues cv = new ContentValues();
		cv.put(Info.columns[Info.RATING], 0);
		cv.put(Info.columns[Info.FAST_TIME_HOURS], 0);
		cv.put(Info.columns[Info.FAST_TIME_MINUTES], 0);
		cv.put(Info.columns[Info.FAST_TIME_SECONDS], 0);
		cv.put(Info.columns[Info.LAST_TIME_HOUR], 0);
		cv.put(Info.columns[Info.LAST_TIME_MINUTES], 0);
		cv.put(Info.columns[Info.LAST_TIME_SECONDS], 0);
		// The date column is a text value and is cleared to a single space rather than 0.
		cv.put(Info.columns[Info.FAST_TIME_DATE], " ");
		// Filters on Info.testId, which onCreate copied into id and the Top and Bottom listeners
		// set back to id.
		db.update(Info.DATABASE_TABLE_FLASH, cv, " _id= " + Info.testId, null);
	}
	
	/**
	 * Returns how many cards the two lists give for the cached type and negNumbers; the cards are
	 * built only to be counted.
	 */
	private int getDeckNrs(String top, String bottom){
		
		String[] t = top.split(","); 
		String[] b = bottom.split(",");
		int[] top_numbers = new int[t.length];
		int[] bottom_numbers = new int[b.length];
		// An entry that fails to parse takes the previous entry's value, or stays 0 when it is the
		// first, so every list position still produces cards.
		for (int i=0; i<t.length; i++) {
			try{
				top_numbers[i] = Integer.parseInt(t[i]);

			}catch(NumberFormatException e){
				if (i > 0) top_numbers[i] = top_numbers[i-1];
			}
		}

		for (int i=0; i<b.length; i++) {
			try{
				bottom_numbers[i] = Integer.parseInt(b[i]);

			}catch(NumberFormatException e){
				if (i > 0) bottom_numbers[i] = bottom_numbers[i-1];
			}
		}

		// Any type outside 0 to 3 matches no branch and yields 0.
		ArrayList<Card> cardSet = new ArrayList<Card>();
// Addition and multiplication keep every pair. With negatives, each pair where neither number is 0
// adds three sign variants: top {0,2} and bottom {3} give 2 plus 3, so 5 cards.
if (type == 0 || type == 2){

    //normal checks
		for(int i=0; i<top_numbers.length; i++){
			for(int j=0; j<bottom_numbers.length; j++){
				cardSet.add(new Card(top_numbers[i], bottom_numbers[j], type));
			}
		}
    //neg top numbers checks
		if (negNumbers){
			for(int i=0; i<top_numbers.length; i++){
				for(int j=0; j<bottom_numbers.length; j++){
					if(top_numbers[i]!=0 && bottom_numbers[j]!=0){
						cardSet.add(new Card(-top_numbers[i], bottom_numbers[j],type));
					}
				}
			}
		}
    //neg bottom numbers
		if (negNumbers){
			for(int i=0; i<top_numbers.length; i++){
				for(int j=0; j<bottom_numbers.length; j++){
					if(top_numbers[i]!=0 && bottom_numbers[j]!=0){
						cardSet.add(new Card(top_numbers[i], -bottom_numbers[j],type));
					}
				}
			}
		}
    //neg bottom and top	    
		if (negNumbers){
			for(int i=0; i<top_numbers.length; i++){
				for(int j=0; j<bottom_numbers.length; j++){
					if(top_numbers[i]!=0 && bottom_numbers[j]!=0){
						cardSet.add(new Card(-top_numbers[i], -bottom_numbers[j],type));
					}
				}
			}
		}
}
// A pair is kept when its difference is not negative, or always when negatives are allowed. Top
// {5} and bottom {2,7} without negatives keep only 5-2, so 1 card.
if (type == 1) {
		
    //normal checks
		for(int i=0; i<top_numbers.length; i++){
			for(int j=0; j<bottom_numbers.length; j++){
				if (top_numbers[i]-bottom_numbers[j]<0 && negNumbers){
						cardSet.add(new Card(top_numbers[i], bottom_numbers[j],type));
					
				}else if(top_numbers[i]-bottom_numbers[j]>=0){
						cardSet.add(new Card(top_numbers[i], bottom_numbers[j],type));
				}
			}
		}
		
    //neg top numbers
		if (negNumbers){
			for(int i=0; i<top_numbers.length; i++){
				for(int j=0; j<bottom_numbers.length; j++){
					if(top_numbers[i]!=0 && bottom_numbers[j]!=0){
						cardSet.add(new Card(-top_numbers[i], bottom_numbers[j],type));
					}
				}
			}
		}
    //neg bottom 
		if (negNumbers){
			for(int i=0; i<top_numbers.length; i++){
				for(int j=0; j<bottom_numbers.length; j++){
					if(top_numbers[i]!=0 && bottom_numbers[j]!=0){
						cardSet.add(new Card(top_numbers[i], -bottom_numbers[j],type));
					}
				}
			}
		}
    //neg bottom and top	    
		if (negNumbers){
			for(int i=0; i<top_numbers.length; i++){
				for(int j=0; j<bottom_numbers.length; j++){
					if(top_numbers[i]!=0 && bottom_numbers[j]!=0){
						cardSet.add(new Card(-top_numbers[i], -bottom_numbers[j],type));
					}
				}
			}
		}
	
}	  
// Division keeps a pair only when both numbers are nonzero and the top divides evenly by the
// bottom. Top {6} and bottom {4,3} keep only 6/3, and with negatives its three sign variants bring
// the count to 4.
if (type == 3) {
	
    //normal checks
		for(int i=0; i<top_numbers.length; i++){
			for(int j=0; j<bottom_numbers.length; j++){
				if (top_numbers[i]!=0 && bottom_numbers[j]!=0 && top_numbers[i]%bottom_numbers[j]==0){
						cardSet.add(new Card(top_numbers[i], bottom_numbers[j],type));
					
				}
			}
		}
		
    //neg top numbers
		if (negNumbers){
			for(int i=0; i<top_numbers.length; i++){
				for(int j=0; j<bottom_numbers.length; j++){
					if(top_numbers[i]!=0 && bottom_numbers[j]!=0 && top_numbers[i]%bottom_numbers[j]==0 && bottom_numbers[j]!=0){
						cardSet.add(new Card(-top_numbers[i], bottom_numbers[j],type));
					}
				}
			}
		}
    //neg bottom 
		if (negNumbers){
			for(int i=0; i<top_numbers.length; i++){
				for(int j=0; j<bottom_numbers.length; j++){
					if(top_numbers[i]!=0 && bottom_numbers[j]!=0 && top_numbers[i]%bottom_numbers[j]==0){
						cardSet.add(new Card(top_numbers[i], -bottom_numbers[j],type));
					}
				}
			}
		}
    //neg bottom and top	    
		if (negNumbers){
			for(int i=0; i<top_numbers.length; i++){
				for(int j=0; j<bottom_numbers.length; j++){
					if(top_numbers[i]!=0 && bottom_numbers[j]!=0 && top_numbers[i]%bottom_numbers[j]==0 && bottom_numbers[j]!=0){
						cardSet.add(new Card(-top_numbers[i], -bottom_numbers[j],type));
					}
				}
			}
		}
    
}	  
		// Pairs are counted per list position, so a repeated number in a list counts again.
		return cardSet.size();
	}
}
