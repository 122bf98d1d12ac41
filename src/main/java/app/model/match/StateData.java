package app.model.match;

import java.io.Serializable;

/**
 * Only String fields, so both are written out when serialized.
 */
public class StateData implements Serializable {
    public String value, header;

    @Override
    public String toString() {
        // the category is not kept, so it always prints as null
        return "StateData{" +
                "value='" + value + '\'' +
                ", header='" + header + '\'' +
                ", category='" + null + '\'' +
                '}';
    }
}
