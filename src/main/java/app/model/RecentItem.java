/*
 * Wraps PlaylistItem's three strings; declares no CREATOR field of its own.
 */
package app.model;

public class RecentItem extends PlaylistItem {

    public RecentItem(String videoId, String title, String artistCode) {
        super(videoId, title, artistCode);
    }
}
