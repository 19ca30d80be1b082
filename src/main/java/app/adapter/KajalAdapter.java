/*
 * Lists QueueItem videos; rows and taps behave exactly as VideoListAdapter defines them.
 */
package app.adapter;

import android.content.Context;

import java.util.ArrayList;

import app.model.QueueItem;

public class KajalAdapter extends VideoListAdapter {

    public KajalAdapter(Context context, ArrayList<QueueItem> videos) {
        super(context, videos);
    }
}
