/*
 * SongItem adds only a CREATOR, built from PlaylistItem.creator, returning SongItem on unparcel.
 */
package app.model;

public class SongItem extends PlaylistItem {

    public static final Creator<SongItem> CREATOR = creator(SongItem::new, SongItem[]::new);

    public SongItem(String videoId, String title, String artistCode) {
        super(videoId, title, artistCode);
    }
}
