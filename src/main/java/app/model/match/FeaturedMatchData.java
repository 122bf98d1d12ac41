package app.model.match;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing fields alters the default one and older serialized
 * copies stop loading.
 */
public class FeaturedMatchData implements Serializable {
    public int matchType;
    public String matchId, dateTime, status, commentary, summary;

    public TeamSide teamInfo;
    public MatchOfficial umpire;
    public Series series;
    public Venue venue;

    /**
     * Inner classes keep a hidden link to the outer object, so serializing one also writes its
     * whole FeaturedMatchData.
     */
    public class Series implements Serializable
    {
        public String id, name, season, startDate, endDate;
    }

    public class Venue implements Serializable
    {
        public String name, capacity, city, country;
    }

    public class MatchOfficial implements Serializable
    {
        public String name, role, country;
    }

    public class TeamSide implements Serializable
    {
        public String teamId, teamName, captain;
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
