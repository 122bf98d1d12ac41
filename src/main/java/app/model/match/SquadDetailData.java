package app.model.match;

public class SquadDetailData {

    /**
     * isHeader is text, not a boolean, so checks compare strings; unset prints as null.
     */
    public String id, name, role, isHeader;

    @Override
    public String toString() {
        // captain and keeper flags are not kept, so they always print as null
        return "SquadDetailData{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", role='" + role + '\'' +
                ", isCaptain='" + null + '\'' +
                ", isKeeper='" + null + '\'' +
                ", isHeader='" + isHeader + '\'' +
                '}';
    }
}
