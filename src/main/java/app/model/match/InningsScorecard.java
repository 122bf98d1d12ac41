/*
 * Models one innings' scorecard: the batting team, its id and score, the extras, and
 * InningsDetails holding batsmen, bowlers, powerplays and falls of wicket. Each level keeps a
 * single current object beside a list, a create method that replaces the current object, and a
 * setter that stores the list; adding the current object to a list is left to the caller. Every
 * nested class except Extras is an inner class, and every value is a String stored as given.
 */
package app.model.match;

import java.util.ArrayList;

public class InningsScorecard {


    /**
     * Null until createDetails runs; detailsList is a separate list that nothing here links to
     * this field.
     */
    public InningsDetails details;

    /**
     * Null until setExtras is called.
     */
    public Extras extras;
    /**
     * score is the whole score as one String; nothing splits it into runs and wickets.
     */
    public String battingTeam, battingTeamId, score;

    public ArrayList<InningsDetails> detailsList;


    /**
     * Replaces any existing details with an empty one whose fields and lists are all null.
     */
    public void createDetails(){
        details = new InningsDetails();
    }

    public void setExtras(Extras extras) {
        this.extras = extras;
    }

    public void setBattingTeamId(String battingTeamId) {
        this.battingTeamId = battingTeamId;
    }

    /**
     * Stores the list passed in, not a copy, so the caller's later changes show here.
     */
    public void setDetailsList(ArrayList<InningsDetails> detailsList) {
        this.detailsList = detailsList;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setBattingTeam(String battingTeam) {
        this.battingTeam = battingTeam;
    }

    /**
     * Non-static, so creating one needs an InningsScorecard instance, e.g. info.new InningsDetails().
     */
    public class InningsDetails
    {
        /**
         * batsman, bowler, powerPlay and fallOfWicket each stay null until their create method
         * runs.
         */
        public BatsmanLine batsman;
        public BowlerLine bowler;

        public PowerPlay powerPlay;

        public FallOfWicket fallOfWicket;

        /**
         * These lists stay null until their setters run, and each setter keeps the list passed in.
         */
        public ArrayList<BatsmanLine> batsmen;
        public ArrayList<FallOfWicket> fallOfWickets;
        public ArrayList<BowlerLine> bowlers;
        public ArrayList<PowerPlay> powerPlays;

        /**
         * Each create method discards the current object and starts a new empty one; the matching
         * list is left untouched.
         */
        public void createBatsman()
        {
            batsman = new BatsmanLine();
        }

        public void setBatsmen(ArrayList<BatsmanLine> batsmen) {
            this.batsmen = batsmen;
        }

        public void createBowler()
        {
            bowler = new BowlerLine();
        }

        public void setBowlers(ArrayList<BowlerLine> bowlers) {
            this.bowlers = bowlers;
        }

        public void createPowerPlay()
        {
            powerPlay = new PowerPlay();
        }

        public void setPowerPlays(ArrayList<PowerPlay> powerPlays) {
            this.powerPlays = powerPlays;
        }

        public void createFallOfWicket()
        {
            fallOfWicket = new FallOfWicket();
        }

        public void setFallOfWickets(ArrayList<FallOfWicket> fallOfWickets) {
            this.fallOfWickets = fallOfWickets;
        }
    }


    /** One bowler's line of an innings. */
    public class BowlerLine
    {
        /**
         * overs and economy stay as written, for example "4.2" overs, and are never parsed, so
         * nothing checks that economy matches runs divided by overs.
         */
        public String name, id, economy, maidens, overs, runs, wickets;


        public void setName(String name) {
            this.name = name;

        }

        public void setId(String id) {
            this.id = id;
        }

        public void setEconomy(String economy) {
            this.economy = economy;
        }

        public void setMaidens(String maidens) {
            this.maidens = maidens;
        }

        public void setOvers(String overs) {
            this.overs = overs;
        }

        public void setRuns(String runs) {

            this.runs = runs;
        }

        public void setWickets(String wickets) {
            this.wickets = wickets;
        }
    }

    /**
     * One batsman's line; BowlerLine holds a bowler's. No shared type, so converting means
     * copying fields one by one.
     */
    public class BatsmanLine
    {
        /**
         * strikeRate is stored as given, not worked out from runs and balls, so it can disagree
         * with them.
         */
        public String name, id, balls, fours, comment, runs, sixes, strikeRate;


        public void setName(String name) {
            this.name = name;

        }

        public void setId(String id) {
            this.id = id;
        }

        public void setBalls(String balls) {
            this.balls = balls;
        }

        public void setFours(String fours) {
            this.fours = fours;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setRuns(String runs) {

            this.runs = runs;
        }

        public void setSixes(String sixes) {
            this.sixes = sixes;
        }


        public void setStrikeRate(String strikeRate) {
            this.strikeRate = strikeRate;
        }
    }

    /** One powerplay of an innings: its name (type), overs and runs. */
    public class PowerPlay
    {
        /**
         * overFrom and overTo are text, and nothing checks that overFrom comes before overTo.
         */
        public String name, overFrom, overTo, runs;


        public void reset(String name)
        {

        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOverFrom(String overFrom) {
            this.overFrom = overFrom;
        }

        public void setOverTo(String overTo) {
            this.overTo = overTo;
        }

        public void setRuns(String runs) {
            this.runs = runs;
        }
    }

    /** One fall of wicket: the batsman out, the score, the wicket number and the over. */
    public class FallOfWicket
    {
        /**
         * id and playerName identify the batsman out, while wickets, over and score record the
         * state of the innings at that fall.
         */
        public String id, playerName, wickets, over, score;

        public void setId(String id) {
            this.id = id;
        }

        public void setPlayerName(String playerName) {
            this.playerName = playerName;
        }

        public void setWickets(String wickets) {
            this.wickets = wickets;
        }

        public void setOver(String over) {
            this.over = over;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }


    /**
     * The extras of an innings. Static, so it can be built without an InningsScorecard instance,
     * unlike the other nested classes.
     */
    public static class Extras
    {
        /**
         * total is stored as given, not summed from the five parts, so it can differ from byes +
         * legByes + wides + noBalls + penalties.
         */
        public String total, byes, legByes, wides, noBalls, penalties;

        /**
         * Six String parameters in a fixed order; swapping two still compiles, so check the order
         * at each call.
         */
        public Extras(String total, String byes, String legByes, String wides, String noBalls, String penalties) {
            this.total = total;
            this.byes = byes;
            this.legByes = legByes;
            this.wides = wides;
            this.noBalls = noBalls;
            this.penalties = penalties;
        }
    }


}
