/*
 * Pairs a key string with a value string; the no-argument constructor leaves both null.
 */
package app.model.match;

public class KeyValue {
    public String key, value;

    public KeyValue() {

    }
}
