/*
 * Lists RecentItem videos with VideoListAdapter's rows, thumbnails and tap-to-open behaviour.
 */
package app.adapter;

import android.content.Context;

import java.util.ArrayList;

import app.model.RecentItem;

public class RecentAdapter extends VideoListAdapter {

    public RecentAdapter(Context context, ArrayList<RecentItem> videos) {
        super(context, videos);
    }
}
