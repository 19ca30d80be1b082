/*
 * Parcelable PlaylistItem subtype whose CREATOR rebuilds an AlbumItem, keeping its type across
 * parcels.
 */
package app.model;

public class AlbumItem extends PlaylistItem {

    public static final Creator<AlbumItem> CREATOR = creator(AlbumItem::new, AlbumItem[]::new);

    public AlbumItem(String videoId, String title, String artistCode) {
        super(videoId, title, artistCode);
    }
}
