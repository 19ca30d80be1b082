/*
 * Maps a url_title row onto PlaylistItem, with the artist code always null.
 */
package app.model;

/**
 * A favourite as the url_title table keeps it: the video id (URL) and its title.
 */
public class HistoryItem extends PlaylistItem {

    public HistoryItem(String url, String title) {
        super(url, title, null);
    }
}
