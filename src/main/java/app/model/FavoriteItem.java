/*
 * FavoriteItem adds nothing to PlaylistItem except a CREATOR that rebuilds FavoriteItem from a
 * parcel's strings.
 */
package app.model;

public class FavoriteItem extends PlaylistItem {

    public static final Creator<FavoriteItem> CREATOR = creator(FavoriteItem::new, FavoriteItem[]::new);

    public FavoriteItem(String videoId, String title, String artistCode) {
        super(videoId, title, artistCode);
    }
}
