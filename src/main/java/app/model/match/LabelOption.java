package app.model.match;

public class LabelOption {
    public String id, name, captain, flagId;

    /**
     * Leaves every field null until assigned.
     */
    public LabelOption() {
    }
}
