/*
 * Models a burst of star points around tPoint. initializeValues must run first: it creates
 * crackerItemNumbers stars, gives each a random side, places it within range pixels on that side,
 * and derives the per-frame step and alphaStep. Each setNewValues call then moves every star
 * outward for its side. It also sets destroyed once mSecForAnimation has passed since startMillis,
 * which the caller checks to stop calling it.
 */
package com.dalranor.fishing;

import android.graphics.Point;
import android.graphics.PointF;
import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

public class Crackers {

    int crackerItemNumbers;

    int crackerItemSize;

    public int color;

    private static final float Max_Weightage = 3.0f;

    public ArrayList<Cracker> crackers;

    Random rnd;

    public boolean destroyed;

    public Point tPoint;

    float step;

    long startMillis;

    int range;

    float alpha, alphaStep;

    // game parameters
    int FRAME_RATE;

    int mSecForAnimation;

    int[] weightage = new int[]{1, 2, 2, 3, 3, 2};

    // number of bitmaps available
    short crackBitmapNumbers;

    public Crackers(int width, int x, int y, int number, int size, long millis, int weight) {
        tPoint = new Point(x, y);
        crackerItemNumbers = number;
        crackers = new ArrayList<Cracker>();
        rnd = new Random();

        crackerItemSize = size;
        startMillis = millis;
        destroyed = false;
        // The scatter distance is 8% of width, 80 px for a width of 1000; widths under 13 give 0,
        // and nextInt(0) in initializeValues throws.
        range = (int) (width * 0.08f);
        alpha = 255f;
        FRAME_RATE = Constants.FrameRate;

        mSecForAnimation = Constants.ExplodeMillis;

        crackBitmapNumbers = 6;
    }

    public Crackers(int x, int y, short number, int size, long millis, int frameRate, int mSecForAnim, short crackerBitmapNumbers) {
        tPoint = new Point(x, y);
        crackerItemNumbers = number;
        crackers = new ArrayList<Cracker>();
        rnd = new Random();

        crackerItemSize = size;
        startMillis = millis;
        destroyed = false;
        // This constructor uses size itself as the scatter range.
        range = size;
        alpha = 250;
        FRAME_RATE = frameRate;

        mSecForAnimation = mSecForAnim;

        crackBitmapNumbers = crackerBitmapNumbers;

        Log.e("Crackers", "Constructor called");
    }

    public void initializeValues() {

        Log.e("Crackers", "initializedvalues called");
        Cracker c;
        // The bitmap index is i % crackBitmapNumbers, so with 6 bitmaps stars 6 to 11 reuse ids 0
        // to 5.
        for (short i = 0; i < crackerItemNumbers; i++) {
            short side = (short) rnd.nextInt(4);

            if (side == Constants.SIDE_TOP) {
                // On the top side, x lies within range/2 either side of the centre and y up to
                // range above it; with range 80 that is x in [cx-40, cx+40) and y in (cy-80, cy].
                c = new Cracker(new PointF(tPoint.x - range / 2 + rnd.nextInt(range),
                        tPoint.y - rnd.nextInt(range)), (short) (i % crackBitmapNumbers), Constants.GOINGNULL,
                        side);
            } else if (side == Constants.SIDE_BOTTOM) {
                c = new Cracker(new PointF(tPoint.x - range / 2 + rnd.nextInt(range),
                        tPoint.y + rnd.nextInt(range)), (short) (i % crackBitmapNumbers), Constants.GOINGNULL,
                        side);
            } // side left
            else if (side == Constants.SIDE_LEFT) {
                c = new Cracker(new PointF(tPoint.x - rnd.nextInt(range), tPoint.y - range / 2
                        + rnd.nextInt(range)), (short) (i % crackBitmapNumbers), Constants.GOINGNULL, side);
            } else {
                c = new Cracker(new PointF(tPoint.x + rnd.nextInt(range), tPoint.y - range / 2
                        + rnd.nextInt(range)), (short) (i % crackBitmapNumbers), Constants.GOINGNULL, side);
            }
            crackers.add(c);
        }
        // range is the max range, step is the step for moving towards the
        // radius

        step = ((range / 2) * (1.0f)) * (Constants.animMillis) / (mSecForAnimation * 1.0f);
        // With range 80 and 1000 ms, step = 40 * 25 / 1000 = 1 px per frame and alphaStep = 255 *
        // 25 / 1000 = 6.375; range / 2 is integer division, so an odd range loses half a pixel.
        alphaStep = (1.0f * 255) * (Constants.animMillis) / (mSecForAnimation * 1.0f);

        Log.e("Crackers", "inti cmpleted");
    }

    // moves every cracker away from the centre on its side, fading those going down
    public void setNewValues() {
        Log.e("ALPHA VALUES", "aplha : " + alpha);
        Cracker c;
        // destroyed is set before the move, so the frame in which time runs out still moves the
        // stars.
        if ((System.currentTimeMillis() - startMillis) > mSecForAnimation) {
            destroyed = true;
        }
        // The loop reads the first crackerItemNumbers stars by index, so the list must already
        // hold that many.
        for (short i = 0; i < crackerItemNumbers; i++) {
            c = crackers.get(i);

            if (c.side == Constants.SIDE_TOP) {
                // The first call only switches a new star to GOINGUP; movement starts on the
                // second call.
                if (c.gStatus == Constants.GOINGNULL) {
                    c.gStatus = Constants.GOINGUP;
                } else if (c.gStatus == Constants.GOINGDOWN) {
                    c.p.y = c.p.y + step * 2;
                    c.alpha -= alphaStep * 7;
                } else {
                    // Top stars rise 7 steps per frame: at 1 px per step and 25 ms frames they
                    // travel roughly 270 px over a 1000 ms burst.
                    c.p.y = c.p.y - step * 7;
                }
            } else if (c.side == Constants.SIDE_BOTTOM) {
                if (c.gStatus == Constants.GOINGNULL) {
                    c.gStatus = Constants.GOINGUP;
                } else if (c.gStatus == Constants.GOINGDOWN) {
                    c.p.y = c.p.y + step * 2;
                    c.alpha -= alphaStep * 7;
                } else {
                    c.p.y = c.p.y + step * 7;
                }
            }
            // side left
            else if (c.side == Constants.SIDE_LEFT) {
                if (c.gStatus == Constants.GOINGNULL) {
                    c.gStatus = Constants.GOINGUP;
                } else if (c.gStatus == Constants.GOINGDOWN) {
                    // Going-down stars sink 2 steps and fade 7 alphaSteps per frame, about 44.6
                    // alpha at 6.375, so a start of 250 drops below zero within 6 frames; the
                    // right side fades 5 alphaSteps per frame instead.
                    c.p.y = c.p.y + step * 2;
                    c.alpha -= alphaStep * 7;
                } else {
                    c.p.x = c.p.x - step * 7;
                    c.p.y = c.p.y - step * 7;
                }
            } else {
                if (c.gStatus == Constants.GOINGNULL) {
                    c.gStatus = Constants.GOINGUP;
                } else if (c.gStatus == Constants.GOINGDOWN) {
                    c.p.y = c.p.y + step * 2;
                    c.alpha -= alphaStep * 5;
                } else {
                    // Right-side stars drift up-right at 5 steps on each axis, slower than the
                    // 7-step moves of the other three sides.
                    c.p.x = c.p.x + step * 5;
                    c.p.y = c.p.y - step * 5;
                }
            }

        }
    }
}
