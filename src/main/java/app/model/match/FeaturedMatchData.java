/*
 * Carries one featured match for serialization: a type code, match and series ids, series name,
 * data path and location, plus nested header, score and team-side objects. The nested classes are
 * non-static inner classes. Each instance therefore needs an existing FeaturedMatchData to be
 * created, and serializing one also writes that enclosing object.
 */
package app.model.match;

import java.io.Serializable;

public class FeaturedMatchData implements Serializable {
    public int matchType;
    public String matchId, seriesId, seriesName, dataPath, location;

    public TeamSide team1;
    public TeamSide team2;
    public Header header;
    public Scores scores;

    public class Header implements Serializable
    {
        public String startTime, timeDiff, matchDesc, state, status;
    }

    public class Scores implements Serializable
    {
        public String scoreOne, oversOne, scoreTwo, oversTwo;
    }

    public class TeamSide implements Serializable
    {
        public String id, name, shortName, flagId;
    }

    @Override
    public String toString() {
        // the match type text and the list are never kept, so both always print as null
        return "FeaturedMatchData{" +
                "type=" + matchType +
                ", matchType='" + null + '\'' +
                ", stringArrayList=" + null +
                '}';
    }
}
