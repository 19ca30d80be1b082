/*
 * Shows DownloadItem videos through VideoListAdapter without overriding any of its methods.
 */
package app.adapter;

import android.content.Context;

import java.util.ArrayList;

import app.model.DownloadItem;

public class KalpanaAdapter extends VideoListAdapter {

    public KalpanaAdapter(Context context, ArrayList<DownloadItem> videos) {
        super(context, videos);
    }
}
