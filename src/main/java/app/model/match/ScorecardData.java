package app.model.match;

import java.util.ArrayList;

public class ScorecardData {

    public OverInfo toss;
    public WicketInfo result;
    public BatterInfo firstInnings;
    public InningsInfo secondInnings;

    public String matchId;

    /**
     * These lists stay null until assigned; nothing here creates them.
     */
    public ArrayList<OverInfo> tossList;
    public ArrayList<WicketInfo> resultList;
    public ArrayList<BatterInfo> firstInningsList;
    public ArrayList<InningsInfo> secondInningsList;

    /**
     * Non-static inner classes need an outer instance to create, e.g. card.new OverInfo().
     */
    public class OverInfo
    {
        public String dismissal, batter, bowler;
    }


    public class WicketInfo
    {
        public String dismissal, batter, bowler;
    }


    public class BatterInfo
    {
        public String dismissal, batter, bowler;

    }

    public class InningsInfo
    {
        public String dismissal, batter, bowler;
    }
}
