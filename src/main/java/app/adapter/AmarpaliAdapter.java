/*
 * Lists ChannelItem videos; every row, bind and tap behaviour comes unchanged from
 * VideoListAdapter.
 */
package app.adapter;

import android.content.Context;

import java.util.ArrayList;

import app.model.ChannelItem;

public class AmarpaliAdapter extends VideoListAdapter {

    public AmarpaliAdapter(Context context, ArrayList<ChannelItem> videos) {
        super(context, videos);
    }
}
