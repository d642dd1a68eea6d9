/*
 * Feeds a list of bitmaps to an adapter view, one per position: the count and items come straight
 * from the list and each position's id is its index, so the grid shows the list it was given, in
 * its order.
 */
package com.dalranor.fishing;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

// shows one fish bitmap in each cell of the grid
public class gridImageAdapter extends BaseAdapter {

    Context mContext;

    ArrayList<Bitmap> bitmaps;

    public gridImageAdapter(Context context, ArrayList<Bitmap> bmps) {
        mContext = context;
        bitmaps = bmps;
    }

    @Override
    public int getCount() {
        return bitmaps.size();
    }

    @Override
    public Object getItem(int position) {
        return bitmaps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as an ImageView and only its bitmap changes; a new one is made
        // only when none is passed in.
        ImageView iv = convertView == null ? new ImageView(mContext) : (ImageView) convertView;
        iv.setImageBitmap(bitmaps.get(position));
        return iv;
    }
}
