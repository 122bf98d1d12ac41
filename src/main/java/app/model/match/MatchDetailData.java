package app.model.match;

import java.util.ArrayList;

public class MatchDetailData {



    /**
     * Primitive, so it reads 0 when never set.
     */
    public int matchTypeId;
    public String seriesName, matchStatus, matchResult, matchDate;
    public Team firstTeam;
    public Innings secondTeam;
    public VenueInfo venueInfo;
    public TossInfo officials;
    public Scorecard scorecard;


    /**
     * Inner classes need an existing MatchDetailData to create; players lists stay null until
     * assigned.
     */
    public class Team
    {
        public String name;
        public Player captain;
        public ArrayList<Player> players;
    }

    public class Player
    {
        public String name, country, role;
    }

    public class Innings
    {
        public String name;
        public Player captain;
        public ArrayList<Player> playerList;
    }

    public class VenueInfo

    {
        public String name, city, country;
    }

    public class TossInfo
    {
        public String winner, decision;
    }

    public class Scorecard
    {

        public String result, date, venue, summary, id;
    }

}
