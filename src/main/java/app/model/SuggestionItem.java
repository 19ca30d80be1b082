/*
 * Carries the same three strings as PlaylistItem, with no CREATOR declared.
 */
package app.model;

public class SuggestionItem extends PlaylistItem {

    public SuggestionItem(String videoId, String title, String artistCode) {
        super(videoId, title, artistCode);
    }
}
