/*
 * A PlaylistItem subtype whose CREATOR, made by PlaylistItem.creator, unparcels data back into
 * CategoryItem objects.
 */
package app.model;

public class CategoryItem extends PlaylistItem {

    public static final Creator<CategoryItem> CREATOR = creator(CategoryItem::new, CategoryItem[]::new);

    public CategoryItem(String videoId, String title, String artistCode) {
        super(videoId, title, artistCode);
    }
}
