/*
 * Runs one timed multiple-choice arithmetic test whose settings and operand lists come from a
 * single database row, selected by Info.testId. onCreate reads that row, builds the deck of Card
 * objects, optionally shuffles it, shows the first card and starts the clock. Each of the four
 * coloured answer buttons checks its label against the current card, starts feedback animations
 * and sounds, and moves step forward. Clicks are blocked through canClick until the feedback
 * animation ends, and that animation's end callback draws the next card. When the deck, and then
 * any review of missed cards, runs out, saveResult writes the time and a rating back to the same
 * row and closes the activity.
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
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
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

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Random;

/**
 * Keeps the whole test state in fields that the click listeners and animation callbacks share; all
 * of them run on the UI thread.
 */
public class SimpleTest  extends Activity { 

/**
 * Option flags read from the test row in prepareTest, each true when its stored column equals 1;
 * nothing else assigns them afterwards.
 */
private boolean NegAnswers,Missed_Cards,Until_Correct,sounds,funMode,speedMode,advancedChoice,shuffle;
    /**
     * step indexes cardSet for the card on screen. step_wrong indexes missedPos during review and
     * starts at -1, so the first increment selects entry 0. nr_cards is how many cards the first
     * pass asks, clipped to the deck size in setDeck. wrong_answers counts every wrong tap. type
     * is the operation code 0 to 3 that picks the operator sign, the deck rules and the
     * wrong-choice rules.
     */
    private int id,step=0,nr_cards,wrong_answers=0,step_wrong=-1,type;
    
/**
 * Every card the settings allow, built in setDeck; the first pass asks only positions 0 to
 * nr_cards-1, so with shuffling off the first cards built are the ones asked.
 */
private ArrayList<Card> cardSet;
/**
 * Cursor over the test row; setDeck still reads its TYPE column, so it must stay open until
 * setDeck has run.
 */
private Cursor rs;
    
    private TextView top_number, bottom_number, operator, answer, headPos,headTime;
    private Button blue, clickedButton, yellow, green, red, headBack;
    private ImageView eval, funView;
   
    private Chronometer ch;
    private SQLiteDatabase db;
    private SQLHelp dbHelp;
    /**
     * wrongTime becomes true once the review of missed cards starts, and from then on new misses
     * are not recorded; canClick is cleared on each answer tap and set again only when the
     * feedback animation ends.
     */
    private boolean wrongTime=false,canClick=true;
    /**
     * Deck positions answered wrongly in the first pass, in the order they were missed; filled
     * only when Missed_Cards is on and Until_Correct is off.
     */
    private ArrayList<Integer> missedPos;
        private SoundManager sm;
    
        /**
         * 1 to 4 for blue, yellow, green and red, set by the tapped button's listener and read by
         * runFastFadeOutBtn to pick its drawables; the starting value 0 matches no case.
         */
        private int buttonColour;
        /**
         * Wall-clock start in milliseconds, set by startTimer; saveResult measures the stored time
         * against it, separately from the on-screen chronometer.
         */
        private long startTime;
        
   
    
	/**
	 * Inflates the game menu and wires its first three items by position, so the menu resource
	 * needs at least three items or getItem throws. Items 0 and 1 open web pages through
	 * ACTION_VIEW intents, and item 2 shows a dialog built here from R.layout.custom_dialog. Each
	 * listener returns false, which leaves the click unconsumed so normal menu handling still
	 * runs.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	     
             MenuInflater inflater = getMenuInflater();
	     inflater.inflate(R.menu.game_menu, menu);
	     
            
             
             menu.getItem(0).setOnMenuItemClickListener(new OnMenuItemClickListener(){

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // ACTION_VIEW with a web URI lets the system choose which app opens the page.
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/search?q=pub:ExampleStudio"));
                    startActivity(myIntent);
                    return false;                
                }
                 
             });
             
             menu.getItem(1).setOnMenuItemClickListener(new OnMenuItemClickListener(){

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.examplestudio.example/?mathpro"));
                    startActivity(myIntent);
                    return false;                
                }
                 
             });
             
              // Built once each time the menu is created and held by item 2's listener; if its
              // layout or close button fails to set up, the error is only printed and item 2 still
              // shows the dialog.
              final Dialog dialog = new Dialog(this);
              
              try{
        dialog.setContentView(R.layout.custom_dialog);
        dialog.setTitle("Math PRO");
 
        // The close button lives in the dialog's own layout, so it is found through the dialog
        // rather than through the activity.
        Button btn=(Button)dialog.findViewById(R.id.backl);
        btn.setOnClickListener(new OnClickListener(){
            public void onClick(View v){
                    dialog.dismiss();
            }
        });
              }catch(Exception e){
              e.printStackTrace();
              }
              
			
            menu.getItem(2).setOnMenuItemClickListener(new OnMenuItemClickListener(){

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                 // The same dialog object is reused; dismissing it from its close button lets a
                 // later tap show it again.
                 dialog.show();
                    return false;                
                }
                 
             });
	     
	     return true;
	}
        
        /**
         * Passes straight to Activity, whose default returns null, so no dialogs are created by id
         * here.
         */
        protected Dialog onCreateDialog(int id) {
	   
	    return super.onCreateDialog(id);
	}

    /**
     * Sets up the test in a fixed order. init must bind the views before prepareTest writes the
     * operator sign, the deck must exist before shuffleDeck, and displayCard needs both the deck
     * and the views. An exception in any step is printed and the remaining steps are skipped,
     * which leaves the screen only partly set up.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
            // Makes the hardware volume keys control the music stream while this activity is in
            // front.
            setVolumeControlStream (AudioManager.STREAM_MUSIC);
		super.onCreate(savedInstanceState);
                // requestWindowFeature has to come before setContentView, so the custom title is
                // requested here and installed only after the layout is set.
                requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.simpletest);
                setCustomTitleFeatureInt(R.layout.tsettitle);
                
                try{
                    
                    sm = new SoundManager(this);
                    
		init();
                prepareTest();
                shuffleDeck();
                displayCard(step);
                startTimer();
                    
                    
                }catch(Exception ex){
                    ex.printStackTrace();
                }
                
	}       
	
    /**
     * Also runs right after onCreate, so the first card is drawn twice. Each redraw picks fresh
     * wrong choices and a new position for the right answer. If step has run past the deck, the
     * results are saved instead.
     */
    protected void onResume(){
           super.onResume();
           if(step<cardSet.size())
               displayCard(step);
           else
               saveResult();
     
        }
    
    /**
     * Closes the database opened in prepareTest; finish also closes it, behind an isOpen check.
     */
    protected void onDestroy(){
        super.onDestroy();
        db.close();
    }
                /**
                 * Starts the on-screen chronometer and records the millisecond start that
                 * saveResult measures against.
                 */
                private void startTimer(){
                ch.start();
                startTime = System.currentTimeMillis(); 
                }            
      /**
       * Looks up the platform's internal title_container id by reflection, empties that container,
       * then installs the given layout as the custom title. Any failure, such as a missing field,
       * is swallowed, and the title stays as it was.
       */
      private void setCustomTitleFeatureInt(int value) {
		try {
			// clear the platform's title container before installing the custom title layout
			int titleContainerId = (Integer) Class.forName("com.android.internal.R$id").getField("title_container").get(null);
			((ViewGroup) getWindow().findViewById(titleContainerId)).removeAllViews();
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, value);
		} catch (Exception e) {
		}
                
	}
	
        
	/**
	 * Binds the views and installs the back button and the four answer listeners, which differ
	 * only in the button passed to evaluateAnswer and the buttonColour code. Each listener
	 * advances step when the answer is right or when Until_Correct is off. With Until_Correct on,
	 * a wrong tap leaves step alone, so the same card comes back with new choices.
	 */
	private void init(){
            ch=(Chronometer)findViewById(R.id.timer);
            ch.setVisibility(View.VISIBLE);
               
            // Row id of the test to run, taken from Info and used in every query and update in
            // this class.
            id=Info.testId;
            
                // A placeholder, so clickedButton is not null before the first tap.
                clickedButton=new Button(this);
                buttonColour=0;
		top_number=(TextView)findViewById(R.id.top_n);
                bottom_number=(TextView)findViewById(R.id.top_b);
                operator=(TextView)findViewById(R.id.top_op);
                answer=(TextView)findViewById(R.id.answer);
                headPos=(TextView)findViewById(R.id.pos);
                // Same id as ch, so headTime and ch are one widget.
                headTime=(TextView)findViewById(R.id.timer);
                eval=(ImageView)findViewById(R.id.eval);
                funView=(ImageView)findViewById(R.id.funeval);
                headBack=(Button)findViewById(R.id.back);
                
                headBack.setOnClickListener(new OnClickListener() {
                    
                    public void onClick(View v) {
                        // Leaves without saving results; the overridden finish closes the
                        // database.
                        finish();
                    }
                });
                
                headPos.setVisibility(View.VISIBLE);
                headTime.setVisibility(View.VISIBLE);
                
		blue=(Button)findViewById(R.id.blue);
		yellow=(Button)findViewById(R.id.yellow);
		green=(Button)findViewById(R.id.green);
		red=(Button)findViewById(R.id.red);
                blue.setOnClickListener(new OnClickListener() {
                    
                    public void onClick(View v) {
                        //ignore clicks while the previous answer animation is running
                        if(canClick==true){
                            canClick=false;
                            clickedButton=(Button)v;
                            buttonColour=1;
                            // evaluateAnswer runs before step changes, so it checks the card on
                            // screen, and the animation it starts draws the card at the new step
                            // when it ends. Example with Until_Correct off, Missed_Cards on,
                            // nr_cards 5 and misses at positions 1 and 3: after position 4, step
                            // becomes 5 and review jumps to 1. Next step becomes 2, but wrongTime
                            // routes to review and position 3 follows. After that step_wrong
                            // reaches 2 and the results are saved.
                            if(evaluateAnswer(blue)||Until_Correct==false){
                                step=step+1;
                                // In the first pass step just moves on; during review wrongTime
                                // forces the else branch, so there step+1 is either replaced from
                                // missedPos or followed by saveResult.
                                if(step<=nr_cards-1&&wrongTime==false){
                                    // if we still have operations to complete
                                    
                                    answer.setText(answer.getText());
                                    
                                    
                                }else{
                                    //else, check to see if there are cards in the wrong cards mode
                                    if(missedPos.size()>0&&Missed_Cards==true&&!Until_Correct){
                                        //if yes, go through them
                                        //else saveResult
                                        step_wrong++;
                                        // step_wrong walks 0, 1, ... over missedPos; once it
                                        // reaches the list size, every missed card has been
                                        // retried.
                                        if(step_wrong<missedPos.size()){
                                            wrongTime=true;
                                            try{
                                                // Jumps back to a missed deck position; the card
                                                // itself is drawn when the feedback animation ends.
                                                step=missedPos.get(step_wrong);
                                            answer.setText(answer.getText());
                                            }catch(Exception e){
                                                e.printStackTrace();
                                            }
                                            
                                            
                                        }else{
                                            // Saving happens while the feedback animation is still
                                            // running, and saveResult finishes the activity.
                                            saveResult();
                                            
                                        }
                                        
                                    }else{
                                        saveResult();
                                    }
                                    
                                }
                                
                            }
                        }
                        
                    }
                });
                yellow.setOnClickListener(new OnClickListener() {
                    
                    public void onClick(View v) {
                        //ignore clicks while the previous answer animation is running
                        if(canClick==true){
                            canClick=false;
                            clickedButton=(Button)v;
                            buttonColour=2;
                            // Same flow as the blue listener, with the yellow button and colour
                            // code 2.
                            if(evaluateAnswer(yellow)||Until_Correct==false){
                                step=step+1;
                                if(step<=nr_cards-1&&wrongTime==false){
                                    // if we still have operations to complete
                                    
                                    answer.setText(answer.getText());
                                    
                                    
                                }else{
                                    //else, check to see if there are cards in the wrong cards mode
                                    if(missedPos.size()>0&&Missed_Cards==true&&!Until_Correct){
                                        //if yes, go through them
                                        //else saveResult
                                        step_wrong++;
                                        if(step_wrong<missedPos.size()){
                                            wrongTime=true;
                                            try{
                                                step=missedPos.get(step_wrong);
                                            answer.setText(answer.getText());
                                            }catch(Exception e){
                                                e.printStackTrace();
                                            }
                                            
                                            
                                        }else{
                                            saveResult();
                                            
                                        }
                                        
                                    }else{
                                        saveResult();
                                    }
                                    
                                }
                                
                            }
                        }
                        
                        
                    }
                });
                green.setOnClickListener(new OnClickListener() {
                    
                    public void onClick(View v) {
                        //ignore clicks while the previous answer animation is running
                        if(canClick==true){
                            canClick=false;
                            clickedButton=(Button)v;
                            buttonColour=3;
                            // Same flow as the blue listener, with the green button and colour
                            // code 3.
                            if(evaluateAnswer(green)||Until_Correct==false){
                                step=step+1;
                                if(step<=nr_cards-1&&wrongTime==false){
                                    // if we still have operations to complete
                                    
                                    answer.setText(answer.getText());
                                    
                                    
                                }else{
                                    //else, check to see if there are cards in the wrong cards mode
                                    if(missedPos.size()>0&&Missed_Cards==true&&!Until_Correct){
                                        //if yes, go through them
                                        //else saveResult
                                        step_wrong++;
                                        if(step_wrong<missedPos.size()){
                                            wrongTime=true;
                                            try{
                                                step=missedPos.get(step_wrong);
                                            answer.setText(answer.getText());
                                            }catch(Exception e){
                                                e.printStackTrace();
                                            }
                                            
                                            
                                        }else{
                                            saveResult();
                                            
                                        }
                                        
                                    }else{
                                        saveResult();
                                    }
                                    
                                }

                                
                            }
                        }
                        
                    }
                });
                red.setOnClickListener(new OnClickListener() {
                    
                    public void onClick(View v) {
                        //ignore clicks while the previous answer animation is running
                        if(canClick==true){
                            canClick=false;
                            
                            clickedButton=(Button)v;
                            buttonColour=4;
                            // Same flow as the blue listener, with the red button and colour code
                            // 4.
                            if(evaluateAnswer(red)||Until_Correct==false){
                                step=step+1;
                                if(step<=nr_cards-1&&wrongTime==false){
                                    // if we still have operations to complete
                                    answer.setText(answer.getText());
                                    
                                    
                                }else{
                                    //else, check to see if there are cards in the wrong cards mode
                                    if(missedPos.size()>0&&Missed_Cards==true&&!Until_Correct){
                                        //if yes, go through them
                                        //else saveResult
                                        step_wrong++;
                                        if(step_wrong<missedPos.size()){
                                            wrongTime=true;
                                            try{
                                                step=missedPos.get(step_wrong);
                                            answer.setText(answer.getText());
                                            }catch(Exception e){
                                                e.printStackTrace();
                                            }
                                            
                                            
                                        }else{
                                            saveResult();
                                            
                                        }
                                        
                                    }else{
                                        saveResult();
                                    }
                                    
                                }

                                
                            }
                        }
                        
                        
                    }
                });
                
        
        }
        

        /**
         * Rating, stored in RATING: no wrong taps gives 5, up to 25% gives 4, up to 50% gives 3,
         * up to 75% gives 2, above 75% gives 1, and 100% or more gives 0. Example: 3 wrong out of
         * 12 cards is 25% and rates 4.
         */
        private void saveResult(){
            
            // Shown and dismissed inside this method on the UI thread, so it covers only the
            // database writes.
            ProgressDialog pd= ProgressDialog.show(this, "", "Saving test results",false);
           
            // Example: 125 s gives 2 minutes in LAST_TIME_MINUTES and 5 seconds in
            // LAST_TIME_SECONDS.
            final long elapsedTimeSec = (System.currentTimeMillis() - startTime) / 1000 ;
            final long elapsedTimeMin = elapsedTimeSec/60;
            
            // Short date format of the default locale, used for FAST_TIME_DATE.
            DateFormat df=DateFormat.getDateInstance(DateFormat.SHORT);
           
            // The last time is written on every finished run, whatever the score.
            updateString(Info.LAST_TIME_MINUTES,elapsedTimeMin+"");
            updateString(Info.LAST_TIME_SECONDS,(elapsedTimeSec-elapsedTimeMin*60)+"");
            
            // wrong_answers counts every wrong tap, including repeats under Until_Correct and
            // during review, so this can exceed 100; then the rating is 0.
            float wrongProc=((float)wrong_answers/nr_cards)*100;
             // Only a run with no wrong taps stores its time in FAST_TIME_MINUTES and
             // FAST_TIME_SECONDS and today's date in FAST_TIME_DATE.
             if(wrongProc==0){
                updateInt(Info.RATING,5);
                updateString(Info.FAST_TIME_MINUTES,elapsedTimeMin+"");
                long remSeconds=elapsedTimeSec-elapsedTimeMin*60;
                
                updateString(Info.FAST_TIME_SECONDS,remSeconds+"");
                updateString(Info.FAST_TIME_DATE,df.format(new Date()));
             }if(wrongProc>0&&wrongProc<=25){
                updateInt(Info.RATING,4);
             }if(wrongProc>25&&wrongProc<=50){
                updateInt(Info.RATING,3);
             }if(wrongProc>50&&wrongProc<=75){
                updateInt(Info.RATING,2);
             }if(wrongProc>75&&wrongProc<100){
                updateInt(Info.RATING,1);
            }if(wrongProc>=100){
                 updateInt(Info.RATING,0);
             }
            // Dismissed before finish so the dialog does not outlive the activity.
            pd.dismiss();     
            this.finish();
        }
        
        /**
         * Writes one column of the test row. fieldID indexes Info.columns for the column name, the
         * same index prepareTest uses to read that column from the cursor. The where clause is
         * built from id, so only the row with that _id changes, and nothing changes if it no
         * longer exists.
         */
        private void updateInt(int fieldID, int value){

         ContentValues cv=new ContentValues();
         cv.put(Info.columns[fieldID],value );
        db.update(Info.DATABASE_TABLE_FLASH, cv, " _id= "+id, null);

};

/**
 * String form of updateInt with the same column lookup and row filter; saveResult stores times and
 * the date as text through it.
 */
private void updateString(int fieldID, String value){

ContentValues cv=new ContentValues();
cv.put(Info.columns[fieldID],value );
db.update(Info.DATABASE_TABLE_FLASH, cv, " _id= "+id, null);
}

/**
 * Opens a writable database that stays open for saveResult and is closed in finish or onDestroy.
 * The query projects exactly Info.columns, so each Info field constant works as a cursor column
 * index here and as a column-name index in updateInt and updateString. With no matching row the
 * reads throw, and onCreate's catch stops the setup.
 */
private void prepareTest(){
    
    dbHelp=new SQLHelp(this);
    db=dbHelp.getWritableDatabase();
     
    rs=db.query(Info.DATABASE_TABLE_FLASH,Info.columns, " _id= "+id, null, null, null, null);
    // startManagingCursor ties the cursor to the activity lifecycle; it is also closed explicitly
    // once reading is done.
    this.startManagingCursor(rs);
    rs.moveToFirst();
    // For the flags, 1 means on.
    NegAnswers=(rs.getInt(Info.NEGATIVE_ANSWERS)==1);
    Missed_Cards=(rs.getInt(Info.MISSED_CARDS)==1);
    Until_Correct=(rs.getInt(Info.TRY_CORRECT)==1);
    sounds=(rs.getInt(Info.SOUNDS)==1);
    funMode=(rs.getInt(Info.FUN_MODE)==1);
    speedMode=(rs.getInt(Info.SPEED_MODE)==1);
    advancedChoice=(rs.getInt(Info.ADVANCED_RANDOM)==1);
    shuffle=(rs.getInt(Info.SHUFFLE_CARDS)==1);
    nr_cards=rs.getInt(Info.NUMBER_CARDS);
    
    type=rs.getInt(Info.TYPE);
    // setDeck reads TYPE from rs itself, so it must run before rs.close below.
    setDeck(rs.getString(Info.TOP_NUMBERS),rs.getString(Info.BOTTOM_NUMBERS));
    
    
     // Any type outside 0 to 3 leaves the operator view with its layout text.
     switch(rs.getInt(Info.TYPE)){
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
   
    
    
    // Later writes go through db, not through this cursor.
    rs.close();
}

/**
 * Draws the card at cardPos and fills the four buttons. A generator supplies the wrong values;
 * then, unless the advanced generator has already placed the result, the result overwrites the
 * button chosen by pos. headPos shows the deck position, so during review it shows the missed
 * card's own position out of nr_cards.
 */
private void displayCard(int cardPos){
    //display current card from stack
    
    headPos.setText((cardPos+1)+" of "+nr_cards);
    answer.setText("");
    // 0 to 3, one value per button in the order blue, yellow, green, red.
    int pos=new Random().nextInt(4);
    int rez=cardSet.get(cardPos).getResult();
    top_number.setText(cardSet.get(cardPos).getTop()+"");
    bottom_number.setText(cardSet.get(cardPos).getBottom()+"");
    
    int[] fakeAnswer;
    if(advancedChoice){
       fakeAnswer=falseRezGenAdvanced(rez);
        
        
    }else{
    fakeAnswer=falseRezGenSimple(rez);
    }
    
    blue.setText(fakeAnswer[0]+"");
    yellow.setText(fakeAnswer[1]+"");
    green.setText(fakeAnswer[2]+"");
    red.setText(fakeAnswer[3]+"");
    
    
    // the advanced sets for addition and multiplication already contain the result
    if(!(advancedChoice&&(type!=1&&type!=3))){
        switch(pos){
        case 0:
            blue.setText(rez+"");
            break;
        
	case 1:
            yellow.setText(rez+"");        
            break;
	case 2:
            green.setText(rez+"");
	    break;
        case 3:
            red.setText(rez+"");
	    break;
	}
    }
    
}

/**
 * For types 0 and 2, builds four distinct choices with the correct result kept in set[0] and
 * returns them after Info.shuffleIntArray; other types get falseRezGenSimple, which leaves the
 * result out. Each slot starts equal to seed, so every while loop runs at least once and redraws
 * until the slot differs from seed and from the slots before it.
 */
private int[] falseRezGenAdvanced(int seed){
    int[] set={seed,seed,seed,seed};
    
    Log.d("set","type "+type);
    Log.d("set","seed "+seed);
    
    if(type==0){
        
        // seed plus or minus 10 never equals seed; it is drawn again when it equals the double, as
        // 20 does for 10, so that set[2] can take the double.
        while(set[1]==seed||set[1]==seed*2){
            // Example: seed 10 may first draw 20, which equals 2*seed, and keeps drawing until it
            // gets 0; seed 0 gives 10 or -10.
            set[1]=seed+((new Random().nextInt(2)==1)?10:-10);
        }
        while(set[2]==seed||set[2]==set[1]){
            // For seed 0 the double is 0, equal to seed, so -1 is used instead; for other seeds
            // the loop above already made set[1] differ from the double, so this runs once.
            set[2]=seed*2;
            if(seed==0) set[2]=-1;
        }
        while(set[3]==seed||set[3]==set[1]||set[3]==set[2]){
            // A near miss within 4 of seed; when negatives are off, a negative draw is flipped to
            // its absolute value before the loop checks it again.
            set[3]=(new Random().nextInt()%2==0)?(seed+new Random().nextInt(5)):(seed-new Random().nextInt(5));
            if(!this.NegAnswers&&set[3]<0) set[3]=-set[3];
        }
        
        set=Info.shuffleIntArray(set);
        
    return set;
    
    }else if(type==2){
        //mirror number button
        while(set[1]==seed){
            // Example: seed 24 gives 42; a seed whose digits read the same both ways, such as 11,
            // takes seed+1.
            set[1]=mirrorNumber(seed);
            if(set[1]==seed) set[1]=seed+1;
        }
        while(set[2]==seed||set[2]==set[1]){
            // Example: seed 1 mirrors to 11 in set[1], so a draw of 11 here repeats it and is
            // redrawn until it gives -9.
            set[2]=seed+((new Random().nextInt()%2==0)?10:-10);
            
        }
        while(set[3]==seed||set[3]==set[1]||set[3]==set[2]){
            set[3]=(new Random().nextInt()%2==0)?(seed+new Random().nextInt(5)):(seed-new Random().nextInt(5));
            if(!this.NegAnswers&&set[3]<0) set[3]=-set[3];
        }
        
        set=Info.shuffleIntArray(set);
        
        return set;
    }else{
        return falseRezGenSimple(seed);
    }
    
}

// reverses the digits of a number, padding single digits by adding 10 first
private int mirrorNumber(int in){
    String input=Integer.toString(in);
    
    // Examples: 7 becomes 17 and reads back as 71; -24 reverses to 42- and the sign moves to the
    // front, giving -42.
    if(input.length()==1){
        input=Integer.toString(in+10);
        in=in+10;
    }if(input.length()==2&&input.contains("-")){
            input=Integer.toString(in+10);
        
    }
    
    String output="";
    for(int i=input.length()-1;i>-1;i--){
        output+=input.charAt(i);
        
    }
    if(output.contains("-")){
        output=output.replace("-", "");
        output="-"+output;
    }
    // Leading zeros from the reversal drop out when parsed, so 30 gives 3.
    return Integer.valueOf(output);

}


/**
 * Returns four distinct values, each within 4 of seed and none equal to it, so none is the correct
 * answer; displayCard writes the result over one of them. Each slot is drawn, then redrawn until
 * it differs from seed and from every earlier slot. When NegAnswers is off, negative draws become
 * positive. Example: seed 0 without negatives can only produce 1 to 4, so the result is those four
 * values in some order.
 */
private int[] falseRezGenSimple(int seed){
        int[] set=new int[4];
        // nextInt() can be negative, so nextInt()%2 is -1, 0 or 1; it is 0 exactly for even draws,
        // so each side is picked about half the time.
        set[0]=(new Random().nextInt()%2==0)?(seed+new Random().nextInt(5)):(seed-new Random().nextInt(5));
        if(!this.NegAnswers&&set[0]<0) set[0]=-set[0];
        
        
        while(set[0]==seed){
            set[0]=(new Random().nextInt()%2==0)?(seed+new Random().nextInt(5)):(seed-new Random().nextInt(5));
            if(!this.NegAnswers&&set[0]<0) set[0]=-set[0];
            
        }
        
        set[1]=(new Random().nextInt()%2==0)?(seed+new Random().nextInt(5)):(seed-new Random().nextInt(5));
        if(!this.NegAnswers&&set[1]<0) set[1]=-set[1];
        while(set[1]==seed||set[1]==set[0]){
            
           set[1]=(new Random().nextInt()%2==0)?(seed+new Random().nextInt(5)):(seed-new Random().nextInt(5));
                if(!this.NegAnswers&&set[1]<0) set[1]=-set[1];
        }
        
        set[2]=(new Random().nextInt()%2==0)?(seed+new Random().nextInt(5)):(seed-new Random().nextInt(5));
        if(!this.NegAnswers&&set[2]<0) set[2]=-set[2];
        
        while(set[2]==seed||set[2]==set[0]||set[2]==set[1]){
            
            set[2]=(new Random().nextInt()%2==0)?(seed+new Random().nextInt(5)):(seed-new Random().nextInt(5));
                if(!this.NegAnswers&&set[2]<0) set[2]=-set[2];
        }
        
        set[3]=(new Random().nextInt()%2==0)?(seed+new Random().nextInt(5)):(seed-new Random().nextInt(5));
        if(!this.NegAnswers&&set[3]<0) set[3]=-set[3];
        while(set[3]==seed||set[3]==set[0]||set[3]==set[1]||set[3]==set[2]){
            set[3]=(new Random().nextInt()%2==0)?(seed+new Random().nextInt(5)):(seed-new Random().nextInt(5));
                if(!this.NegAnswers&&set[3]<0) set[3]=-set[3];
        }
        
        return set;
        
    }

    /**
     * Reached from saveResult and from the back button; the isOpen check guards this close.
     */
    @Override
    public void finish(){
        super.finish();
        if(db.isOpen())db.close();
    }

    /**
     * Parses the two comma-separated operand lists, builds every card the type and NegAnswers
     * allow, clips nr_cards to the deck size and creates an empty missedPos. Types 0 and 2 take
     * the full cross product. Type 1 keeps only pairs with a non-negative difference unless
     * NegAnswers is on. Type 3 keeps pairs whose non-zero bottom divides top. With NegAnswers on,
     * each type adds (-a,b), (a,-b) and (-a,-b) for pairs with no zero operand. Example: type 0
     * with top 2,3, bottom 4 and negatives gives 2 plus 6, so 8 cards.
     */
    private void setDeck(String top, String bottom){
        // An empty or non-numeric entry makes parseInt throw, and onCreate's catch then ends the
        // setup.
        String[] t=top.split(",");
        String[] b=bottom.split(",");
        
        int[] top_numbers=new int[t.length];
        int[] bottom_numbers=new int[b.length];
        
        for(int i=0;i<t.length;i++){
        top_numbers[i]=Integer.parseInt(t[i]);
        }
        for(int i=0;i<b.length;i++){
        bottom_numbers[i]=Integer.parseInt(b[i]);
        }
        cardSet=new ArrayList<Card>();
        
        if(rs.getInt(Info.TYPE)==0||rs.getInt(Info.TYPE)==2){
        
        for(int i=0;i<top_numbers.length;i++){
        for(int j=0;j<bottom_numbers.length;j++){
            cardSet.add(new Card(top_numbers[i],bottom_numbers[j],rs.getInt(Info.TYPE)));
        }
        }
        if(NegAnswers){
            for(int i=0;i<top_numbers.length;i++){
        for(int j=0;j<bottom_numbers.length;j++){
            // Pairs with a zero operand are skipped in the signed copies, because negating zero
            // would only repeat an existing card.
            if(top_numbers[i]!=0&&bottom_numbers[j]!=0)
            cardSet.add(new Card(-top_numbers[i],bottom_numbers[j],rs.getInt(Info.TYPE)));
        }
        }
        }
        if(NegAnswers){
        for(int i=0;i<top_numbers.length;i++){
        for(int j=0;j<bottom_numbers.length;j++){
            if(top_numbers[i]!=0&&bottom_numbers[j]!=0)
            cardSet.add(new Card(top_numbers[i],-bottom_numbers[j],rs.getInt(Info.TYPE)));
        }
        }
        }
        if(NegAnswers){
            for(int i=0;i<top_numbers.length;i++){
        for(int j=0;j<bottom_numbers.length;j++){
            if(top_numbers[i]!=0&&bottom_numbers[j]!=0)
            cardSet.add(new Card(-top_numbers[i],-bottom_numbers[j],rs.getInt(Info.TYPE)));
        }
        }
            
        }
        
        }
        if(rs.getInt(Info.TYPE)==1){
        
        for(int i=0;i<top_numbers.length;i++){
        for(int j=0;j<bottom_numbers.length;j++){
           
            
            // With negatives off, pairs such as 3 and 5 are left out; with them on, every pair is
            // kept.
            if(top_numbers[i]-bottom_numbers[j]<0&&NegAnswers)cardSet.add(new Card(top_numbers[i],bottom_numbers[j],rs.getInt(Info.TYPE)));
            else if(top_numbers[i]-bottom_numbers[j]>=0)
                cardSet.add(new Card(top_numbers[i],bottom_numbers[j],rs.getInt(Info.TYPE)));
        }
        }
        
        if(NegAnswers){
            for(int i=0;i<top_numbers.length;i++){
        for(int j=0;j<bottom_numbers.length;j++){
            if(top_numbers[i]!=0&&bottom_numbers[j]!=0)
            cardSet.add(new Card(-top_numbers[i],bottom_numbers[j],rs.getInt(Info.TYPE)));
        }
        }
        }
        if(NegAnswers){
        for(int i=0;i<top_numbers.length;i++){
        for(int j=0;j<bottom_numbers.length;j++){
            if(top_numbers[i]!=0&&bottom_numbers[j]!=0)
            cardSet.add(new Card(top_numbers[i],-bottom_numbers[j],rs.getInt(Info.TYPE)));
        }
        }
        }
        if(NegAnswers){
            for(int i=0;i<top_numbers.length;i++){
        for(int j=0;j<bottom_numbers.length;j++){
            if(top_numbers[i]!=0&&bottom_numbers[j]!=0)
            cardSet.add(new Card(-top_numbers[i],-bottom_numbers[j],rs.getInt(Info.TYPE)));
        }
        }
            
        }
        
        }
        
        if(rs.getInt(Info.TYPE)==3){
       
        for(int i=0;i<top_numbers.length;i++){
        for(int j=0;j<bottom_numbers.length;j++){
            
          // A zero divisor is skipped before the modulo, which would otherwise throw
          // ArithmeticException.
          if(bottom_numbers[j]!=0)  
            if(top_numbers[i]%bottom_numbers[j]==0)
            cardSet.add(new Card(top_numbers[i],bottom_numbers[j],rs.getInt(Info.TYPE)));
        }
        }
        
        if(NegAnswers){
            for(int i=0;i<top_numbers.length;i++){
        for(int j=0;j<bottom_numbers.length;j++){
            if(top_numbers[i]!=0&&bottom_numbers[j]!=0){
                // Divisibility is tested on the unsigned operands, and flipping signs does not
                // change it, so each signed copy matches a base card.
                if(top_numbers[i]%bottom_numbers[j]==0)
                cardSet.add(new Card(-top_numbers[i],bottom_numbers[j],rs.getInt(Info.TYPE)));
            }
        }
        }
        }
        if(NegAnswers){
        for(int i=0;i<top_numbers.length;i++){
        for(int j=0;j<bottom_numbers.length;j++){
            if(top_numbers[i]!=0&&bottom_numbers[j]!=0){
                if(top_numbers[i]%bottom_numbers[j]==0)
                cardSet.add(new Card(top_numbers[i],-bottom_numbers[j],rs.getInt(Info.TYPE)));
            }
        }
        }
        }
        if(NegAnswers){
            for(int i=0;i<top_numbers.length;i++){
        for(int j=0;j<bottom_numbers.length;j++){
            if(top_numbers[i]!=0&&bottom_numbers[j]!=0){
                if(top_numbers[i]%bottom_numbers[j]==0)
                cardSet.add(new Card(-top_numbers[i],-bottom_numbers[j],rs.getInt(Info.TYPE)));
            }
        }
        }
            
        }
        
        }
            
        //set total number of cards
        if(cardSet.size()<nr_cards)nr_cards=cardSet.size();
        
        
    // Created here, so it exists before the first answer is checked.
    missedPos=new ArrayList<Integer>();
}

private void shuffleDeck(){
// Only the order changes; positions stored later in missedPos refer to this shuffled order.
if(shuffle) Collections.shuffle(cardSet);
                    }

    
    /**
     * Plays a 1700 ms fade on target as answer feedback. The start callback shows the chosen
     * answer text and, when sounds is on, plays a correct or wrong sound. The end callback clears
     * the text, draws the card at step if the deck has one, and reopens clicks. The click handler
     * updates step after starting this animation but before it ends, so the card drawn at the end
     * is the next one, or the same one again under Until_Correct.
     */
    public Animation  runFadeOutAnimationOn(final Activity ctx,final View target , final String answerS, final boolean correct)
{
    Log.d("anim","animation played 1");
final Animation animation;

    // Reuses the platform fade_in resource with its duration replaced.
    animation = AnimationUtils.loadAnimation(ctx, android.R.anim.fade_in);
    animation.setDuration(1700);
    
    

 animation.setAnimationListener(new AnimationListener()
 {

  
     public void onAnimationEnd(Animation arg0) {

         answer.setText(" ");
         // The bound is the deck size, not nr_cards.
         if(step<cardSet.size()) displayCard(step);
        canClick=true;
     }

     public void onAnimationRepeat(Animation animation) {

     }

     public void onAnimationStart(Animation animation) {

         answer.setText(answerS);
         if(sounds)
             if(correct)sm.playRandomCorrect();else sm.playRandomWrong();

     }
 });

    target.startAnimation(animation);
    return animation;
}
    
    /**
     * Speed-mode variant: the same callbacks on eval with a 5 ms duration, so the next card
     * appears and clicks reopen almost at once.
     */
    public Animation  runFastFadeOutAnimationOn(final Activity ctx , final String answerS,final boolean correct)
{
    Log.d("anim","animation played 2");
   
final Animation animation;

    animation = AnimationUtils.loadAnimation(ctx, android.R.anim.fade_in);
    animation.setDuration(5);
    
    

 animation.setAnimationListener(new AnimationListener()
 {

  
     public void onAnimationEnd(Animation arg0) {

         answer.setText(" ");
         if(step<cardSet.size()) displayCard(step);
        canClick=true;
     }

     public void onAnimationRepeat(Animation animation) {

     }

     public void onAnimationStart(Animation animation) {

         answer.setText(answerS);
         if(sounds)
             if(correct)sm.playRandomCorrect();else sm.playRandomWrong();

     }
 });

    eval.startAnimation(animation);
    return animation;
}
    
    /**
     * Uses an empty Animation subclass, which moves nothing, as a 5 ms timer whose start and end
     * callbacks switch the tapped button to its pressed drawable and back. clickedButton and
     * buttonColour must be set before the call, as the listeners in init do.
     */
    public Animation runFastFadeOutBtn(){
    Animation animation;

    animation = new Animation(){};
    animation.setDuration(5);
    
    

 animation.setAnimationListener(new AnimationListener()
 {

  
     public void onAnimationEnd(Animation arg0) {
         // restore the normal background of the clicked button
         switch(buttonColour){
            case 1:
		clickedButton.setBackgroundResource(R.drawable.answer_square_blue);
		break;
	
            case 2:
		clickedButton.setBackgroundResource(R.drawable.answer_square_yellow);
		break;
            case 3:
		clickedButton.setBackgroundResource(R.drawable.answer_square_green);
		break;
            case 4:
		clickedButton.setBackgroundResource(R.drawable.answer_square_red);
		break;
        }
       
     }

     public void onAnimationRepeat(Animation animation) {

     }

     public void onAnimationStart(Animation animation) {

         // show the pressed background of the clicked button
         switch(buttonColour){
            case 1:
		clickedButton.setBackgroundResource(R.drawable.answer_square_blue_onhover_click);
		break;
	
            case 2:
		clickedButton.setBackgroundResource(R.drawable.answer_square_yellow_click);
		break;
            case 3:
		clickedButton.setBackgroundResource(R.drawable.answer_square_green_click);
		break;
            case 4:
		clickedButton.setBackgroundResource(R.drawable.answer_square_red_click);
		break;
        }

     }
 });

    // Started on the tapped button itself, so the callbacks run for that view.
    clickedButton.startAnimation(animation);
    return animation;
} 
    
    
     /**
      * Compares the current card's result with the number on the tapped button and starts the
      * feedback: first the button flash, then the 5 ms fade on eval in speed mode, or else the
      * 1700 ms fade on funView in fun mode or on eval otherwise. A wrong tap adds to wrong_answers
      * and may record the position for review. Returns whether the answer was right and leaves
      * step unchanged.
      */
     private boolean evaluateAnswer(Button v ){
    
         
    boolean correct;
     // The button labels are the integers written by displayCard, which parseInt reads back.
     if(cardSet.get(step).getResult()==Integer.parseInt(v.getText().toString())){
            
         ////show correct button
        
        eval.setBackgroundResource(R.drawable.correct);
        // Both images are set on every answer, though the mode decides which one is animated.
        funView.setBackgroundResource(Info.getCorrectRandom());
        
        if(!this.speedMode){
        if(this.funMode){
            runFastFadeOutBtn();
            runFadeOutAnimationOn(this, funView,(String)v.getText(),true);
        }else{
        //show fading green picture
            runFastFadeOutBtn();
            runFadeOutAnimationOn(this, eval,(String)v.getText(),true);
        }
        
        
        }else{
            runFastFadeOutBtn();
            runFastFadeOutAnimationOn(this,(String)v.getText(),true);
        }
        correct=true;
                        
                    }else{
            //show incorrect button
            eval.setBackgroundResource(R.drawable.wrong);
            funView.setBackgroundResource(Info.getWrongRandom());
            if(!this.speedMode){
            if(this.funMode){
            runFastFadeOutBtn();
            runFadeOutAnimationOn(this, funView,(String)v.getText(),false);
        }else{
        //show fading red picture
            runFastFadeOutBtn();
            runFadeOutAnimationOn(this, eval,(String)v.getText(),false);
        }
        
        
            }else{
            runFastFadeOutBtn();
            runFastFadeOutAnimationOn(this,(String)v.getText(),false);
        }
            
        wrong_answers=wrong_answers+1;
            // Each position is recorded at most once: without Until_Correct the first tap on a
            // card moves step on, and wrongTime excludes taps made during review.
            if(!Until_Correct&&Missed_Cards&&!wrongTime){
                missedPos.add(step);
            }
        correct=false;
                    }
     return correct;
}


}
