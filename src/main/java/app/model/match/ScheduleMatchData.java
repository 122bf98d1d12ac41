package app.model.match;

public class ScheduleMatchData {

    public String seriesId, matchId, seriesName, dataPath;

    public MatchInfo matchInfo;
    public Score score;
    public Team team1, team2;
    public int itemType;

    public class MatchInfo
    {
        public String matchNumber, format, title, state, status, startTime;
    }

    /**
     * teamId names the side that owns teamScore and teamOvers; "n" when the feed has no score.
     */
    public class Score
    {
        public String teamId, teamScore, teamOvers, otherScore, otherOvers;
    }

    public class Team
    {
        public String id, name, shortName;
    }

}
