/*
 * Same three fields as PlaylistItem; CREATOR uses the shared reader to rebuild ArtistItem
 * instances.
 */
package app.model;

public class ArtistItem extends PlaylistItem {

    public static final Creator<ArtistItem> CREATOR = creator(ArtistItem::new, ArtistItem[]::new);

    public ArtistItem(String videoId, String title, String artistCode) {
        super(videoId, title, artistCode);
    }
}
