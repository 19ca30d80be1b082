/*
 * A DownloadItem carries PlaylistItem's three strings, and its CREATOR restores them as
 * DownloadItem, not PlaylistItem.
 */
package app.model;

public class DownloadItem extends PlaylistItem {

    public static final Creator<DownloadItem> CREATOR = creator(DownloadItem::new, DownloadItem[]::new);

    public DownloadItem(String videoId, String title, String artistCode) {
        super(videoId, title, artistCode);
    }
}
