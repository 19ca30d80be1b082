/*
 * Binds VideoItem lists through VideoListAdapter, which keeps the given list rather than copying
 * it.
 */
package app.adapter;

import android.content.Context;

import java.util.ArrayList;

import app.model.VideoItem;

public class HomeAdapter extends VideoListAdapter {

    public HomeAdapter(Context context, ArrayList<VideoItem> videos) {
        super(context, videos);
    }
}
