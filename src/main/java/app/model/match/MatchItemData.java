package app.model.match;

import java.io.Serializable;

public class MatchItemData implements Serializable {

    public String id, role, fullName, name;

    @Override
    public boolean equals(Object obj) {
        // Matches on id alone, so items differing only in role or name compare equal.
        // Throws NullPointerException if this item's id is null.
        return obj != null
                && (obj instanceof MatchItemData)
                && id.equals(((MatchItemData) obj).id);
    }

    @Override
    public int hashCode() {
        // From id alone, as equals, so equal items share a hash bucket.
        return id.hashCode();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getName() {
        return name;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setName(String name) {
        this.name = name;
    }
}
