/*
 * Shows SongItem videos through VideoListAdapter, adding nothing beyond narrowing the accepted
 * list type.
 */
package app.adapter;

import android.content.Context;

import java.util.ArrayList;

import app.model.SongItem;

public class ArvindAdapter extends VideoListAdapter {

    public ArvindAdapter(Context context, ArrayList<SongItem> videos) {
        super(context, videos);
    }
}
