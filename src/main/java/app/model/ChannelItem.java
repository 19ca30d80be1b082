/*
 * Holds one ChannelItem video; its CREATOR reads videoId, title and artistCode in order.
 */
package app.model;

public class ChannelItem extends PlaylistItem {

    public static final Creator<ChannelItem> CREATOR = creator(ChannelItem::new, ChannelItem[]::new);

    public ChannelItem(String videoId, String title, String artistCode) {
        super(videoId, title, artistCode);
    }
}
