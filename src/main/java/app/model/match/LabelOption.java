package app.model.match;

public class LabelOption {
    public String label, value, id;

    /**
     * Leaves label, value and id null until assigned.
     */
    public LabelOption() {
    }
}
