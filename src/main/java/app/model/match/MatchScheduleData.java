package app.model.match;

public class MatchScheduleData {

    /**
     * Every value is text, including isTest and matchTypeId, so flags and ids need comparing as
     * strings.
     */
    public String matchId, seriesId, nextDay, team1, team2, desc, timeRange, dom, startTime, startDate, dt, ddt, ddtcode, daycode, venueUnit, monthYear,
    alert, result, isTest, matchTypeId;

    @Override
    public String toString() {
        // Labels use short keys, e.g. startTime prints as strttm and venueUnit as vnu, so logs
        // differ from field names.
        return "SettingScheduleData{" +
                "matchid='" + matchId + '\'' +
                ", seriesid='" + seriesId + '\'' +
                ", nxt_day='" + nextDay + '\'' +
                ", team1='" + team1 + '\'' +
                ", team2='" + team2 + '\'' +
                ", desc='" + desc + '\'' +
                ", tr='" + timeRange + '\'' +
                ", dom='" + dom + '\'' +
                ", strttm='" + startTime + '\'' +
                ", strtdt='" + startDate + '\'' +
                ", dt='" + dt + '\'' +
                ", ddt='" + ddt + '\'' +
                ", ddtcode='" + ddtcode + '\'' +
                ", daycode='" + daycode + '\'' +
                ", vnu='" + venueUnit + '\'' +
                ", mnth_yr='" + monthYear + '\'' +
                ", alert='" + alert + '\'' +
                ", result='" + result + '\'' +
                ", isTest='" + isTest + '\'' +
                ", matchTypeId='" + matchTypeId + '\'' +
                '}';
    }
}
