/*
 * Shows HistoryItem favourites with VideoListAdapter, so a tap opens SingleVideoList with their
 * ids.
 */
package app.adapter;

import android.content.Context;

import java.util.ArrayList;

import app.model.HistoryItem;

public class FavouritesAdapter extends VideoListAdapter {

    public FavouritesAdapter(Context context, ArrayList<HistoryItem> videos) {
        super(context, videos);
    }
}
