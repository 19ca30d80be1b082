/*
 * TrendingItem keeps PlaylistItem's fields and declares a CREATOR so unparcelled copies stay
 * TrendingItem.
 */
package app.model;

public class TrendingItem extends PlaylistItem {

    public static final Creator<TrendingItem> CREATOR = creator(TrendingItem::new, TrendingItem[]::new);

    public TrendingItem(String videoId, String title, String artistCode) {
        super(videoId, title, artistCode);
    }
}
