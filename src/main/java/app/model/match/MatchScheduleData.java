/*
 * Holds one scheduled match as plain strings: ids, series name, teams, description, date and time
 * parts, venue, alert, result, test flag and match type id. No field is parsed or checked.
 * toString lists all twenty fields in declaration order for logging.
 */
package app.model.match;

public class MatchScheduleData {

    /**
     * isTest and alert are text, not booleans, so any test on them is a string comparison.
     */
    public String matchId, seriesName, nextDay, team1, team2, description, timeRange, dom, startTime, startDate, dt, ddt, ddtCode, dayCode, venue, monthYear,
    alert, result, isTest, matchTypeId;

    /**
     * The output prefix is SettingScheduleData, and seriesName appears under the key seriesid.
     */
    @Override
    public String toString() {
        // Labels use short keys, e.g. startTime prints as strttm and venue as vnu, so logs
        // differ from field names.
        return "SettingScheduleData{" +
                "matchid='" + matchId + '\'' +
                ", seriesid='" + seriesName + '\'' +
                ", nxt_day='" + nextDay + '\'' +
                ", team1='" + team1 + '\'' +
                ", team2='" + team2 + '\'' +
                ", desc='" + description + '\'' +
                ", tr='" + timeRange + '\'' +
                ", dom='" + dom + '\'' +
                ", strttm='" + startTime + '\'' +
                ", strtdt='" + startDate + '\'' +
                ", dt='" + dt + '\'' +
                ", ddt='" + ddt + '\'' +
                ", ddtcode='" + ddtCode + '\'' +
                ", daycode='" + dayCode + '\'' +
                ", vnu='" + venue + '\'' +
                ", mnth_yr='" + monthYear + '\'' +
                ", alert='" + alert + '\'' +
                ", result='" + result + '\'' +
                ", isTest='" + isTest + '\'' +
                ", matchTypeId='" + matchTypeId + '\'' +
                '}';
    }
}
