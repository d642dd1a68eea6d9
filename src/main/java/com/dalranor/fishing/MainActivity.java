package com.dalranor.fishing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Shows the menu with its rising bubbles and opens the game. It also keeps what the game shares:
 * the background, the star, the sounds and the next round of fish, which is made ready off the UI
 * thread.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    Bitmap backBitmap, starBitmap;

    // the next round of nine fish; it stays empty until the loader has made all nine
    volatile ArrayList<Bitmap> nextBitmaps;

    Thread loader;

    int displayWidth, displayHeight;

    GameFragment gameFragment;

    View menuView;

    TextView highscoreTV;

    SoundPool soundPool;

    HashMap<String, Integer> sounds = new HashMap<String, Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        displayWidth = dm.widthPixels;
        displayHeight = dm.heightPixels;
        // The game pans the background by one display width, so it spans two.
        backBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.background), displayWidth * 2, displayHeight, true);
        starBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.star);
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        sounds.put("click", soundPool.load(this, R.raw.click, 1));
        sounds.put("right", soundPool.load(this, R.raw.right, 1));
        sounds.put("wrong", soundPool.load(this, R.raw.wrong, 1));
        sounds.put("highscore", soundPool.load(this, R.raw.highscore, 1));
        loadNextBitmaps();

        menuView = findViewById(R.id.menu);
        ((ViewGroup) menuView).addView(new BubbleMenuView(this, displayWidth, displayHeight), 0);
        highscoreTV = (TextView) findViewById(R.id.highscoretv);
        findViewById(R.id.timer_button).setOnClickListener(this);
        findViewById(R.id.endless_button).setOnClickListener(this);
        // a game that Android brings back with the activity goes on
        gameFragment = (GameFragment) getFragmentManager().findFragmentById(R.id.container);
        if (gameFragment == null)
            showMenu();
        else
            menuView.setVisibility(View.GONE);
    }

    // a mode button opens the game in its mode
    @Override
    public void onClick(View v) {
        gameFragment = new GameFragment(v.getId() == R.id.timer_button ? Constants.MODE_TIMER
                : Constants.MODE_ENDLESS, displayHeight, displayWidth);
        getFragmentManager().beginTransaction().add(R.id.container, gameFragment).commit();
        menuView.setVisibility(View.GONE);
        playSound("click");
    }

    public void StartMenu() {
        getFragmentManager().beginTransaction().remove(gameFragment).commit();
        showMenu();
    }

    private void showMenu() {
        menuView.setVisibility(View.VISIBLE);
        highscoreTV.setText(getString(R.string.best,
                getSharedPreferences("setting", 0).getInt("highscore", 0)));
    }

    /**
     * Hands the ready round to the game, waiting for the loader if it has not finished, then
     * starts making the following round.
     */
    public void NextPlay() {
        try {
            loader.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        gameFragment.setImageArray(nextBitmaps);
        loadNextBitmaps();
    }

    // picks nine different fish at random and sizes them to a grid cell, a third of 0.8 × width
    private void loadNextBitmaps() {
        final int size = (int) (displayWidth * 0.8f / 3);
        nextBitmaps = new ArrayList<Bitmap>();
        loader = new Thread(new Runnable() {

            @Override
            public void run() {
                ArrayList<Integer> ids = new ArrayList<Integer>();
                for (int id : Constants.fishImageIds)
                    ids.add(id);
                Collections.shuffle(ids);
                ArrayList<Bitmap> round = new ArrayList<Bitmap>();
                for (int i = 0; i < 9; i++)
                    round.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
                            getResources(), ids.get(i)), size, size, true));
                nextBitmaps = round;
            }
        });
        loader.start();
    }

    public void playSound(String name) {
        soundPool.play(sounds.get(name), 1, 1, 0, 0, 1);
    }
}
