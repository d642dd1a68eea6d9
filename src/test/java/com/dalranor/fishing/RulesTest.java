/*
 * Checks the bubble and star burst motion without any views by moving each object's stored start
 * time back, so its next update sees that much time as passed.
 */
package com.dalranor.fishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The motion rules of the menu's bubbles and of the star burst, moved on by their own clocks. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void bubbleRisesAScreenInPassMillisAndIsDoneOnlyWhollyAboveIt() {
        Bubble bubble = new Bubble(new Rect(0, 1200, 50, 1250), 5, 1200, true);
        // Half of PassMillis back moves the top from 1200 by half of the 1200 screen, to about
        // 600, keeping the height of 50.
        bubble.lastUpdate -= Constants.PassMillis / 2;
        assertFalse(bubble.updateBubble());
        assertEquals(600, bubble.sRect.top, 10);
        assertEquals(50, bubble.sRect.height());
        // Another half plus 200 ms puts the top above the screen yet the bubble is not done; 100
        // ms more makes it done.
        bubble.lastUpdate -= Constants.PassMillis / 2 + 200;
        assertFalse(bubble.updateBubble());
        bubble.lastUpdate -= 100;
        assertTrue(bubble.updateBubble());
    }

    @Test
    public void starsStartBesideTheCentreAndFlyOutwardOnTheirSideUntilTheBurstEnds() {
        Crackers burst = new Crackers(1000, 500, 200, 40, 50, System.currentTimeMillis(), 0);
        burst.initializeValues();
        int range = 80;
        // Half the range, scaled by the share of the whole burst that one frame takes.
        float step = range / 2f * Constants.animMillis / Constants.ExplodeMillis;
        // per side (left, right, top, bottom): the move of one frame, in steps
        int[] dx = {-7, 5, 0, 0}, dy = {-7, -5, -7, 7};
        boolean[] sides = new boolean[4];
        burst.setNewValues();
        // After two updates each star's p lies one frame's move from q, by the per side multiples
        // of step in dx and dy.
        burst.setNewValues();
        for (Cracker c : burst.crackers) {
            // out is how far the star sits from the centre (500, 200) toward its own side; across
            // is its offset along that side.
            float out = new float[]{500 - c.q.x, c.q.x - 500, 200 - c.q.y, c.q.y - 200}[c.side];
            float across = c.side < 2 ? c.q.y - 200 : c.q.x - 500;
            assertTrue(out >= 0 && out < range);
            assertTrue(across >= -range / 2 && across < range / 2);
            assertEquals(Constants.GOINGUP, c.gStatus);
            assertEquals(c.q.x + dx[c.side] * step, c.p.x, 0.01f);
            assertEquals(c.q.y + dy[c.side] * step, c.p.y, 0.01f);
            sides[c.side] = true;
        }
        assertTrue(sides[0] && sides[1] && sides[2] && sides[3]);
        assertFalse(burst.destroyed);
        // Moving the start back past ExplodeMillis ends the burst at the next update.
        burst.startMillis -= Constants.ExplodeMillis + 1;
        burst.setNewValues();
        assertTrue(burst.destroyed);
    }
}
