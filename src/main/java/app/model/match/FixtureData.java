package app.model.match;

public class FixtureData {


    public String matchId, team1, team2, seriesName;
    /**
     * Defaults to 0 when unset, unlike the String fields, which stay null.
     */
    public int matchType;
}
