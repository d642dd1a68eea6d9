/*
 * Drives the app through Robolectric from its activity. start stores a score and builds
 * MainActivity with frames paused, open presses a mode button and picks up the new GameFragment,
 * and touches, clicks and idle then play the game while the asserts read its views, sounds, popups
 * and preferences. Because the choreographer is paused, nothing animates or counts down unless
 * idle moves the main looper's clock, so each timing in the tests is the sum of these idle calls.
 * touchCell joins the loader first, so the round a catch hands over is already made.
 */
package com.dalranor.fishing;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;

/** Plays the game from MainActivity as a player does: buttons, touches on the grid and the clock. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;
    GameFragment game;

    // The background pans for ever, so frames wait for the clock, which moves 10 ms at a time.
    static void idle(long millis) {
        // Rounds up to whole steps: idle(5) still moves one 10 ms step, and idle(300) moves 30.
        for (long t = 0; t < millis; t += 10)
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    void start(String key, int value) {
        // The score is stored before the activity exists, so the menu and the game read it when
        // they are created; the tests use the keys highscore and endlesscore.
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0).edit()
                .putInt(key, value).commit();
        // Pausing before setup ties every frame to the looper clock that idle moves.
        ShadowChoreographer.setPaused(true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    void open(int button) {
        activity.findViewById(button).performClick();
        idle(300);
        // Read after idling, once the committed transaction has added the fragment and laid out
        // its grid.
        game = activity.gameFragment;
    }

    void touch(float x, float y) {
        // Only an ACTION_DOWN is sent, at the grid's own coordinates, so a tap is this one event
        // with no matching up.
        game.gv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    // The next round is made off the UI thread; a touch waits until it is ready.
    void awaitRound() {
        try {
            // Joining a loader that has ended returns at once, so repeated calls cost nothing; an
            // interrupt fails the test rather than being lost.
            activity.loader.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    void touchCell(int cell) {
        awaitRound();
        View c = game.gv.getChildAt(cell);
        // Aims at the cell's centre: a cell with left 20 and width 100 is touched at x 70.
        touch(c.getLeft() + c.getWidth() / 2f, c.getTop() + c.getHeight() / 2f);
    }

    void catchFish() {
        // currentRight is the index of the target fish, so with the round ready this touch is a
        // catch; the 300 ms lets the new round appear.
        touchCell(game.currentRight);
        idle(300);
    }

    View popup(int id) {
        // Only the most recent popup window is read, which is the pause or end popup opened last.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(id);
    }

    // each button plays the click sound once
    void click(View button) {
        // Counted right before and after the click, before any idling, so the sound must play
        // during the click itself.
        int clicks = plays(R.raw.click);
        button.performClick();
        assertEquals(clicks + 1, plays(R.raw.click));
        idle(300);
    }

    void clickPopup(int id) {
        click(popup(id));
    }

    String text(View v) {
        return ((TextView) v).getText().toString();
    }

    int plays(int sound) {
        // Counts the plays of one raw resource over the whole life of the activity's SoundPool.
        return shadowOf(activity.soundPool).getResourcePlaybacks(sound).size();
    }

    @Test
    public void menuShowsRisingBubblesBothModesAndTheBestScore() {
        start("highscore", 700);
        idle(1000);
        // The bubble view is child 0 because onCreate inserts it at index 0, below the menu's
        // buttons.
        BubbleMenuView bubbles = (BubbleMenuView) ((ViewGroup) activity.menuView).getChildAt(0);
        assertTrue(bubbles.started);
        assertFalse(bubbles.bubbles.isEmpty());
        assertTrue(activity.findViewById(R.id.timer_button).isShown());
        assertTrue(activity.findViewById(R.id.endless_button).isShown());
        assertEquals("Best: 700", text(activity.highscoreTV));
    }

    @Test
    public void timerGameShowsNineDifferentFishWithTheTarget() {
        start("highscore", 100);
        open(R.id.timer_button);
        assertEquals(View.GONE, activity.menuView.getVisibility());
        assertEquals(1, plays(R.raw.click));
        Adapter fish = game.gv.getAdapter();
        assertEquals(9, game.gv.getChildCount());
        HashSet<String> kinds = new HashSet<String>();
        for (int i = 0; i < 9; i++)
            kinds.add(shadowOf((Bitmap) fish.getItem(i)).getDescription());
        assertEquals(9, kinds.size());
        // The top image holds the very bitmap object of the target cell.
        assertSame(fish.getItem(game.currentRight),
                ((BitmapDrawable) game.top_fish_IV.getDrawable()).getBitmap());
        assertEquals("0", text(game.scoreTV));
        assertEquals(View.VISIBLE, game.timeLabelTV.getVisibility());

        // a new activity, as after the process was let go, goes on with the timer game
        Bundle saved = new Bundle();
        // Saving state, destroying, then setting up with that bundle lets the fragment manager
        // restore the game, so onCreate finds it and hides the menu.
        controller.pause().stop().saveInstanceState(saved).destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup(saved);
        activity = controller.get();
        idle(300);
        game = activity.gameFragment;
        assertEquals(View.GONE, activity.menuView.getVisibility());
        assertEquals(View.VISIBLE, game.timeLabelTV.getVisibility());
        assertEquals(9, game.gv.getChildCount());
    }

    @Test
    public void timerEndsAtZeroKeepingAnUnbeatenHighScoreThenRestartsAndGoesToTheMenu() {
        start("highscore", 100);
        open(R.id.timer_button);
        catchFish();
        // With the 300 ms in open and in catchFish, the clock is about 39.3 s past the click here
        // and the game still runs; one more second ends it.
        idle(38700);
        assertEquals(Constants.STATUS_RUNNING, game.GAME_STATUS);
        idle(1000);
        assertEquals(Constants.STATUS_FINISHED, game.GAME_STATUS);
        assertEquals("100", text(popup(R.id.popup_end_score_tv)));
        // The score of 100 only equals the stored best of 100, so no high score sound plays.
        assertEquals(0, plays(R.raw.highscore));
        clickPopup(R.id.popup_end_restart_button);
        assertEquals("0", text(game.scoreTV));
        catchFish();
        catchFish();
        // Two catches make 200, above the best of 100, so this ending plays the high score sound
        // once and stores 200.
        idle(40000);
        assertEquals(1, plays(R.raw.highscore));
        assertEquals(200, activity.getSharedPreferences("setting", 0).getInt("highscore", 0));
        View background = game.main_background_IV;
        clickPopup(R.id.popup_end_main_button);
        assertEquals(View.VISIBLE, activity.menuView.getVisibility());
        assertEquals("Best: 200", text(activity.highscoreTV));
        assertTrue(activity.getFragmentManager().getFragments().isEmpty());
        // Taken after the fragment is removed; the same translation 500 ms later shows the
        // background no longer pans.
        float panned = background.getTranslationX();
        idle(500);
        assertEquals(panned, background.getTranslationX(), 0);
    }

    @Test
    public void endlessGameHasNoClockAndKeepsItsScoreThroughRestartAndTheMenu() {
        start("endlesscore", 500);
        open(R.id.endless_button);
        // Endless mode hides the time label and starts from the stored endlesscore of 500, not
        // from zero.
        assertEquals(View.INVISIBLE, game.timeLabelTV.getVisibility());
        assertEquals("500", text(game.scoreTV));
        // 41 s, longer than a timer round, still leaves the game running.
        idle(41000);
        assertEquals(Constants.STATUS_RUNNING, game.GAME_STATUS);
        catchFish();
        assertEquals("600", text(game.scoreTV));
        click(game.pauseButton);
        clickPopup(R.id.popup_end_restart_button);
        // Restart in endless mode keeps the 600 rather than resetting it.
        assertEquals("600", text(game.scoreTV));
        click(game.pauseButton);
        clickPopup(R.id.popup_end_main_button);
        // Going to the menu stores the running score under endlesscore, which the next endless
        // game shows again.
        assertEquals(600, activity.getSharedPreferences("setting", 0).getInt("endlesscore", 0));
        open(R.id.endless_button);
        assertEquals("600", text(game.scoreTV));
    }

    @Test
    public void catchScoresAHundredBringsANewRoundAndWaitsForOneNotReady() {
        start("highscore", 100);
        open(R.id.timer_button);
        Adapter round = game.gv.getAdapter();
        catchFish();
        assertEquals("100", text(game.scoreTV));
        assertEquals(1, plays(R.raw.right));
        // A catch replaces the grid with the round the loader made, so the first bitmap is a
        // different object.
        assertNotSame(round.getItem(0), game.gv.getAdapter().getItem(0));
        assertEquals(9, game.gv.getChildCount());
        assertSame(game.gv.getAdapter().getItem(game.currentRight),
                ((BitmapDrawable) game.top_fish_IV.getDrawable()).getBitmap());

        awaitRound();
        ArrayList<Bitmap> ready = activity.nextBitmaps;
        // An empty list looks like a round not yet made, so the game has to wait for it.
        activity.nextBitmaps = new ArrayList<Bitmap>();
        touchCell(game.currentRight);
        touchCell(game.currentRight);
        idle(300);
        // Neither touch scores while the round is missing.
        assertEquals("100", text(game.scoreTV));
        activity.nextBitmaps = ready;
        idle(1000);
        // Once the round is back the wait ends with a single catch: 100 + 100 = 200, not 300 for
        // both touches.
        assertEquals("200", text(game.scoreTV));

        // the pause and the menu end the wait
        awaitRound();
        // Another wait on an empty round, this time left by pausing and going to the menu instead
        // of by a round arriving.
        activity.nextBitmaps = new ArrayList<Bitmap>();
        touchCell(game.currentRight);
        click(game.pauseButton);
        clickPopup(R.id.popup_end_main_button);
        idle(300);
        assertEquals(View.VISIBLE, activity.menuView.getVisibility());
    }

    @Test
    public void missShakesTheFishAndATouchBetweenCellsDoesNothing() {
        start("highscore", 100);
        open(R.id.timer_button);
        // A cell beside the target; a target of 8 wraps to 0, so it is never the target itself.
        int wrong = (game.currentRight + 1) % 9;
        View cell = game.gv.getChildAt(0);
        // Half the spacing right of cell 0, one pixel below its top, lies in the gap before the
        // next cell, so no cell is hit.
        touch(cell.getRight() + game.gv.getHorizontalSpacing() / 2f, cell.getTop() + 1);
        assertEquals(0, plays(R.raw.wrong));
        touchCell(wrong);
        assertEquals(1, plays(R.raw.wrong));
        // The missed cell runs the fragment's own fish_animation object.
        assertSame(game.fish_animation, game.gv.getChildAt(wrong).getAnimation());
        assertEquals("0", text(game.scoreTV));
    }

    @Test
    public void everyThousandPointsTheStarsBurstForASecond() {
        start("highscore", 100);
        open(R.id.timer_button);
        // Nine catches reach 900 and make no burst.
        for (int i = 0; i < 9; i++)
            catchFish();
        assertEquals(0, game.effectContainer.getChildCount());
        // The tenth catch reaches 1000 and adds a CrackerView of ten stars drawn with the
        // activity's star bitmap.
        touchCell(game.currentRight);
        CrackerView burst = (CrackerView) game.effectContainer.getChildAt(0);
        assertSame(activity.starBitmap, burst.starBitmap);
        assertEquals(10, burst.crackers.crackers.size());
        idle(1000);
        assertEquals(0, game.effectContainer.getChildCount());
        // After a second the view is gone and its handler holds no pending frame, so nothing keeps
        // animating.
        assertFalse(burst.animateController.hasCallbacks(burst.AnimateRunnable));
    }

    @Test
    public void pauseStopsTheTimeResumeGoesOnAndRestartBeginsAgain() {
        start("highscore", 100);
        open(R.id.timer_button);
        catchFish();
        idle(10000);
        // One catch and ten seconds into the round; left is the seconds shown at that moment.
        String left = text(game.timeTV);
        click(game.pauseButton);
        assertEquals(Constants.STATUS_PAUSED, game.GAME_STATUS);
        assertEquals("100", text(popup(R.id.popup_end_score_tv)));
        assertEquals(View.VISIBLE, game.dim_back.getVisibility());
        idle(5000);
        // Five paused seconds leave the shown time unchanged.
        assertEquals(left, text(game.timeTV));
        clickPopup(R.id.popup_resume_button);
        assertEquals(View.INVISIBLE, game.dim_back.getVisibility());
        idle(1000);
        // One second after resuming the count is one lower, so the paused time was not counted.
        assertEquals(Integer.parseInt(left) - 1, Integer.parseInt(text(game.timeTV)));

        // Pausing the activity pauses a running game; after resume the popup is still open for its
        // restart button.
        controller.pause();
        assertEquals(Constants.STATUS_PAUSED, game.GAME_STATUS);
        controller.resume();
        clickPopup(R.id.popup_end_restart_button);
        assertEquals("0", text(game.scoreTV));
        // With the 300 ms after the click, 39.8 s into the restarted round it runs and at 40.8 s
        // it has ended, so restart gives a full round.
        idle(39500);
        assertEquals(Constants.STATUS_RUNNING, game.GAME_STATUS);
        idle(1000);
        assertEquals(Constants.STATUS_FINISHED, game.GAME_STATUS);
    }
}
