/*
 * Holds one browse-list player entry as four public strings: id, full name, team name and team id.
 * Each is null until assigned.
 */
package app.model.match;

public class BrowsePlayerData {
    public String id, fullName, team, teamId;

    @Override
    public String toString() {
        return "BrowsePlayerData{" +
                "id='" + id + '\'' +
                ", fullName='" + fullName + '\'' +
                ", team='" + team + '\'' +
                ", teamId='" + teamId + '\'' +
                '}';
    }
}
