/*
 * Adapter for ArtistItem lists; the constructor passes both arguments straight to
 * VideoListAdapter.
 */
package app.adapter;

import android.content.Context;

import java.util.ArrayList;

import app.model.ArtistItem;

public class DineshAdapter extends VideoListAdapter {

    public DineshAdapter(Context context, ArrayList<ArtistItem> videos) {
        super(context, videos);
    }
}
