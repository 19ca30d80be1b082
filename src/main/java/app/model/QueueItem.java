/*
 * QueueItem mirrors PlaylistItem and declares a CREATOR so parcels restore it as QueueItem.
 */
package app.model;

public class QueueItem extends PlaylistItem {

    public static final Creator<QueueItem> CREATOR = creator(QueueItem::new, QueueItem[]::new);

    public QueueItem(String videoId, String title, String artistCode) {
        super(videoId, title, artistCode);
    }
}
