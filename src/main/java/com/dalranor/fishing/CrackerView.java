/*
 * Shows one star burst. It owns a Crackers model and scatters the stars around the centre when
 * attached. A main-thread Handler loop then runs every animMillis, moving the stars until the
 * model marks itself destroyed. Each star is drawn with its own alpha.
 */
package com.dalranor.fishing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;

// draws an exploding burst of stars
public class CrackerView extends View {

    Bitmap starBitmap;

    Crackers crackers;

    Handler animateController;

    Runnable AnimateRunnable = new Runnable() {

        @Override
        public void run() {
            // Reposted first, so the 25 ms loop runs on after the burst is destroyed and only the
            // position updates stop, until the view is detached.
            animateController.postDelayed(AnimateRunnable, Constants.animMillis);
            if (!crackers.destroyed) {
                crackers.setNewValues();
            }

            invalidate();
        }

    };

    int sWidth;

    public CrackerView(Context context, int width, int height, int x, int y, int itemNumbers, int size,
                       long millis, int spaceFactor, Bitmap star) {
        super(context);
        // The burst radius is derived from width inside Crackers.
        crackers = new Crackers(width, x, y, itemNumbers, size, millis, spaceFactor);
        sWidth = width;

        starBitmap = star;

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animateController = new Handler();
        // The stars must exist before the loop starts, because setNewValues reads them by
        // position.
        crackers.initializeValues();
        animateController.post(AnimateRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animateController.removeCallbacks(AnimateRunnable);
    }

    @Override

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int j = 0; j < crackers.crackers.size(); j++) {
            Cracker c = crackers.crackers.get(j);
            // A fresh Paint per star keeps one star's alpha from carrying over to the next; the
            // bitmap's top-left corner, not its centre, sits at the star's point.
            Paint ePaint = new Paint();
            ePaint.setAlpha((int) c.alpha);
            canvas.drawBitmap(starBitmap, c.p.x, c.p.y, ePaint);
        }
    }
}
