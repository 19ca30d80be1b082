package app.model;

public class SuggestionItem extends PlaylistItem {

    public SuggestionItem(String videoId, String title, String duration) {
        super(videoId, title, duration);
    }
}
