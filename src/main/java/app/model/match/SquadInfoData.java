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



    public class SquadMember
    {
        public String name, role, country, age, club, contract, salary;


        public void setName(String name) {
            this.name = name;

        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setClub(String club) {
            this.club = club;
        }

        public void setContract(String contract) {

            this.contract = contract;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }
    }

    /**
     * Same fields as SquadMember plus rating, but no shared type, so converting means copying
     * fields one by one.
     */
    public class ExtendedSquadMember
    {
        public String name, role, country, age, club, contract, salary, rating;


        public void setName(String name) {
            this.name = name;

        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setClub(String club) {
            this.club = club;
        }

        public void setContract(String contract) {

            this.contract = contract;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }


        public void setRating(String rating) {
            this.rating = rating;
        }
    }

    public class Manager
    {
        public String name, role, nationality, age;


        public void reset(String name)
        {

        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setNationality(String nationality) {
            this.nationality = nationality;
        }

        public void setAge(String age) {
            this.age = age;
        }
    }


    public class PlayerInfo
    {
        public String name, role, battingStyle, bowlingStyle, photo;

        public void setName(String name) {
            this.name = name;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setBattingStyle(String battingStyle) {
            this.battingStyle = battingStyle;
        }

        public void setBowlingStyle(String bowlingStyle) {
            this.bowlingStyle = bowlingStyle;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }


    /**
     * Static, so it can be built without a SquadInfoData instance, unlike the other nested
     * classes.
     */
    public static class TossResult
    {
        public String winner, teamA, teamB, decision, venue, date;

        /**
         * Six String parameters in a fixed order; swapping two still compiles, so check the order
         * at each call.
         */
        public TossResult(String winner, String teamA, String teamB, String decision, String venue, String date) {
            this.winner = winner;
            this.teamA = teamA;
            this.teamB = teamB;
            this.decision = decision;
            this.venue = venue;
            this.date = date;
        }
    }


}
