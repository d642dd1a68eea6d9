package com.dalranor.fishing;

import android.graphics.PointF;

public class Cracker {
    public PointF p;
    public PointF q;
    public short gStatus;
    // the drawable index
    public short id;
    // determine which side of the star with which its associated
    public short side;

    public float alpha;

    public Cracker(PointF point, short id, short state, short side) {
        gStatus = Constants.GOINGNULL;
        this.id = id;
        p = point;
        gStatus = state;
        this.side = side;
        // p is the PointF passed in and is moved in place, while q is a separate copy of the start
        // point.
        q = new PointF(point.x, point.y);
        // alpha is on Paint's 0 to 255 scale.
        alpha = 250;
    }

}
