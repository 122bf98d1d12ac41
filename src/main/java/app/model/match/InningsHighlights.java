/*
 * Groups one innings' key moments by kind, as sixes, wickets, fours and other events, each with a
 * header, a ball number and a comment text.
 */
package app.model.match;

import java.util.ArrayList;

public class InningsHighlights {

    /**
     * Each single field holds one item apart from its list; nothing here adds that item to the
     * matching list.
     */
    public SixInfo six;
    public WicketInfo wicket;
    public FourInfo four;
    public OtherInfo other;

    /**
     * Kept as text, like every other value in this model.
     */
    public String inningsNumber;

    /**
     * These lists stay null until assigned; nothing here creates them.
     */
    public ArrayList<SixInfo> sixList;
    public ArrayList<WicketInfo> wicketList;
    public ArrayList<FourInfo> fourList;
    public ArrayList<OtherInfo> otherList;

    /**
     * Non-static inner classes need an outer instance to create, e.g. card.new SixInfo().
     */
    public class SixInfo
    {
        public String header, ballNumber, commentText;
    }


    public class WicketInfo
    {
        public String header, ballNumber, commentText;
    }


    public class FourInfo
    {
        public String header, ballNumber, commentText;

    }

    public class OtherInfo
    {
        public String header, ballNumber, commentText;
    }
}
