/*
 * Shows SuggestionItem videos, delegating all binding and clicks to VideoListAdapter.
 */
package app.adapter;

import android.content.Context;

import java.util.ArrayList;

import app.model.SuggestionItem;

public class TrendingAdapter extends VideoListAdapter {

    public TrendingAdapter(Context context, ArrayList<SuggestionItem> videos) {
        super(context, videos);
    }
}
