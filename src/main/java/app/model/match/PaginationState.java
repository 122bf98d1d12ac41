package app.model.match;

public class PaginationState {
    /**
     * A fresh state holds -1 here and a non-null empty cursor.
     */
    public int pageIndex = -1;
    public String cursor = "";
}
