/*
 * Runs one screen of a pick-the-matching-fish game. A grid of bitmaps is shown, and one cell
 * (currentRight) matches the fish drawn above the grid; touching that cell scores, plays a catch
 * animation and asks MainActivity for the next round. In timer mode a CountDownTimer counts down
 * from Constants.TIMER_TIME seconds, then ends the game with a score popup and a stored high
 * score. In endless mode there is no clock, and the score is saved to the "setting" preferences
 * when the view goes and read back on creation. GAME_STATUS gates input and lifecycle: taps count
 * only while RUNNING, onPause moves a running game to PAUSED behind a popup, and onResume restarts
 * play only while still RUNNING.
 */
package com.dalranor.fishing;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

public class GameFragment extends Fragment implements
		AdapterView.OnItemClickListener, View.OnTouchListener {
	GridView gv;
	TextView scoreTV, timeTV, scoreLabelTV, timeLabelTV;
	ImageView top_fish_IV, animate_fish_IV, main_background_IV;
	Animation rfish_animation, fish_animation, top_fish_animation,
			top_fish_animation2, main_background_animation;
	ImageButton pauseButton;
	Random rnd;
	/**
	 * currentRight is the adapter index of the cell that matches the top fish; GAME_STATUS holds
	 * one of the Constants.STATUS_* values, which the input and lifecycle methods test.
	 */
	int currentRight, currentScore, GAME_STATUS;
	/**
	 * timeOrEndless is true in timer mode and false in endless mode.
	 */
	boolean isRunning, timeOrEndless;
	CountDownTimer cdt;
	/**
	 * Milliseconds left on the clock, updated each tick so a paused timer can be rebuilt from
	 * where it stopped.
	 */
	long currentTime;
	LayoutInflater inflater;
	int displayWidth, displayHeight;
	View dim_back;
	ImageView netView;
	FrameLayout effectContainer;
	/**
	 * Looping background pan, kept so onDestroyView can stop it.
	 */
	AnimatorSet backgroundPan;

	public GameFragment() {
	}

	/**
	 * The packed order is mode, height, width; onCreate unpacks it by the same positions.
	 */
	public GameFragment(int flag, int h, int w) {
		// The arguments come back with a fragment that Android makes anew with the activity.
		Bundle args = new Bundle();
		args.putIntArray("game", new int[] { flag, h, w });
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Index 0 is the mode flag, 1 the display height and 2 the width, matching the
		// constructor.
		int[] game = getArguments().getIntArray("game");
		timeOrEndless = game[0] == Constants.MODE_TIMER;
		displayHeight = game[1];
		displayWidth = game[2];
		rnd = new Random();
		if (timeOrEndless)
			currentScore = 0;
		else {
			// Endless mode continues from the score that onDestroyView stored last time, or 0 on
			// first play.
			currentScore = getActivity()
					.getSharedPreferences("setting", 0)
					.getInt("endlesscore", 0);
		}
		isRunning = true;
		// The clock is kept in milliseconds, so TIMER_TIME is read as seconds.
		currentTime = Constants.TIMER_TIME * 1000;
		GAME_STATUS = Constants.STATUS_RUNNING;
		fish_animation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.back_animal_effect_2);
		top_fish_animation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.top_fish_animation);
		top_fish_animation2 = AnimationUtils.loadAnimation(getActivity(),
				R.anim.top_fish_animation_2);
		main_background_animation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.main_back_animation);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept for inflating the pause and end popups later.
		this.inflater = inflater;
		View v = inflater.inflate(R.layout.game_fragment, container, false);
		gv = (GridView) v.findViewById(R.id.imageArrayGV);
		scoreTV = (TextView) v.findViewById(R.id.scoretv);
		timeTV = (TextView) v.findViewById(R.id.timetv);
		scoreLabelTV = (TextView) v.findViewById(R.id.scorelabel);
		timeLabelTV = (TextView) v.findViewById(R.id.timelabel);
		top_fish_IV = (ImageView) v.findViewById(R.id.top_fish_view);
		animate_fish_IV = (ImageView) v.findViewById(R.id.anim_view);
		main_background_IV = (ImageView) v.findViewById(R.id.main_background);
		pauseButton = (ImageButton) v.findViewById(R.id.pauseButton);
		dim_back = v.findViewById(R.id.dim_view);
		netView = (ImageView) v.findViewById(R.id.net_view);
		effectContainer = (FrameLayout) v
				.findViewById(R.id.stareffectcontainer);
		setLayoutParamsForGV();
		scoreTV.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
				"Cookie-Regular.otf"));
		timeTV.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
				"Cookie-Regular.otf"));
		scoreLabelTV.setTypeface(Typeface.createFromAsset(getActivity()
				.getAssets(), "Cookie-Regular.otf"));
		timeLabelTV.setTypeface(Typeface.createFromAsset(getActivity()
				.getAssets(), "Cookie-Regular.otf"));
		// Endless mode has no clock, so its label is hidden.
		if (!timeOrEndless)
			timeLabelTV.setVisibility(View.INVISIBLE);
		pauseButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pauseGame();
				((MainActivity) getActivity()).playSound("click");
			}
		});
		return v;
	}

	private void setLayoutParamsForGV() {
		// The grid is a square one display width wide, pushed down so a block 0.8 widths tall sits
		// centred; e.g. width 1000 and height 1600 give a top margin of (1600 - 800) / 2 = 400 and
		// cell spacing of 100.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				displayWidth, displayWidth);
		lp.setMargins(
				0,
				(int) (displayHeight - 0.8f * displayWidth) / 2, 0, 0);
		gv.setLayoutParams(lp);
		gv.setVerticalSpacing((int) (displayWidth * .1));
		gv.setHorizontalSpacing((int) (displayWidth * .1));
		// The net is a square of 0.275 widths, 0.3625 widths from the left and 0.325 widths above
		// the grid top; on the same 1000 by 1600 display it is 275 pixels wide at left 362 and top
		// 400 - 325 = 75.
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				(int) (displayWidth * .275f), (int) (displayWidth * .275f));
		lp2.setMargins((int) (displayWidth * 0.3625f),
				(int) ((displayHeight - 0.8f * displayWidth) / 2f
						- displayWidth * 0.325f),
				(int) (displayWidth * 0.35f), 0);
		netView.setLayoutParams(lp2);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A game that onPause moved to PAUSED stays behind its pause popup until Resume is tapped;
		// only a first start or a still-running game resumes here.
		if (GAME_STATUS == Constants.STATUS_RUNNING)
			resumeGame();
	}

	/**
	 * Stops play, shows the result popup over the dimmed backdrop and wires its buttons to return
	 * to the menu or restart; the popup takes focus and ignores outside touches.
	 */
	protected void endGame() {
		isRunning = false;
		GAME_STATUS = Constants.STATUS_FINISHED;
		final View dialog = inflater.inflate(R.layout.end_popup_layout, null);
		final PopupWindow optionspu = new PopupWindow(dialog,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		optionspu.setFocusable(true);
		optionspu.setAnimationStyle(R.style.PauseDialogAnimation);
		optionspu.setOutsideTouchable(false);
		dim_back.setVisibility(View.VISIBLE);
		optionspu.showAtLocation(dialog, Gravity.CENTER, 0, 0);
		TextView scoretv = (TextView) dialog
				.findViewById(R.id.popup_end_score_tv);
		Button restartButton = (Button) dialog
				.findViewById(R.id.popup_end_restart_button);
		Button main_button = (Button) dialog
				.findViewById(R.id.popup_end_main_button);
		scoretv.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
				"Cookie-Regular.otf"));
		scoretv.setText(currentScore + "");
		main_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).StartMenu();
				optionspu.dismiss();
				dim_back.setVisibility(View.INVISIBLE);
				((MainActivity) getActivity()).playSound("click");
			}
		});
		restartButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				restartGame();
				optionspu.dismiss();
				dim_back.setVisibility(View.INVISIBLE);
				((MainActivity) getActivity()).playSound("click");
			}
		});
		// Only timer scores are compared with the stored high score; commit writes synchronously
		// before the sound plays.
		if (timeOrEndless
				&& currentScore > getActivity()
						.getSharedPreferences("setting", 0).getInt(
								"highscore", 0)) {
			getActivity()
					.getSharedPreferences("setting", 0)
					.edit()
					.putInt("highscore", currentScore)
					.commit();
			((MainActivity) getActivity()).playSound("highscore");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the clock so its callbacks do not run after the fragment is destroyed.
		if (cdt != null)
			cdt.cancel();
	}

	/**
	 * Sets RUNNING, refreshes the score and, in timer mode, starts a new CountDownTimer from the
	 * remaining currentTime with one-second ticks, then asks MainActivity for a new round; called
	 * from onResume and the pause popup's Resume button.
	 */
	public void resumeGame() {
		isRunning = true;
		GAME_STATUS = Constants.STATUS_RUNNING;
		scoreTV.setText(currentScore + "");
		if (timeOrEndless && GAME_STATUS == Constants.STATUS_RUNNING) {
			cdt = new CountDownTimer(currentTime, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {
					currentTime = millisUntilFinished;
					// Shows whole seconds left, truncated; e.g. 59500 ms shows 59.
					timeTV.setText(millisUntilFinished / 1000 + "");
				}

				@Override
				public void onFinish() {
					timeTV.setText("0");
					endGame();
				}
			}.start();
		}
		((MainActivity) getActivity()).NextPlay();
	}

	public void pauseGame() {
		// cdt is only built in timer mode, so the mode test keeps an endless game from touching
		// it.
		if (GAME_STATUS == Constants.STATUS_RUNNING && timeOrEndless) {
			cdt.cancel();
		}
		GAME_STATUS = Constants.STATUS_PAUSED;
		// The pause popup reuses the end popup's view ids for its score, restart and menu
		// controls, and adds a Resume button.
		final View dialog = inflater.inflate(R.layout.pause_popup_layout, null);
		final PopupWindow optionspu = new PopupWindow(dialog,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		optionspu.setFocusable(true);
		optionspu.setAnimationStyle(R.style.PauseDialogAnimation);
		optionspu.setOutsideTouchable(false);
		optionspu.showAtLocation(dialog, Gravity.CENTER, 0, 0);
		dim_back.setVisibility(View.VISIBLE);

		TextView scoretv = (TextView) dialog
				.findViewById(R.id.popup_end_score_tv);
		Button restartButton = (Button) dialog
				.findViewById(R.id.popup_end_restart_button);
		Button main_button = (Button) dialog
				.findViewById(R.id.popup_end_main_button);
		Button resumeButton = (Button) dialog
				.findViewById(R.id.popup_resume_button);
		scoretv.setText(currentScore + "");
		scoretv.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
				"Cookie-Regular.otf"));
		resumeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				resumeGame();
				optionspu.dismiss();
				dim_back.setVisibility(View.INVISIBLE);
				((MainActivity) getActivity()).playSound("click");
			}
		});
		main_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).StartMenu();
				optionspu.dismiss();
				dim_back.setVisibility(View.INVISIBLE);
				((MainActivity) getActivity()).playSound("click");
			}
		});
		restartButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				restartGame();
				optionspu.dismiss();
				dim_back.setVisibility(View.INVISIBLE);
				((MainActivity) getActivity()).playSound("click");
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving the screen mid-game pauses it, which stops the clock and keeps currentTime for a
		// later resume.
		if (GAME_STATUS == Constants.STATUS_RUNNING) {
			pauseGame();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The pan's listener restarts it on cancel too, so it goes first.
		backgroundPan.removeAllListeners();
		backgroundPan.cancel();
		// The endless score is saved here and restored in onCreate.
		if (!timeOrEndless) {
			getActivity().getSharedPreferences("setting", 0).edit()
					.putInt("endlesscore", currentScore)
					.commit();
		}
	}

	protected void restartGame() {
		// Only timer mode resets the score and cancels the old clock; an endless restart keeps its
		// score.
		if (timeOrEndless) {
			currentScore = 0;
			cdt.cancel();
		}
		isRunning = true;
		GAME_STATUS = Constants.STATUS_RUNNING;
		// The clock refills to the full TIMER_TIME, though only timer mode uses it.
		currentTime = Constants.TIMER_TIME * 1000;
		scoreTV.setText(currentScore + "");
		if (timeOrEndless && isRunning) {
			cdt = new CountDownTimer(currentTime, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {
					currentTime = millisUntilFinished;
					timeTV.setText(millisUntilFinished / 1000 + "");
				}

				@Override
				public void onFinish() {
					endGame();
				}
			}.start();
		}
		((MainActivity) getActivity()).NextPlay();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setMainBackground();
		// The background slides one display width left over 15 seconds and back over another 15, a
		// 30-second cycle.
		ObjectAnimator panLeft = ObjectAnimator.ofFloat(
				main_background_IV, "translationX", -displayWidth);
		panLeft.setDuration(15000);
		ObjectAnimator panBack = ObjectAnimator.ofFloat(
				main_background_IV, "translationX", 0f);
		panBack.setDuration(15000);
		backgroundPan = new AnimatorSet();
		backgroundPan.playSequentially(panLeft, panBack);
		backgroundPan.start();
		// Restart the background pan whenever it ends so it loops until the view is destroyed
		backgroundPan.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				animator.start();
			}

			@Override
			public void onAnimationCancel(Animator animator) {
			}
		});
		scoreTV.setText(currentScore + "");
	}

	/**
	 * Installs a round: the adapter shows bmps, a random index becomes the answer, its bitmap is
	 * placed above the grid and the catch flight is built for that cell. bmps must not be empty,
	 * since Random.nextInt(0) throws.
	 */
	public void setImageArray(ArrayList<Bitmap> bmps) {
		gv.setAdapter(new gridImageAdapter(getActivity(), bmps));
		gv.setOnTouchListener(this);
		currentRight = rnd.nextInt(bmps.size());
		top_fish_IV.setImageBitmap(bmps.get(currentRight));
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				bmps.get(currentRight).getWidth(), bmps.get(currentRight)
						.getHeight());
		// Centres the top fish horizontally, and vertically inside a band 0.3 widths tall starting
		// at the net's top; e.g. width 1000, height 1600 and a 200 by 150 bitmap give left 400 and
		// top 75 + (300 - 150) / 2 = 150.
		int left = (displayWidth - bmps.get(currentRight).getWidth()) / 2;
		int top = (int) ((displayHeight - 0.8f * displayWidth) / 2f
				- displayWidth * 0.325f);
		lp2.setMargins(left, top
				+ (int) (displayWidth * 0.3f - bmps.get(currentRight)
						.getHeight()) / 2, 0, 0);
		top_fish_IV.setLayoutParams(lp2);

		// Flies from the answer cell to just above the grid, taking three cells per row: column is
		// index % 3, row is index / 3, each step a third of the width. For index 5 on a 1000 by
		// 1600 display it starts at x 333 * 2 = 666, y 300 + 333 = 633 and ends at x 400, y 100.
		rfish_animation = new TranslateAnimation(displayWidth / 3
				* (currentRight % 3), displayWidth / 2 - displayWidth * 0.1f,
				(displayHeight - displayWidth) / 2 + displayWidth / 3
						* (currentRight / 3),
				displayWidth * 0.1f);
		rfish_animation.setDuration(200);
		System.gc();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Same rules as onTouch: a wrong cell plays fish_animation and the wrong sound; the right
		// cell scores only once checkNext finds the next images ready.
		if (GAME_STATUS == Constants.STATUS_RUNNING) {
			if (position != currentRight) {
				parent.getChildAt(position).setAnimation(fish_animation);
				parent.getChildAt(position).startAnimation(fish_animation);
				((MainActivity) getActivity()).playSound("wrong");
			} else {
				if (checkNext()) {
					gv.setOnTouchListener(null);
					PerformRightEvent();
					((MainActivity) getActivity()).playSound("right");
				}
			}
		}
	}

	/**
	 * Adds the score, flies a copy of the answer bitmap from its cell and chains the top fish and
	 * net animations; touch stays detached until the flight ends and the next round is requested.
	 */
	private void PerformRightEvent() {
		currentScore += Constants.SCORE_INCREMENT;
		Bitmap b=Bitmap.createBitmap((Bitmap)gv.getAdapter().getItem(currentRight));
		animate_fish_IV.setImageBitmap(b);
		// A star burst marks each time the score lands exactly on a multiple of 1000.
		if(currentScore % 1000 == 0)
			addStarEffect();
		System.gc();
		animate_fish_IV.setVisibility(View.VISIBLE);
		animate_fish_IV.setAnimation(rfish_animation);
		animate_fish_IV.startAnimation(rfish_animation);
		// The view goes invisible straight after starting, yet a ViewGroup still draws a child
		// that has an animation attached, so the copy shows only during the 200 ms flight.
		animate_fish_IV.setVisibility(View.INVISIBLE);
		// These listeners are set after startAnimation; a view animation begins on its first drawn
		// frame, so they are in place when it starts.
		rfish_animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				top_fish_IV.setAnimation(top_fish_animation);
				top_fish_IV.startAnimation(top_fish_animation);
				netView.setAnimation(top_fish_animation);
				netView.startAnimation(top_fish_animation);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			// Requests the next round from MainActivity and gives touch back to the grid.
			@Override
			public void onAnimationEnd(Animation animation) {
				((MainActivity) getActivity()).NextPlay();
				gv.setOnTouchListener(GameFragment.this);
			}
		});
		// When the top fish finishes top_fish_animation, it moves straight on to
		// top_fish_animation2.
		top_fish_animation
				.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						top_fish_IV.setAnimation(top_fish_animation2);
						top_fish_IV.startAnimation(top_fish_animation2);
					}
				});
		scoreTV.setText(currentScore + "");
	}

	public void addStarEffect(){
		CrackerView cv=new CrackerView(getActivity(),displayWidth,displayWidth,displayWidth/2,(int)(displayWidth*0.2f),10,displayWidth/20,System.currentTimeMillis(),0,((MainActivity)getActivity()).starBitmap);
		// Any earlier effect is removed first, so only one burst shows at a time, cleared after
		// ExplodeMillis, when the burst is over.
		effectContainer.removeAllViews();
		effectContainer.addView(cv);
		effectContainer.postDelayed(new Runnable() {
			@Override
			public void run() {
				effectContainer.removeAllViews();
			}
		},Constants.ExplodeMillis);
	}

	/**
	 * Ready means MainActivity's nextBitmaps holds at least 9 entries, none null. Fewer than 9
	 * starts a 100 ms retry that detaches touch; 9 or more with a null gives false with no retry.
	 */
	private boolean checkNext() {
		int count = ((MainActivity) getActivity()).nextBitmaps.size();
		Log.e("GameFragment", "nexxtBitmap Size : " + count);
		if (count >= 9) {
			for (int i = 0; i < count; i++) {
				if (((MainActivity) getActivity()).nextBitmaps.get(i) == null)
					return false;
			}
			return true;
		} else {
			checkNextLater();
			return false;
		}
	}

	/**
	 * Polls every 100 ms: each run calls checkNext, which schedules the next poll itself while
	 * fewer than 9 images exist, and the catch is scored as soon as all are present. Returns false
	 * in every case.
	 */
	private boolean checkNextLater() {
		// Touch stays detached while waiting, so one chain alone scores the catch.
		gv.setOnTouchListener(null);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// A pause or the end of the game ends the wait; resuming deals a new round.
				if (GAME_STATUS == Constants.STATUS_RUNNING && checkNext())
					PerformRightEvent();
			}
		}, 100);
		return false;
	}

	public void setMainBackground() {
		main_background_IV
				.setImageBitmap(((MainActivity) getActivity()).backBitmap);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// pointToPosition gives AdapterView.INVALID_POSITION (-1) for points between or outside
		// cells, which the range test below drops.
		final int action = event.getActionMasked();
		final float currentXPosition = event.getX();
		final float currentYPosition = event.getY();
		final int position = gv.pointToPosition((int) currentXPosition,
				(int) currentYPosition);
		// Only the first finger-down of a gesture counts, so dragging across cells cannot pick
		// several.
		if (action == MotionEvent.ACTION_DOWN
				&& (position >= 0 && position < gv.getAdapter().getCount())
				&& GAME_STATUS == Constants.STATUS_RUNNING) {
			Log.e("Position adn currentRIght", "position n currentIRght : "
					+ position + " , " + currentRight);
			if (position != currentRight) {
				gv.getChildAt(position).setAnimation(fish_animation);
				gv.getChildAt(position).startAnimation(fish_animation);
				((MainActivity) getActivity()).playSound("wrong");
			} else {
				if (checkNext()) {
					gv.setOnTouchListener(null);
					PerformRightEvent();
					((MainActivity) getActivity()).playSound("right");
				}
			}
		}
		// Returning true consumes every event, so the GridView's own touch handling, such as
		// scrolling and selection, never sees them.
		return true;
	}
}
