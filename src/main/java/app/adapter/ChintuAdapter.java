/*
 * Binds a list of AlbumItem videos using the shared VideoListAdapter rows and tap handling.
 */
package app.adapter;

import android.content.Context;

import java.util.ArrayList;

import app.model.AlbumItem;

public class ChintuAdapter extends VideoListAdapter {

    public ChintuAdapter(Context context, ArrayList<AlbumItem> videos) {
        super(context, videos);
    }
}
