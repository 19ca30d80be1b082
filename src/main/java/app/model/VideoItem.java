/*
 * VideoItem uses PlaylistItem.creator for its CREATOR, so parcelled lists come back as VideoItems.
 */
package app.model;

public class VideoItem extends PlaylistItem {

    public static final Creator<VideoItem> CREATOR = creator(VideoItem::new, VideoItem[]::new);

    public VideoItem(String videoId, String title, String artistCode) {
        super(videoId, title, artistCode);
    }
}
