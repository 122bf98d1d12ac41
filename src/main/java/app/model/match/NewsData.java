/*
 * Holds one news item's id, title, date, image URL and item type.
 */
package app.model.match;

public class NewsData {


    public String newsId, title, date, imageUrl;
    /**
     * Defaults to 0 when unset, unlike the String fields, which stay null.
     */
    public int itemType;
}
