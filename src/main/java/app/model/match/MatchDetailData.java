/*
 * Holds one match detail row: a view type code, match and series identifiers, data path, header
 * text, batting and bowling sides, and the two teams. Every nested class is a non-static inner
 * class, so creating one needs an enclosing MatchDetailData.
 */
package app.model.match;

import java.util.ArrayList;

public class MatchDetailData {



    public int viewType;
    public String matchId, seriesId, seriesName, dataPath;
    public Header header;
    public BatTeam batTeam;
    public BowlTeam bowlTeam;
    public TeamOne team1;
    public TeamTwo team2;


    /**
     * Inner classes need an existing MatchDetailData to create; innings lists stay null until
     * assigned.
     */
    public class Header
    {
        public String startTime, state, matchDesc, type, status;
    }

    /**
     * BatTeam and BowlTeam share one shape: a single innings and a list of innings, both null
     * until assigned.
     */
    public class BatTeam
    {
        public String id;
        public Innings innings;
        public ArrayList<Innings> inningsList;
    }

    public class BowlTeam
    {
        public String id;
        public Innings innings;
        public ArrayList<Innings> inningsList;
    }

    public class Innings
    {
        public String score, wickets, overs;
    }

    public class TeamOne
    {
        public String id, name, shortName;
    }

    public class TeamTwo
    {
        public String id, shortName;
    }

}
