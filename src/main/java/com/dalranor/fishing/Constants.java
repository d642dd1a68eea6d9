/*
 * Holds the shared static values for the bubble and star-burst animations. These include the phase
 * codes matched by Bubble, durations in milliseconds, size factors relative to screen width,
 * drawable ids, and the direction and side codes used by Crackers.
 */
package com.dalranor.fishing;

public class Constants {
    /**
     * Bubble.updateBubble and setEffect compare state against these codes; ANIMAL_BOUNCE is
     * matched by neither.
     */
    public static final short ANIMAL_ADDED = 0;
    public static final short ANIMAL_UP = 1;
    public static final short ANIMAL_DOWN = 2;
    public static final short ANIMAL_BOUNCE = 3;

    public static final int downMillis = 800;
    public static final int upMillis = 200;

    public static final float BUBBLE_UP_FACTOR = 0.2f;
    public static final float BUBBLE_WIDTH_FACTOR = 0.07f;

    public static int[] fishImageIds = new int[]{R.drawable.fish1, R.drawable.fish2, R.drawable.fish3, R.drawable.fish4, R.drawable.fish5,
            R.drawable.fish6, R.drawable.fish7, R.drawable.fish8, R.drawable.fish9, R.drawable.fish10, R.drawable.fish11, R.drawable.fish12,
            R.drawable.fish13, R.drawable.fish14, R.drawable.fish15, R.drawable.fish16, R.drawable.fish17, R.drawable.fish18
            , R.drawable.fish19, R.drawable.fish20, R.drawable.fish21, R.drawable.fish22, R.drawable.fish23, R.drawable.fish24};

    public static int MODE_TIMER = 0;
    public static int MODE_ENDLESS = 1;

    public static final int PassMillis = 6000;
    /**
     * The spawn delay is nextInt(WaitMillisMaximum) + WaitMillisMinimum, which gives 50 to 449 ms.
     */
    public static final int WaitMillisMaximum = 400;
    public static final int WaitMillisMinimum = 50;
    // Point for every animal shoot
    public static int SCORE_INCREMENT = 100;

    public static int TIMER_TIME = 40;
    // maximum numbers of animals on screen
    public static final int MaxNumberOfAnimalsOnScreen = 15;

    // delay between animation frames
    protected static final long animMillis = 25L;

    public static float space_factor = 0.1f;
    public final static int FrameRate = 40;
    /**
     * The width-based Crackers constructor takes its frame rate and its burst length from these
     * two.
     */
    public final static int ExplodeMillis = 1000;
    public static int STATUS_RUNNING = 0;
    public static int STATUS_PAUSED = 1;
    public static int STATUS_FINISHED = 2;
    public static short GOINGUP = 0;
    public static short GOINGDOWN = 1;
    public static short GOINGNULL = 2;
    /**
     * The values 0 to 3 line up with rnd.nextInt(4) in Crackers.initializeValues, so every side
     * can be chosen.
     */
    public static short SIDE_LEFT = 0;
    public static short SIDE_RIGHT = 1;
    public static short SIDE_TOP = 2;
    public static short SIDE_BOTTOM = 3;

}
