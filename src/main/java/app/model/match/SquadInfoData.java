package app.model.match;

import java.util.ArrayList;

public class SquadInfoData {


    public SquadDetails team;

    public TossResult toss;
    public String squadId, venue, seriesName;

    public ArrayList<SquadDetails> teams;


    /**
     * Replaces any existing team with an empty one whose fields and lists are all null.
     */
    public void createTeam(){
        team = new SquadDetails();
    }

    public void setToss(TossResult toss) {
        this.toss = toss;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    /**
     * Stores the list passed in, not a copy, so the caller's later changes show here.
     */
    public void setTeams(ArrayList<SquadDetails> teams) {
        this.teams = teams;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setSquadId(String squadId) {
        this.squadId = squadId;
    }

    /**
     * Non-static, so creating one needs a SquadInfoData instance, e.g. info.new SquadDetails().
     */
    public class SquadDetails
    {
        public ExtendedSquadMember squad;
        public SquadMember player;

        public Manager coach;

        public PlayerInfo captain;

        public ArrayList<ExtendedSquadMember> squads;
        public ArrayList<PlayerInfo> captains;
        public ArrayList<SquadMember> players;
        public ArrayList<Manager> coaches;

        /**
         * Each create method discards the current object and starts a new empty one; the matching
         * list is left untouched.
         */
        public void createSquad()
        {
            squad = new ExtendedSquadMember();
        }

        public void setSquads(ArrayList<ExtendedSquadMember> squads) {
            this.squads = squads;
        }

        public void createPlayer()
        {
            player = new SquadMember();
        }

        public void setPlayers(ArrayList<SquadMember> players) {
            this.players = players;
        }

        public void createCoach()
        {
            coach = new Manager();
        }

        public void setCoaches(ArrayList<Manager> coaches) {
            this.coaches = coaches;
        }

        public void createCaptain()
        {
            captain = new PlayerInfo();
        }

        public void setCaptains(ArrayList<PlayerInfo> captains) {
            this.captains = captains;
        }
    }


    /** One bowler's line of an innings. */
    public class SquadMember
    {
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
     * One batsman's line; SquadMember holds a bowler's. No shared type, so converting means
     * copying fields one by one.
     */
    public class ExtendedSquadMember
    {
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
    public class Manager
    {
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
    public class PlayerInfo
    {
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
     * The extras of an innings. Static, so it can be built without a SquadInfoData instance,
     * unlike the other nested classes.
     */
    public static class TossResult
    {
        public String total, byes, legByes, wides, noBalls, penalties;

        /**
         * Six String parameters in a fixed order; swapping two still compiles, so check the order
         * at each call.
         */
        public TossResult(String total, String byes, String legByes, String wides, String noBalls, String penalties) {
            this.total = total;
            this.byes = byes;
            this.legByes = legByes;
            this.wides = wides;
            this.noBalls = noBalls;
            this.penalties = penalties;
        }
    }


}
