/*
 * Holds one row of ball-by-ball commentary. viewType marks the kind of row, and the String fields
 * carry the striker, non-striker and bowler figures, the ball and over labels, the running score
 * and the comment text. Every setter is a bare assignment, so a parser can fill a row through the
 * setters or the public fields with the same result.
 */
package app.model.match;

/**
 * Only viewType is numeric; a row filled field by field can leave any String null, so code that
 * shows a row must check each field it reads.
 */
public class CommentaryLine {


    /**
     * Stays 0 until set, so an unset viewType cannot be told apart from an explicit 0 (the
     * partnership row).
     */
    public int viewType;
    /**
     * Scores, names and commentary are kept as text exactly as given; nothing parses or checks
     * their format.
     */
    public String nonStrikerRuns, nonStrikerName, strikerBalls, bowlerName, bowlerOvers, bowlerWickets, strikerRuns,
            commentText, event, overNumber, overSummary, strikerName, bowlerRuns, ballNumber, nonStrikerBalls,
            bowlerMaidens, runs, score, wickets;

    /**
     * Setters assign without checks, null included, and the fields are public too, so values can
     * change without passing through them.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setBallNumber(String ballNumber) {
        this.ballNumber = ballNumber;
    }

    public void setNonStrikerBalls(String nonStrikerBalls) {
        this.nonStrikerBalls = nonStrikerBalls;
    }

    public void setNonStrikerName(String nonStrikerName) {
        this.nonStrikerName = nonStrikerName;
    }

    public void setNonStrikerRuns(String nonStrikerRuns) {
        this.nonStrikerRuns = nonStrikerRuns;
    }

    public void setStrikerBalls(String strikerBalls) {
        this.strikerBalls = strikerBalls;
    }

    public void setStrikerName(String strikerName) {
        this.strikerName = strikerName;
    }

    public void setStrikerRuns(String strikerRuns) {
        this.strikerRuns = strikerRuns;
    }

    public void setBowlerMaidens(String bowlerMaidens) {
        this.bowlerMaidens = bowlerMaidens;
    }

    public void setBowlerName(String bowlerName) {
        this.bowlerName = bowlerName;
    }

    public void setBowlerOvers(String bowlerOvers) {
        this.bowlerOvers = bowlerOvers;
    }

    public void setBowlerRuns(String bowlerRuns) {
        this.bowlerRuns = bowlerRuns;
    }

    public void setBowlerWickets(String bowlerWickets) {
        this.bowlerWickets = bowlerWickets;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setOverNumber(String overNumber) {
        this.overNumber = overNumber;
    }

    public void setOverSummary(String overSummary) {
        this.overSummary = overSummary;
    }

    /**
     * runs, score and wickets are stored separately; nothing here derives one from another, so
     * each must be set on its own.
     */
    public void setRuns(String runs) {
        this.runs = runs;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setWickets(String wickets) {
        this.wickets = wickets;
    }
}
