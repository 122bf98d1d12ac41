package app.model.match;

public class SquadDetailData {

    /**
     * header is text, not a boolean: an empty header marks a player row; unset prints as null.
     */
    public String playerId, name, role, header;

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    @Override
    public String toString() {
        // captain and keeper flags are not kept, so they always print as null
        return "SquadDetailData{" +
                "playerId='" + playerId + '\'' +
                ", name='" + name + '\'' +
                ", role='" + role + '\'' +
                ", isCaptain='" + null + '\'' +
                ", isKeeper='" + null + '\'' +
                ", header='" + header + '\'' +
                '}';
    }
}
