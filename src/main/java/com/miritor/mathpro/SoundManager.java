/*
 * Plays short audio clips from raw resources, picking one of twelve correct or seven wrong clips
 * at random. Each request goes through playSound, which creates and starts a fresh MediaPlayer and
 * releases it when its clip ends, so a new clip can start while an earlier one is still playing.
 */
package com.miritor.mathpro;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.Random;

public class SoundManager {


		/**
		 * Context from which the raw resources are loaded.
		 */
		private Context ctx;
		private MediaPlayer mp;

		public SoundManager(Context ctx){
			this.ctx = ctx;
		}

		/**
		 * Creates a new player on each call, and mp refers only to the latest one. Each player is
		 * released when its clip ends.
		 */
		public void playSound(int sound){
			mp= MediaPlayer.create(ctx, sound); 
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer player) {
					player.release();
				}
			});
			mp.start(); 


		}


			
		public void playRandomCorrect(){
			// A new Random is made on each call.
			Random r= new Random();
			// nextInt(12) yields 0 to 11, one value for each of the twelve correct clips.
			int rand = r.nextInt(12);
			switch (rand) {
				case 0:
					playSound(R.raw.correct1);
					break;
				case 1:
					playSound(R.raw.correct2);
					break;
				case 2:
					playSound(R.raw.correct3);
					break;
				case 3:
					playSound(R.raw.correct4);
					break;
				case 4:
					playSound(R.raw.correct5);
					break;
				case 5:
					playSound(R.raw.correct6);
					break;
				case 6:
					playSound(R.raw.correct7);
					break;
				case 7:
					playSound(R.raw.correct8);
					break;
				case 8:
					playSound(R.raw.correct9);
					break;
				case 9:
					playSound(R.raw.correct10);
					break;
				case 10:
					playSound(R.raw.correct11);
					break;
				case 11:
					playSound(R.raw.correct12);
					break;

			}


		}
		public void playRandomWrong(){
			Random r=new Random();
			// nextInt(7) yields 0 to 6, one value for each of the seven wrong clips.
			int rand = r.nextInt(7);

			switch (rand) {
				case 0:
					playSound(R.raw.wrong1);
					break;
				case 1:
					playSound(R.raw.wrong2);
					break;
				case 2:
					playSound(R.raw.wrong3);
					break;
				case 3:
					playSound(R.raw.wrong4);
					break;
				case 4:
					playSound(R.raw.wrong5);
					break;
				case 5:
					playSound(R.raw.wrong6);
					break;
				case 6:
					playSound(R.raw.wrong7);
					break;

			}


		}
	}
