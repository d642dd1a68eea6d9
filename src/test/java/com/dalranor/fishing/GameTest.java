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
import android.view.MotionEvent;
import android.view.View;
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
        for (long t = 0; t < millis; t += 10)
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    void start(String key, int value) {
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0).edit()
                .putInt(key, value).commit();
        ShadowChoreographer.setPaused(true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    void open(int button) {
        start("highscore", 100);
        activity.findViewById(button).performClick();
        idle(300);
        game = activity.gameFragment;
    }

    void touch(float x, float y) {
        game.gv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    void touchCell(int cell) {
        View c = game.gv.getChildAt(cell);
        touch(c.getLeft() + c.getWidth() / 2f, c.getTop() + c.getHeight() / 2f);
    }

    void catchFish() {
        touchCell(game.currentRight);
        idle(300);
    }

    View popup(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(id);
    }

    void clickPopup(int id) {
        popup(id).performClick();
        idle(300);
    }

    String text(View v) {
        return ((TextView) v).getText().toString();
    }

    boolean played(int sound) {
        return shadowOf(activity.soundPool).wasResourcePlayed(sound);
    }

    @Test
    public void menuShowsRisingBubblesBothModesAndTheBestScore() {
        start("highscore", 700);
        idle(1000);
        BubbleMenuView bubbles = (BubbleMenuView) ((android.view.ViewGroup) activity.menuView).getChildAt(0);
        assertTrue(bubbles.started);
        assertFalse(bubbles.bubbles.isEmpty());
        assertTrue(activity.findViewById(R.id.timer_button).isShown());
        assertTrue(activity.findViewById(R.id.endless_button).isShown());
        assertEquals("Best: 700", text(activity.highscoreTV));
    }

    @Test
    public void timerGameShowsNineDifferentFishWithTheTarget() {
        open(R.id.timer_button);
        assertEquals(View.GONE, activity.menuView.getVisibility());
        assertTrue(played(R.raw.click));
        Adapter fish = game.gv.getAdapter();
        assertEquals(9, game.gv.getChildCount());
        HashSet<String> kinds = new HashSet<String>();
        for (int i = 0; i < 9; i++)
            kinds.add(shadowOf((Bitmap) fish.getItem(i)).getDescription());
        assertEquals(9, kinds.size());
        assertSame(fish.getItem(game.currentRight),
                ((BitmapDrawable) game.top_fish_IV.getDrawable()).getBitmap());
        assertEquals("0", text(game.scoreTV));
        assertEquals(View.VISIBLE, game.timeLabelTV.getVisibility());
    }

    @Test
    public void timerEndsAtZeroKeepingAnUnbeatenHighScoreThenRestartsAndGoesToTheMenu() {
        open(R.id.timer_button);
        catchFish();
        idle(38700);
        assertEquals(Constants.STATUS_RUNNING, game.GAME_STATUS);
        idle(1000);
        assertEquals(Constants.STATUS_FINISHED, game.GAME_STATUS);
        assertEquals("100", text(popup(R.id.popup_end_score_tv)));
        assertFalse(played(R.raw.highscore));
        clickPopup(R.id.popup_end_restart_button);
        assertEquals("0", text(game.scoreTV));
        catchFish();
        catchFish();
        idle(40000);
        assertTrue(played(R.raw.highscore));
        assertEquals(200, activity.getSharedPreferences("setting", 0).getInt("highscore", 0));
        clickPopup(R.id.popup_end_main_button);
        assertEquals(View.VISIBLE, activity.menuView.getVisibility());
        assertEquals("Best: 200", text(activity.highscoreTV));
        assertTrue(activity.getFragmentManager().getFragments().isEmpty());
    }
}
