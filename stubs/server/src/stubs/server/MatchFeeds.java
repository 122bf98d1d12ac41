// Stand-in for the app's cricket data server: the match lists and the match centre feeds, built per request.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stubs.server.Json.f2;
import static stubs.server.Json.o;
import static stubs.server.Json.strings;

/**
 * Live and recent lists, the commentary document and its pages, scorecard, highlights, the over
 * summaries and one over ball by ball. All of it is read off the replayed innings of a Game.
 */
final class MatchFeeds {
    /** Commentary lines per page. */
    static final int PAGE = 10;
    /** Overs on the Overs tab's first load. */
    static final int MINI_PAGE = 2;

    private final Data d;

    MatchFeeds(Data d) {
        this.d = d;
    }

    private String name(String playerId) {
        return playerId == null ? "" : d.player(playerId).name;
    }

    private static String vs(Game g) {
        return g.t1.s_name + " vs " + g.t2.s_name;
    }

    // ---- lists -------------------------------------------------------------------------------

    /** The summary a live list or a series' match list shows (snake_case keys). */
    JsonObject summary(Game g, long now) {
        JsonObject j = o("match_id", g.m.id, "series_id", g.series.id, "series_name", g.series.name, "data_path", g.m.id + "/",
                "header", o("start_time", g.start, "end_time", g.end, "timeDiff", g.start - now, "state", g.m.state,
                        "match_desc", g.m.desc, "state_title", g.stateTitle(), "type", g.m.type, "toss", g.toss(), "status", g.status),
                "venue", o("location", g.venue.ground + ", " + g.venue.city, "ground", g.venue.ground, "city", g.venue.city));
        if (!g.inns.isEmpty()) {
            Data.Team batting = g.current().bat;
            j.add("bat_team", o("id", batting.id, "innings", inningsOf(g, batting)));
            j.add("bow_team", o("id", g.other(batting).id, "innings", inningsOf(g, g.other(batting))));
        }
        j.add("team1", o("id", g.t1.id, "name", g.t1.name, "s_name", g.t1.s_name, "flag", g.t1.id));
        j.add("team2", o("id", g.t2.id, "name", g.t2.name, "s_name", g.t2.s_name, "flag", g.t2.id));
        return j;
    }

    private JsonArray inningsOf(Game g, Data.Team team) {
        JsonArray a = new JsonArray();
        for (Inn in : g.inns) {
            if (in.bat == team) a.add(o("id", in.no, "score", in.runs, "wkts", in.wkts, "overs", in.overs()));
        }
        return a;
    }

    /** The live tab: matches under way first, then those at the toss, then the upcoming ones by start ("preview"
     * for the next days, "upcomming" further ahead). */
    JsonObject live(List<Game> games, long now) {
        List<Game> list = new ArrayList<>();
        for (String state : new String[]{"inprogress", "toss", "preview", "upcomming"}) {
            List<Game> part = new ArrayList<>();
            for (Game g : games) if (g.m.state.equals(state)) part.add(g);
            part.sort((a, b) -> Long.compare(a.start, b.start));
            list.addAll(part);
        }
        JsonArray a = new JsonArray();
        for (Game g : list) a.add(summary(g, now));
        return o("matches", a);
    }

    /** The recent tab: finished matches, the latest first (camelCase keys). */
    JsonArray recent(List<Game> games) {
        List<Game> list = new ArrayList<>();
        for (Game g : games) if (g.finished()) list.add(g);
        list.sort((a, b) -> Long.compare(b.start, a.start));
        JsonArray a = new JsonArray();
        for (Game g : list) {
            JsonObject j = o("matchId", g.m.id, "srsid", g.series.id, "srs", g.series.name, "datapath", g.m.id + "/",
                    "header", o("start_time", g.start, "end_time", g.end, "startdt", Game.time(g.start, "dd MMM yyyy"),
                            "stTme", Game.time(g.start, "HH:mm"), "stTmeGMT", Game.time(g.start, "HH:mm"), "mnum", g.m.desc,
                            "type", g.m.type, "mchDesc", vs(g), "mchState", g.m.state,
                            "TW", g.m.toss == null ? "" : d.teams.get(g.m.toss.get(0)).name,
                            "decisn", g.m.toss == null ? "" : g.m.toss.get(1), "grnd", g.venue.ground, "vcity", g.venue.city,
                            "vcountry", g.venue.country, "status", g.status, "addnStatus", "", "MOM", g.manOfTheMatch(),
                            "NoOfIngs", g.inns.size()),
                    "miniscore", g.inns.isEmpty() ? null : miniscore(g),
                    "team1", team(g.t1), "team2", team(g.t2));
            a.add(j);
        }
        return a;
    }

    private static JsonObject team(Data.Team t) {
        return o("id", t.id, "name", t.name, "fName", t.name, "sName", t.s_name, "flag", t.id);
    }

    private JsonObject miniscore(Game g) {
        Inn c = g.current();
        Inn other = null;
        for (Inn in : g.inns) if (in.bat != c.bat) other = in;
        String rrr = "0.00", left = "0";
        if (g.maxOvers() > 0) {
            int balls = g.maxOvers() * 6 - c.legal;
            left = Inn.overs(balls);
            if (c.target > 0 && balls > 0 && !c.closed) rrr = f2((c.target - c.runs) * 6.0 / balls);
        }
        StringBuilder prev = new StringBuilder();
        for (int i = Math.max(0, c.overs.size() - 2); i < c.overs.size(); i++) {
            if (prev.length() > 0) prev.append(" | ");
            List<String> marks = new ArrayList<>();
            for (Inn.Ball b : c.overs.get(i).balls) marks.add(b.mark);
            prev.append(String.join(" ", marks));
        }
        String lastWicket = "";
        if (!c.fow.isEmpty()) {
            Inn.Fow f = c.fow.get(c.fow.size() - 1);
            Inn.Bat b = c.bats.get(f.batsman);
            lastWicket = name(f.batsman) + " " + b.runs + "(" + b.balls + ")";
        }
        return o("batteamid", c.bat.id, "batteamscore", c.score(), "overs", c.overs(),
                "bowlteamid", g.other(c.bat).id, "bowlteamscore", other == null ? "Yet to bat" : other.score(),
                "bowlteamovers", other == null ? "0" : other.overs(), "crr", f2(c.runRate()), "rrr", rrr,
                "cprtshp", c.standRuns + "(" + c.standBalls + ")", "prevOvers", prev,
                "lWkt", lastWicket, "oversleft", left);
    }

    // ---- match centre ------------------------------------------------------------------------

    private JsonArray players(Game g) {
        JsonArray a = new JsonArray();
        for (Data.Player p : g.players()) a.add(o("id", p.id, "fName", p.fName, "name", p.name, "role", p.role));
        return a;
    }

    private JsonArray squad(Data.Team t) {
        List<String> ids = new ArrayList<>();
        for (Data.Player p : d.squad(t.id)) ids.add(p.id);
        return strings(ids);
    }

    /**
     * commentary.json: the match information (Info tab) and the first commentary page with the
     * mini score, batsmen and bowlers (Live tab).
     */
    JsonObject commentary(Game g) {
        JsonObject j = o("matchId", g.m.id, "srsid", g.series.id, "srs", g.series.name, "datapath", g.m.id + "/",
                "header", o("start_time", g.start, "end_time", g.end, "status", g.status, "state", g.m.state,
                        "state_title", g.stateTitle(), "type", g.m.type, "match_desc", g.m.desc, "toss", g.toss(),
                        "grnd", g.venue.ground, "vcity", g.venue.city, "vcountry", g.venue.country),
                "official", o("umpire1", umpire(g, 0), "umpire2", umpire(g, 1), "umpire3", umpire(g, 2),
                        "referee", g.m.ref == null ? new JsonObject() : o("refereename", g.m.ref)),
                "venueInfo", o("city", g.venue.city, "capacity", g.venue.capacity, "ends", g.venue.ends, "homeTeam", g.venue.home),
                "team1", o("id", g.t1.id, "name", g.t1.name, "sName", g.t1.s_name, "squad", squad(g.t1)),
                "team2", o("id", g.t2.id, "name", g.t2.name, "sName", g.t2.s_name, "squad", squad(g.t2)),
                "players", players(g));
        if (!g.inns.isEmpty()) {
            Inn c = g.current();
            j.add("miniscore", miniscore(g));
            JsonArray batsmen = new JsonArray();
            for (String id : c.crease) {
                Inn.Bat b = c.bats.get(id);
                // the app divides by the balls faced
                if (b.balls > 0) batsmen.add(o("id", id, "name", name(id), "r", b.runs, "b", b.balls, "4s", b.fours, "6s", b.sixes,
                        "strike", f2(b.runs * 100.0 / b.balls)));
            }
            j.add("batsman", batsmen);
            JsonArray bowlers = new JsonArray();
            for (Inn.Bowl b : lastBowlers(c)) bowlers.add(o("id", b.id, "name", name(b.id), "r", b.runs, "o", Inn.overs(b.balls), "m", b.maidens, "w", b.wkts));
            j.add("bowler", bowlers);
        }
        JsonArray lines = new JsonArray();
        List<Line> all = lines(g);
        for (int i = 0; i < Math.min(PAGE, all.size()); i++) lines.add(all.get(i).json(true));
        j.add("comm_lines", lines);
        return j;
    }

    private JsonObject umpire(Game g, int i) {
        return g.m.ump == null || g.m.ump.size() <= i ? new JsonObject() : o("umpirename", g.m.ump.get(i));
    }

    /** The bowler of the last over and the one before him, those who have bowled a legal ball. */
    private static List<Inn.Bowl> lastBowlers(Inn c) {
        List<Inn.Bowl> list = new ArrayList<>();
        for (int i = c.overs.size() - 1; i >= 0 && list.size() < 2; i--) {
            Inn.Bowl b = c.bowls.get(c.overs.get(i).bowler);
            if (!list.contains(b) && b.balls > 0) list.add(b);
        }
        return list;
    }

    /** Commentary page n (n >= 1): the lines after the first page, in the same order. */
    JsonObject commentaryPage(Game g, int page) {
        JsonArray lines = new JsonArray();
        List<Line> all = lines(g);
        for (int i = page * PAGE; i < Math.min((page + 1) * PAGE, all.size()); i++) lines.add(all.get(i).json(false));
        return o("commlines", lines);
    }

    /** One commentary line: a ball, an over's summary, or a plain remark. */
    private final class Line {
        Inn.Ball ball;
        Inn.Over over;
        String text;

        JsonObject json(boolean firstPage) {
            String event = firstPage ? "evt" : "event", ballNo = firstPage ? "o_no" : "ballno", comm = firstPage ? "comm" : "commtxt";
            if (ball != null) return o(event, ball.event, ballNo, ball.label, comm, ball.comm);
            if (text != null) return firstPage ? o(event, "none", comm, text) : o(event, "none", ballNo, "", comm, text);
            StringBuilder marks = new StringBuilder();
            for (Inn.Ball b : over.balls) marks.append(marks.length() > 0 ? " " : "").append(b.mark);
            JsonObject j = o(event, "over-break", comm, "", "score", over.score, "wkts", over.wkts, "o_summary", marks,
                    "runs", over.runs, "bat_s_name", name(over.sId), "bat_s_runs", over.sRuns, "bat_s_balls", over.sBalls,
                    "bat_ns_name", name(over.nsId), "bat_ns_runs", over.nsRuns, "bat_ns_balls", over.nsBalls,
                    "bowl_name", name(over.bowler), "bowl_overs", Inn.overs(over.bwBalls), "bowl_maidens", over.bwMaidens,
                    "bowl_runs", over.bwRuns, "bowl_wickets", over.bwWkts);
            j.addProperty("o_no", String.valueOf(over.no));
            if (!firstPage) j.addProperty(ballNo, "");
            return j;
        }
    }

    /** All the commentary of a match, the latest line first. */
    private List<Line> lines(Game g) {
        List<Line> list = new ArrayList<>();
        for (Inn in : g.inns) {
            if (in.target > 0) list.add(text("<b>Innings break</b>: " + in.bat.name + " need " + in.target + " runs to win"
                    + (g.maxOvers() > 0 ? " from " + g.maxOvers() + " overs" : "")));
            for (Inn.Over over : in.overs) {
                for (Inn.Ball b : over.balls) {
                    Line l = new Line();
                    l.ball = b;
                    list.add(l);
                }
                if (over.complete) {
                    Line l = new Line();
                    l.over = over;
                    list.add(l);
                }
            }
        }
        if (g.finished()) list.add(text("<b>" + g.status + "</b>"));
        Collections.reverse(list);
        return list;
    }

    private Line text(String s) {
        Line l = new Line();
        l.text = s;
        return l;
    }

    /** scorecard.json, or exactly {} when no ball has been bowled. */
    String scorecard(Game g) {
        if (g.inns.isEmpty()) return "{}";
        JsonObject innings = new JsonObject();
        for (Inn in : g.inns) {
            JsonArray batsmen = new JsonArray();
            for (Inn.Bat b : in.bats.values()) {
                batsmen.add(o("batsmanId", b.id, "name", name(b.id), "run", b.runs, "ball", b.balls, "four", b.fours, "six", b.sixes,
                        "sr", f2(b.balls == 0 ? 0 : b.runs * 100.0 / b.balls), "outdescription", in.outDescription(b.id)));
            }
            JsonArray bowlers = new JsonArray();
            for (Inn.Bowl b : in.bowls.values()) {
                bowlers.add(o("bowlerId", b.id, "name", name(b.id), "over", Inn.overs(b.balls), "maiden", b.maidens, "run", b.runs,
                        "wicket", b.wkts, "sr", f2(b.balls == 0 ? 0 : b.runs * 6.0 / b.balls)));
            }
            JsonArray fow = new JsonArray();
            for (Inn.Fow f : in.fow) fow.add(o("outBatsmanId", f.batsman, "wicketnbr", f.nbr, "overnbr", f.over, "run", f.score));
            JsonArray powerPlays = new JsonArray();
            int ppOvers = g.maxOvers() == 50 ? 10 : g.maxOvers() == 20 ? 6 : 0;
            if (ppOvers > 0 && !in.balls.isEmpty()) {
                int runs = 0;
                String to = "";
                for (Inn.Over over : in.overs) {
                    if (over.no > ppOvers) break;
                    runs += over.runs;
                    to = over.balls.get(over.balls.size() - 1).label;
                }
                powerPlays.add(o("Runs", runs, "OverFrom", "0.1", "OverTo", to, "type", "mandatory"));
            }
            innings.add(String.valueOf(in.no), o("battingteam", in.bat.name, "battingteamid", in.bat.id, "runs", in.runs,
                    "wickets", in.wkts, "overs", in.overs(),
                    "extras", o("total", in.byes + in.legByes + in.wides + in.noBalls, "byes", in.byes, "legByes", in.legByes,
                            "wideBalls", in.wides, "noBalls", in.noBalls, "penalty", 0),
                    "batsmen", batsmen, "bowlers", bowlers, "fow", fow, "powerPlays", powerPlays));
        }
        JsonArray players = new JsonArray();
        for (Data.Player p : g.players()) players.add(o("name", p.name, "fName", p.fName, "id", p.id, "role", p.role));
        return Json.text(o("header", o("status", g.status, "type", g.m.type, "state", g.m.state, "mom", g.manOfTheMatch()),
                "players", players, "Innings", innings));
    }

    /** highlights.json: per innings the wickets, fours, sixes and other notable balls. */
    JsonObject highlights(Game g) {
        JsonArray a = new JsonArray();
        for (Inn in : g.inns) {
            JsonArray wickets = new JsonArray(), fours = new JsonArray(), sixes = new JsonArray(), others = new JsonArray();
            for (Inn.Ball b : in.balls) {
                switch (b.event) {
                    case "wicket": {
                        Inn.Bat out = in.bats.get(b.outId);
                        wickets.add(o("header", "<b>" + name(b.outId) + "</b> " + b.outDesc + " " + out.runs + "(" + out.balls + ")",
                                "commtxt", b.comm, "ballno", b.label));
                        break;
                    }
                    case "four": fours.add(o("header", "", "commtxt", b.comm, "ballno", b.label)); break;
                    case "six": sixes.add(o("header", "", "commtxt", b.comm, "ballno", b.label)); break;
                    case "none": break;
                    default: others.add(o("header", "", "commtxt", b.comm, "ballno", b.label));
                }
            }
            a.add(o("Innings", in.no, "Wickets", wickets, "Fours", fours, "Sixes", sixes, "Others", others));
        }
        return o("highlights", a);
    }

    private JsonObject overRow(Inn in, Inn.Over over) {
        List<String> marks = new ArrayList<>();
        for (Inn.Ball b : over.balls) marks.add(b.mark);
        return o("o_no", over.no, "i_id", in.no, "runs", over.runs, "score", over.score, "wkts", over.wkts,
                "bowler", strings(List.of(over.bowler)), "batsman", strings(over.batsmen), "o_summary", strings(marks));
    }

    /** The Overs tab's first load: score board of the current innings and its latest MINI_PAGE overs, the latest first
     * (older ones come by page); "" if none. */
    String miniCommentary(Game g) {
        if (g.inns.isEmpty()) return "";
        Inn c = g.current();
        JsonObject bat = o("name", c.bat.name, "innings", inningsOf(g, c.bat));
        JsonObject bowl = o("name", g.other(c.bat).name, "innings", inningsOf(g, g.other(c.bat)));
        JsonArray batsmen = new JsonArray();
        for (String id : c.crease) {
            Inn.Bat b = c.bats.get(id);
            batsmen.add(o("name", name(id), "r", b.runs, "b", b.balls, "4s", b.fours, "6s", b.sixes,
                    "strike", f2(b.balls == 0 ? 0 : b.runs * 100.0 / b.balls), "id", id));
        }
        JsonArray bowlers = new JsonArray();
        for (Inn.Bowl b : lastBowlers(c)) bowlers.add(o("name", name(b.id), "o", Inn.overs(b.balls), "m", b.maidens, "r", b.runs, "w", b.wkts, "id", b.id));
        JsonArray overs = new JsonArray();
        for (int i = c.overs.size() - 1; i >= Math.max(0, c.overs.size() - MINI_PAGE); i--) overs.add(overRow(c, c.overs.get(i)));
        return Json.text(o("header", o("status", g.status), "prtshp", c.standRuns + "(" + c.standBalls + ")", "crr", f2(c.runRate()),
                "bat_team", bat, "bow_team", bowl, "batsman", batsmen, "bowler", bowlers, "comm_lines", overs));
    }

    /** Older overs of an innings: those numbered upTo-19 to upTo, the latest first. */
    JsonArray miniCommentaryPage(Game g, String innings, int upTo) {
        JsonArray a = new JsonArray();
        for (Inn in : g.inns) {
            if (!String.valueOf(in.no).equals(innings)) continue;
            for (int i = in.overs.size() - 1; i >= 0; i--) {
                Inn.Over over = in.overs.get(i);
                if (over.no <= upTo && over.no > upTo - 20) a.add(overRow(in, over));
            }
        }
        return a;
    }

    /** One over ball by ball; element 0 is the over's summary, which the app skips. */
    JsonArray overDetail(Game g, String innings, String overNo) {
        JsonArray a = new JsonArray();
        for (Inn in : g.inns) {
            if (!String.valueOf(in.no).equals(innings)) continue;
            for (Inn.Over over : in.overs) {
                if (!String.valueOf(over.no).equals(overNo)) continue;
                a.add(o("over", over.no, "runs", over.runs, "score", over.score, "wkts", over.wkts, "bowler", name(over.bowler)));
                for (Inn.Ball b : over.balls) a.add(o("o_no", b.label, "comm", b.comm, "evt", b.event));
            }
        }
        return a;
    }
}
