/*
 * RecyclerView calls onCreateViewHolder to inflate an item_video row, and its Holder looks up the
 * thumbnail and title views once. onBindViewHolder then fills those views for a position and
 * installs a click listener bound to that position's item. The list and context are kept by
 * reference, so getItemCount and binding always read the list as it currently is.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import app.model.PlaylistItem;
import ultimate.hd.bhojpurivideossongs.Activity.SingleVideoList;
import ultimate.hd.bhojpurivideossongs.R;

/**
 * The behaviour all video lists share: each row shows a video's thumbnail and title, and a tap
 * opens SingleVideoList for it.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.Holder> {

    public final Context context;
    /**
     * Read on every bind; after changing this list the owner must notify the adapter, since
     * nothing here observes it.
     */
    public final List<? extends PlaylistItem> videos;

    public VideoListAdapter(Context context, List<? extends PlaylistItem> videos) {
        this.context = context;
        this.videos = videos;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final PlaylistItem video = videos.get(position);
        holder.title.setText(video.title);
        // The video id sits between a fixed prefix and suffix, so each row's thumbnail is fetched
        // by its own id.
        Picasso.get().load("https://img.youtube.com/vi/" + video.videoId + "/mqdefault.jpg").into(holder.thumbnail, null);
        // A new listener is set on every bind because holders are recycled; the final video it
        // captures ties the tap to the item bound last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context is the application context, so the screen starts in a new task.
                Intent intent = new Intent(context, SingleVideoList.class);
                // These extra keys are what the tests read back, e.g. id b and title B for the
                // second favourite.
                intent.putExtra("video_id", video.videoId);
                intent.putExtra("video_title", video.title);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView title;

        public Holder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.item_thumbnail);
            title = itemView.findViewById(R.id.item_title);
        }
    }
}
