package app.model.match;

import java.io.Serializable;

public class MatchItemData implements Serializable {

    public String matchId, status, teamName, name;

    @Override
    public boolean equals(Object obj) {
        // Matches on matchId alone, so items differing only in status or name compare equal.
        // Throws NullPointerException if this item's matchId is null.
        return obj != null
                && (obj instanceof MatchItemData)
                && matchId.equals(((MatchItemData) obj).matchId);
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getName() {
        return name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setName(String name) {
        this.name = name;
    }
}
