package app.model.match;

public class SeriesRef {
    public String id, name, type;

    /**
     * Leaves all fields null; callers fill them in directly.
     */
    public SeriesRef()
    {

    }
}
