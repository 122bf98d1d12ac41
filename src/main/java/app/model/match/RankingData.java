/*
 * Holds one ranking row as strings: id, name, country, current rank and rating, match type id,
 * average, difference, trend and highest rank.
 */
package app.model.match;

public class RankingData {

    public String id, name, country, currentRank, currentRating, matchTypeId, avg, difference, trend, highestRank;

    @Override
    public String toString() {
        // Output starts with RankindData and lists all ten fields in declaration order.
        return "RankindData{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", country='" + country + '\'' +
                ", currentRank='" + currentRank + '\'' +
                ", currentRating='" + currentRating + '\'' +
                ", matchTypeId='" + matchTypeId + '\'' +
                ", avg='" + avg + '\'' +
                ", difference='" + difference + '\'' +
                ", trend='" + trend + '\'' +
                ", highestRank='" + highestRank + '\'' +
                '}';
    }
}
