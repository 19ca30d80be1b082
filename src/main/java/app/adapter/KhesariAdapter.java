/*
 * Binds CategoryItem lists; everything beyond the constructor is inherited from VideoListAdapter.
 */
package app.adapter;

import android.content.Context;

import java.util.ArrayList;

import app.model.CategoryItem;

public class KhesariAdapter extends VideoListAdapter {

    public KhesariAdapter(Context context, ArrayList<CategoryItem> videos) {
        super(context, videos);
    }
}
