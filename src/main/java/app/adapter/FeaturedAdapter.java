/*
 * Lists TrendingItem videos; all row inflation, binding and clicks come from VideoListAdapter.
 */
package app.adapter;

import android.content.Context;

import java.util.ArrayList;

import app.model.TrendingItem;

public class FeaturedAdapter extends VideoListAdapter {

    public FeaturedAdapter(Context context, ArrayList<TrendingItem> videos) {
        super(context, videos);
    }
}
