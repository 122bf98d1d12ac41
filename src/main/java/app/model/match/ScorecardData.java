package app.model.match;

import java.util.ArrayList;

public class ScorecardData {

    public OverInfo six;
    public WicketInfo wicket;
    public BatterInfo four;
    public InningsInfo other;

    public String inningsNumber;

    /**
     * These lists stay null until assigned; nothing here creates them.
     */
    public ArrayList<OverInfo> sixList;
    public ArrayList<WicketInfo> wicketList;
    public ArrayList<BatterInfo> fourList;
    public ArrayList<InningsInfo> otherList;

    /**
     * Non-static inner classes need an outer instance to create, e.g. card.new OverInfo().
     */
    public class OverInfo
    {
        public String header, ballNumber, commentText;
    }


    public class WicketInfo
    {
        public String header, ballNumber, commentText;
    }


    public class BatterInfo
    {
        public String header, ballNumber, commentText;

    }

    public class InningsInfo
    {
        public String header, ballNumber, commentText;
    }
}
