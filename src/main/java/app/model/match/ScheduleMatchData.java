package app.model.match;

public class ScheduleMatchData {

    public String seriesId, matchId, name, venue;

    public SeriesInfo series;
    public TeamInfo team;
    public MatchUmpires matchInfo;
    public TossInfo tossInfo;
    public int matchTypeId;

    public class SeriesInfo
    {
        public String id, name, type, startDate, endDate, season;
    }

    public class TeamInfo
    {
        public String name, country, captain, coach, keeper;
    }

    public class MatchUmpires
    {
        public String umpire1, umpire2, tvUmpire;
    }

    /**
     * Separate from MatchDetailData.TossInfo despite the same shape; the two are not
     * interchangeable.
     */
    public class TossInfo
    {
        public String winner, decision;
    }

}
