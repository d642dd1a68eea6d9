/*
 * Tracks one bubble's rectangle from elapsed wall-clock time rather than from per-frame steps.
 * Each phase records a start time, a start top and a pixels-per-millisecond rate, and updateBubble
 * recomputes the rectangle from those three values. setEffect resets them from the current
 * rectangle, so the position carries over when the phase changes.
 */
package com.dalranor.fishing;

import android.graphics.Rect;

import java.util.Random;

public class Bubble {
    Rect sRect;
    int id;
    short state;                // 0 for rising, 1 for pushed up, 2 for going down

    long lastUpdate;            // in millisecond
    float incrementPerMilli;

    int top;                    // stores location prior to incrementing.
    int left;
    int gHeight;                // stores height to increment till

    Random rnd;

    float scaleFactor;

    boolean visible;

    public Bubble(Rect rect, int id, int bHeight, boolean type) {
        sRect = rect;
        this.id = id;
        state = Constants.ANIMAL_ADDED;
        lastUpdate = System.currentTimeMillis();
        // This rate carries the bubble bHeight pixels in PassMillis: with bHeight 1200 it is 1200
        // / 6000 = 0.2 px/ms, so after 3000 ms the bubble has risen 600 px.
        incrementPerMilli = 1.0f * bHeight / Constants.PassMillis;
        top = rect.top;
        left = rect.left;
        gHeight = bHeight;

        rnd = new Random();
        // The draw scale falls in [0.2, 1.2); it changes only how the bitmap is painted, not
        // sRect.
        scaleFactor = rnd.nextFloat() + 0.2f;
    }

    //  moves the bubble; returns true once it has left the screen
    public boolean updateBubble() {
        if (state == Constants.ANIMAL_ADDED) {
            int inc = (int) ((System.currentTimeMillis() - lastUpdate) * incrementPerMilli);
            // Bottom is set before top so that sRect.height() still reads the unchanged size.
            sRect.bottom = top - inc + sRect.height();
            sRect.top = top - inc;
            if (sRect.bottom < 0)
                return true;
            return false;
        } else if (state == Constants.ANIMAL_UP) {
            int inc = (int) ((System.currentTimeMillis() - lastUpdate) * incrementPerMilli);
            sRect.bottom = top - inc + sRect.height();
            sRect.top = top - inc;
        } else if (state == Constants.ANIMAL_DOWN) {
            int inc = (int) ((System.currentTimeMillis() - lastUpdate) * incrementPerMilli);
            sRect.bottom = top + inc + sRect.height();
            sRect.top = top + inc;
            if (sRect.top > gHeight)
                return true;
            return false;
        }
        return false;
    }

    //  Sets new change of INCREMENT
    public void setEffect(short effect) {
        if (effect == Constants.ANIMAL_UP) {
            state = Constants.ANIMAL_UP;
            lastUpdate = System.currentTimeMillis();
            // The bubble rises one bubble height per upMillis (200 ms); updateBubble returns false
            // in this phase whatever the position.
            incrementPerMilli = 1.0f * sRect.height() / Constants.upMillis;
            top = sRect.top;
            left = sRect.left;
        } else if (effect == Constants.ANIMAL_DOWN) {
            state = Constants.ANIMAL_DOWN;
            lastUpdate = System.currentTimeMillis();
            // The rate is chosen so the top reaches gHeight after downMillis: from top 400 with
            // gHeight 1200 it is 800 / 800 = 1 px/ms.
            incrementPerMilli = 1.0f * (gHeight - sRect.top) / Constants.downMillis;
            left = sRect.left;
            top = sRect.top;

        }
    }

    public void setVisible(boolean mode){
        visible = mode;
    }

}
