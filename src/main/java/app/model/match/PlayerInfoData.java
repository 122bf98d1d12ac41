/*
 * Holds one batting line for a player as strings: id, name, runs, balls, fours, sixes and strike
 * rate. Each field is set directly or through its one-line setter.
 */
package app.model.match;

public class PlayerInfoData {

    /**
     * Nothing here parses these values or derives strike rate from runs and balls.
     */
    public String fours, balls, id, name, sixes, strikeRate, runs;




    public void setBalls(String balls) {
        this.balls = balls;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFours(String fours) {
        this.fours = fours;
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

    public void setName(String name) {
        this.name = name;
    }
}
