/*
 * Shows bubbles that rise from just below the bottom edge. Two main-thread Handler loops share the
 * bubbles list: SenderRunnable adds a bubble every 50 to 449 ms while fewer than
 * MaxNumberOfAnimalsOnScreen exist. animRunnable advances every bubble each animMillis, drops
 * those that report they are off screen, and invalidates so onDraw paints the rest.
 * onAttachedToWindow builds bubbleBitmap before starting either loop, and onDetachedFromWindow
 * cancels both.
 */
package com.dalranor.fishing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

public class BubbleMenuView extends View {

    public boolean started;

    Context mContext;

    Bitmap bubbleBitmap;

    Paint mPaint;

    ArrayList<Bubble> bubbles;

    int gWidth, gHeight;    //screen's width and height resp.

    Random rnd;
    Matrix scaleMatrix;
    Handler senderController;

    Runnable SenderRunnable = new Runnable() {

        @Override
        public void run() {
            if (bubbles.size() < Constants.MaxNumberOfAnimalsOnScreen) {
                // The random left edge keeps the whole bitmap inside the width; it needs gWidth
                // larger than the bitmap width, since nextInt rejects a bound of zero or less.
                int x = rnd.nextInt(gWidth - bubbleBitmap.getWidth());
                boolean type = rnd.nextBoolean();
                // The bubble starts with its top at gHeight, just below the visible area, and
                // gHeight as its travel height, so it crosses the screen in PassMillis.
                bubbles.add(new Bubble(new Rect(x, gHeight, x + bubbleBitmap.getWidth(),
                        gHeight + bubbleBitmap.getHeight()), 5, gHeight, type));
                bubbles.get(bubbles.size() - 1).setVisible(true);
            }
            // The loop reschedules itself whether or not a bubble was added; nextInt(400) + 50
            // gives a delay of 50 to 449 ms.
            senderController.postDelayed(SenderRunnable, rnd.nextInt(Constants.WaitMillisMaximum) + Constants.WaitMillisMinimum);
        }

    };

    Handler animateController;

    Runnable animRunnable = new Runnable() {

        @Override
        public void run() {
            for (int i = 0; i < bubbles.size(); i++)
                if (bubbles.get(i).updateBubble())
                    bubbles.remove(i--);
            invalidate();
            animateController.postDelayed(animRunnable, Constants.animMillis);
        }

    };

    public BubbleMenuView(Context context) {
        super(context);
    }

    /**
     * Only this constructor creates the list, random source, paint and matrix that the loops and
     * onDraw use.
     */
    public BubbleMenuView(MainActivity context, int width, int height) {
        super(context.getApplicationContext());
        started = false;
        gWidth = width;
        gHeight = height;
        mPaint = new Paint();
        mContext = context.getApplicationContext();
        bubbles = new ArrayList<Bubble>();
        rnd = new Random();
        scaleMatrix = new Matrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This call has been added to ensure the normal update (Specifically the view background drawing) is being done.
        for (int i = 0; i < bubbles.size(); i++) {
            if (bubbles.get(i).state == Constants.ANIMAL_ADDED) {
                scaleMatrix = new Matrix();
                scaleMatrix.postScale(bubbles.get(i).scaleFactor, bubbles.get(i).scaleFactor);
                // Scaling before translating shrinks the bitmap about its own top-left, so it is
                // drawn from the rect's top-left corner at scaleFactor size.
                scaleMatrix.postTranslate(bubbles.get(i).sRect.left, bubbles.get(i).sRect.top);
                canvas.drawBitmap(bubbleBitmap, scaleMatrix, mPaint);
            } else {
                scaleMatrix = new Matrix();
                scaleMatrix.postScale(bubbles.get(i).scaleFactor, bubbles.get(i).scaleFactor);
                scaleMatrix.postTranslate(bubbles.get(i).sRect.left, bubbles.get(i).sRect.top);
                canvas.drawBitmap(bubbleBitmap, scaleMatrix, mPaint);
            }

        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The bitmap is created before the sender loop is posted, because that loop reads its
        // width and height.
        setDrawable();

        senderController = new Handler();
        animateController = new Handler();
        senderController.post(SenderRunnable);
        animateController.post(animRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        senderController.removeCallbacks(SenderRunnable);
        animateController.removeCallbacks(animRunnable);
    }

    public void setDrawable() {
        // renders the bubble drawable into a square bitmap
        int wid = (int) (gWidth * Constants.BUBBLE_WIDTH_FACTOR);
        bubbleBitmap = Bitmap.createBitmap(wid, wid, Bitmap.Config.ARGB_8888);
        Drawable tDrawable = mContext.getResources().getDrawable(R.drawable.bubble);
        tDrawable.setBounds(0, 0, wid, wid);
        Canvas c = new Canvas(bubbleBitmap);
        tDrawable.draw(c);

        started = true;

    }
}
