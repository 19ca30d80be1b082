/*
 * Displays FavoriteItem videos using VideoListAdapter unchanged; only the list's element type
 * differs.
 */
package app.adapter;

import android.content.Context;

import java.util.ArrayList;

import app.model.FavoriteItem;

public class HoliAdapter extends VideoListAdapter {

    public HoliAdapter(Context context, ArrayList<FavoriteItem> videos) {
        super(context, videos);
    }
}
