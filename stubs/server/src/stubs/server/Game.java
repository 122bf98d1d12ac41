// Stand-in for the app's cricket data server: one match as the endpoints see it, worked out from the data set.
package stubs.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** A match with its innings replayed, its times made absolute, and its status and result derived. */
final class Game {
    final Data d;
    final Data.Match m;
    final Data.Team t1, t2;
    final Data.Series series;
    final Data.Venue venue;
    final long start, end;
    final List<Inn> inns = new ArrayList<>();
    /** Team id of the winner, or null. */
    String winner;
    final String status;

    Game(Data d, Data.Match m) {
        this.d = d;
        this.m = m;
        t1 = d.teams.get(m.t1);
        t2 = d.teams.get(m.t2);
        series = d.series.get(m.series);
        venue = d.venues.get(m.venue);
        start = d.base + Math.round(m.start * 3600);
        end = start + (isTest() ? 5 * 86400 - 6 * 3600 : m.type.equals("ODI") ? 8 * 3600 : 4 * 3600);
        if (m.inn != null) {
            for (Data.InningsData in : m.inn) {
                Data.Team bowling = in.bat.equals(t1.id) ? t2 : t1;
                int target = inns.isEmpty() ? 0 : inns.get(0).runs + 1;
                inns.add(new Inn(d, in, inns.size() + 1, bowling, maxOvers(), target, m.state.equals("complete")));
            }
        }
        status = deriveStatus();
    }

    boolean isTest() { return m.type.equalsIgnoreCase("Test"); }

    int maxOvers() { return isTest() ? 0 : m.type.equals("ODI") ? 50 : 20; }

    /** 1 Test, 2 ODI, 3 T20, as the ranking and schedule feeds number them. */
    String typeId() { return isTest() ? "1" : m.type.equals("ODI") ? "2" : "3"; }

    /** The career-figure key of the format: test, odi, t20. */
    String format() { return m.type.toLowerCase(Locale.ROOT); }

    boolean finished() { return m.state.equals("complete") || m.state.equals("abandon"); }

    Inn current() { return inns.isEmpty() ? null : inns.get(inns.size() - 1); }

    Data.Team other(Data.Team t) { return t == t1 ? t2 : t1; }

    String stateTitle() {
        switch (m.state) {
            case "inprogress": return "In Progress";
            case "complete": return "Complete";
            case "preview": return "Preview";
            case "upcomming": return "Upcoming";
            case "toss": return "Toss";
            case "abandon": return "Abandon";
            default: return m.state;
        }
    }

    String toss() {
        if (m.toss == null) return "";
        return d.teams.get(m.toss.get(0)).name + " won the toss and opted to " + m.toss.get(1);
    }

    /** The side batting now, or the side that will bat first once the toss is known. */
    Data.Team battingTeam() {
        if (current() != null) return current().bat;
        if (m.toss == null) return null;
        Data.Team won = d.teams.get(m.toss.get(0));
        return m.toss.get(1).equals("bat") ? won : other(won);
    }

    private String deriveStatus() {
        switch (m.state) {
            case "preview":
            case "upcomming":
                return "Match starts at " + time(start, "dd MMM, HH:mm") + " GMT";
            case "toss":
                return toss();
            case "abandon":
                return "Match abandoned" + (m.note != null ? " due to " + m.note : "");
            case "complete":
                if (inns.size() < 2) return "Match drawn";
                Inn a = inns.get(0), b = inns.get(1);
                if (b.runs > a.runs) {
                    winner = b.bat.id;
                    int left = b.squadSize - 1 - b.wkts;
                    return b.bat.name + " won by " + left + (left == 1 ? " wkt" : " wkts");
                }
                if (b.runs < a.runs) {
                    winner = a.bat.id;
                    int by = a.runs - b.runs;
                    return a.bat.name + " won by " + by + (by == 1 ? " run" : " runs");
                }
                return "Match tied";
            default:
                Inn c = current();
                if (c == null) return toss();
                if (inns.size() == 1 && c.closed) return "Innings break: " + other(c.bat).name + " need " + (c.runs + 1) + " runs";
                if (inns.size() == 2 && maxOvers() > 0) {
                    int need = c.target - c.runs;
                    return c.bat.s_name + " need " + need + (need == 1 ? " run" : " runs") + " in " + (maxOvers() * 6 - c.legal) + " balls";
                }
                return toss();
        }
    }

    /** The player who did most (runs plus 20 a wicket) in a finished match, or "". */
    String manOfTheMatch() {
        if (!m.state.equals("complete")) return "";
        String best = "";
        int top = -1;
        for (Data.Player p : players()) {
            int value = 0;
            for (Inn in : inns) {
                if (in.bats.containsKey(p.id)) value += in.bats.get(p.id).runs;
                if (in.bowls.containsKey(p.id)) value += 20 * in.bowls.get(p.id).wkts;
            }
            if (value > top) { top = value; best = p.fName; }
        }
        return best;
    }

    List<Data.Player> players() {
        List<Data.Player> list = new ArrayList<>(d.squad(t1.id));
        list.addAll(d.squad(t2.id));
        return list;
    }

    static String time(long epochSeconds, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(epochSeconds * 1000));
    }
}
