package app.model;

public class RecentItem extends PlaylistItem {

    public RecentItem(String videoId, String title, String duration) {
        super(videoId, title, duration);
    }
}
