// Stand-in for the app's cricket data server: series, players, news, rankings, records and schedules, built per request.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static stubs.server.Json.f2;
import static stubs.server.Json.o;

/** Everything outside the match centre. Figures come from the players' careers or from the balls of the matches. */
final class Browse {
    static final String[] FORMATS = {"test", "odi", "t20"};
    /** The format keys the stats and records feeds use, in FORMATS order. */
    static final String[] FORMAT_KEYS = {"Test", "Odi", "T20"};

    private final Data d;
    private final List<Game> games;
    private final String base;

    Browse(Data d, List<Game> games, String base) {
        this.d = d;
        this.games = games;
        this.base = base;
    }

    private List<Game> gamesOf(String seriesId) {
        List<Game> list = new ArrayList<>();
        for (Game g : games) if (g.series.id.equals(seriesId)) list.add(g);
        list.sort(Comparator.comparingLong(g -> g.start));
        return list;
    }

    // ---- what the players did in the matches of the data set -------------------------------

    static final class Figures {
        final String id;
        final Set<String> matches = new HashSet<>();
        int inns, notOut, runs, balls, fours, sixes, high = -1, highBalls;
        String highVs = "";
        boolean highNotOut;
        int bBalls, bRuns, wkts, maidens, bestW = -1, bestR;
        Figures(String id) { this.id = id; }
        int outs() { return inns - notOut; }
        String avg() { return outs() > 0 ? f2((double) runs / outs()) : inns > 0 ? String.valueOf(runs) : "-"; }
        String sr() { return balls > 0 ? f2(runs * 100.0 / balls) : "-"; }
        double economy() { return bBalls > 0 ? bRuns * 6.0 / bBalls : 99; }
        String best() { return bestW < 0 ? "-" : bestW + "/" + bestR; }
    }

    /** Figures per player over the given matches, in squad order. */
    Map<String, Figures> figures(List<Game> list) {
        Map<String, Figures> map = new LinkedHashMap<>();
        for (Game g : list) {
            if (g.inns.isEmpty()) continue;
            for (Data.Player p : g.players()) map.computeIfAbsent(p.id, Figures::new).matches.add(g.m.id);
            for (Inn in : g.inns) {
                for (Inn.Bat b : in.bats.values()) {
                    if (!in.batted(b.id)) continue;
                    Figures f = map.get(b.id);
                    f.inns++;
                    if (b.out == null) f.notOut++;
                    f.runs += b.runs; f.balls += b.balls; f.fours += b.fours; f.sixes += b.sixes;
                    if (b.runs > f.high) { f.high = b.runs; f.highBalls = b.balls; f.highVs = in.bowl.name; f.highNotOut = b.out == null; }
                }
                for (Inn.Bowl b : in.bowls.values()) {
                    Figures f = map.get(b.id);
                    f.bBalls += b.balls; f.bRuns += b.runs; f.wkts += b.wkts; f.maidens += b.maidens;
                    if (b.wkts > f.bestW || (b.wkts == f.bestW && b.runs < f.bestR)) { f.bestW = b.wkts; f.bestR = b.runs; }
                }
            }
        }
        return map;
    }

    // ---- series ------------------------------------------------------------------------------

    JsonObject seriesList() {
        JsonArray a = new JsonArray();
        for (Data.Series s : d.series.values()) a.add(o("seriesId", s.id, "seriesName", s.name));
        return o("series-stats", o("seriesDetails", a));
    }

    static final int SERIES_MATCHES_PAGE = 10;

    /** Page n (n >= 1) of a series' matches; past the end, an empty list. */
    JsonObject seriesMatches(Data.Series s, MatchFeeds feeds, long now, int page) {
        JsonArray a = new JsonArray();
        List<Game> list = gamesOf(s.id);
        for (int i = (page - 1) * SERIES_MATCHES_PAGE; i < Math.min(page * SERIES_MATCHES_PAGE, list.size()); i++) a.add(feeds.summary(list.get(i), now));
        return o("matches", a);
    }

    JsonObject seriesTeams(Data.Series s) {
        JsonArray a = new JsonArray();
        for (String id : s.teams) {
            Data.Team t = d.teams.get(id);
            a.add(o("id", t.id, "name", t.name, "s_name", t.s_name, "img", base + "/img/flag/" + t.id + ".png",
                    "captain", d.player(t.captain).fName, "flag", t.id));
        }
        return o("teams", a);
    }

    /** A series stat: its label, its columns and the keys of each row, how rows qualify and rank. */
    private static final class Stat {
        final String type, header, columns, keys;
        final Predicate<Figures> filter;
        final Comparator<Figures> order;
        Stat(String type, String header, String columns, String keys, Predicate<Figures> filter, Comparator<Figures> order) {
            this.type = type; this.header = header; this.columns = columns; this.keys = keys; this.filter = filter; this.order = order;
        }
    }

    private static final List<Stat> STATS = List.of(
            new Stat("mostRuns", "Most Runs", "Player,M,Inns,Runs,Avg,SR", "name,matches,innings,runs,avg,sr",
                    f -> f.inns > 0, Comparator.comparingInt((Figures f) -> -f.runs)),
            new Stat("highestScore", "Highest Scores", "Player,HS,Balls,SR,Vs", "name,score,balls,sr,against",
                    f -> f.inns > 0, Comparator.comparingInt((Figures f) -> -f.high)),
            new Stat("mostSixes", "Most Sixes", "Player,Inns,6s,4s,Runs", "name,innings,sixes,fours,runs",
                    f -> f.sixes > 0, Comparator.comparingInt((Figures f) -> -f.sixes).thenComparingInt(f -> -f.runs)),
            new Stat("mostWickets", "Most Wickets", "Player,M,Overs,Wkts,Eco,Best", "name,matches,overs,wickets,economy,best",
                    f -> f.bBalls > 0, Comparator.comparingInt((Figures f) -> -f.wkts).thenComparingDouble(Figures::economy)),
            new Stat("bestEconomy", "Best Economy", "Player,Overs,Runs,Wkts,Eco", "name,overs,runs,wickets,economy",
                    f -> f.bBalls >= 6, Comparator.comparingDouble(Figures::economy)));

    JsonObject statsTypes() {
        JsonArray a = new JsonArray();
        for (Stat s : STATS) a.add(o("type", s.type, "header", s.header));
        return o("series-stats", o("statsType", a));
    }

    private JsonObject statRow(Figures f) {
        return o("id", f.id, "name", d.player(f.id).fName, "matches", f.matches.size(), "innings", f.inns, "runs", f.runs,
                "avg", f.avg(), "sr", f.sr(), "score", f.high < 0 ? "-" : f.high + (f.highNotOut ? "*" : ""),
                "balls", f.highBalls, "against", f.highVs, "sixes", f.sixes, "fours", f.fours, "overs", Inn.overs(f.bBalls),
                "wickets", f.wkts, "economy", f.bBalls > 0 ? f2(f.economy()) : "-", "best", f.best());
    }

    /** One stat of one series, computed from the balls of its matches; null for an unknown stat. */
    JsonObject stats(String type, Data.Series s) {
        Stat stat = null;
        for (Stat x : STATS) if (x.type.equals(type)) stat = x;
        if (stat == null) return null;
        JsonObject j = o("seriesDetails", o("seriesId", s.id, "seriesName", s.name), "header", stat.columns, "feedHeader", stat.keys);
        for (int i = 0; i < FORMATS.length; i++) {
            List<Game> list = new ArrayList<>();
            for (Game g : gamesOf(s.id)) if (g.format().equals(FORMATS[i])) list.add(g);
            List<Figures> rows = new ArrayList<>();
            for (Figures f : figures(list).values()) if (stat.filter.test(f)) rows.add(f);
            rows.sort(stat.order);
            JsonArray a = new JsonArray();
            for (Figures f : rows) a.add(statRow(f));
            j.add(FORMAT_KEYS[i], a);
        }
        return o("series-stats", j);
    }

    /** The points table of a series with groups; null for a series without (the app takes "[]" as no table). */
    JsonObject pointsTable(Data.Series s) {
        if (s.groups == null) return null;
        JsonObject groups = new JsonObject();
        for (Map.Entry<String, List<String>> group : s.groups.entrySet()) {
            List<JsonObject> rows = new ArrayList<>();
            Map<JsonObject, double[]> sortKey = new LinkedHashMap<>();
            for (String teamId : group.getValue()) {
                Data.Team t = d.teams.get(teamId);
                int played = 0, won = 0, lost = 0, tie = 0, nr = 0, runsFor = 0, ballsFor = 0, runsAgainst = 0, ballsAgainst = 0, wktsLost = 0, wktsTaken = 0;
                for (Game g : gamesOf(s.id)) {
                    if (!g.finished() || (g.t1 != t && g.t2 != t)) continue;
                    played++;
                    if (g.m.state.equals("abandon")) { nr++; continue; }
                    if (g.winner == null) tie++; else if (g.winner.equals(t.id)) won++; else lost++;
                    for (Inn in : g.inns) {
                        int balls = in.wkts >= in.squadSize - 1 && g.maxOvers() > 0 ? g.maxOvers() * 6 : in.legal;
                        if (in.bat == t) { runsFor += in.runs; ballsFor += balls; wktsLost += in.wkts; }
                        else { runsAgainst += in.runs; ballsAgainst += balls; wktsTaken += in.wkts; }
                    }
                }
                int points = 2 * won + tie + nr;
                double nrr = (ballsFor > 0 ? runsFor * 6.0 / ballsFor : 0) - (ballsAgainst > 0 ? runsAgainst * 6.0 / ballsAgainst : 0);
                double quotient = wktsLost > 0 && wktsTaken > 0 && runsAgainst > 0 ? ((double) runsFor / wktsLost) / ((double) runsAgainst / wktsTaken) : 0;
                JsonObject row = o("teamName", t.name, "teamId", t.id, "played", played, "won", won, "lost", lost, "tie", tie,
                        "noresults", nr, "pointsscored", points, "runrate", String.format(Locale.US, "%+.3f", nrr), "draw", 0,
                        "quotient", String.format(Locale.US, "%.3f", quotient), "forValue", runsFor + "/" + Inn.overs(ballsFor),
                        "againstValue", runsAgainst + "/" + Inn.overs(ballsAgainst));
                rows.add(row);
                sortKey.put(row, new double[]{points, nrr});
            }
            rows.sort((a, b) -> {
                double[] x = sortKey.get(a), y = sortKey.get(b);
                return x[0] != y[0] ? Double.compare(y[0], x[0]) : Double.compare(y[1], x[1]);
            });
            JsonArray a = new JsonArray();
            rows.forEach(a::add);
            groups.add(group.getKey(), a);
        }
        return o("seriesId", s.id, "seriesName", s.name, "group", groups);
    }

    // ---- players -----------------------------------------------------------------------------

    JsonObject popularPlayers() {
        JsonArray popular = new JsonArray();
        for (Data.Player p : d.players.values()) {
            if (p.popular) popular.add(o("id", p.id, "fullName", p.fName, "teamName", d.teams.get(p.team).name, "teamId", p.team));
        }
        // In form: who did most in the latest finished match that was played.
        Game latest = null;
        for (Game g : games) if (g.m.state.equals("complete") && (latest == null || g.start > latest.start)) latest = g;
        JsonArray inForm = new JsonArray();
        if (latest != null) {
            List<Figures> list = new ArrayList<>(figures(List.of(latest)).values());
            list.sort(Comparator.comparingInt((Figures f) -> -(f.runs + 20 * f.wkts)));
            for (Figures f : list.subList(0, Math.min(4, list.size()))) {
                Data.Player p = d.player(f.id);
                inForm.add(o("id", p.id, "name", p.fName, "team_name", d.teams.get(p.team).name, "team_id", p.team));
            }
        }
        return o("popular", popular, "in_form", inForm);
    }

    JsonObject searchPlayers(String text) {
        String q = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        JsonArray a = new JsonArray();
        for (Data.Player p : d.players.values()) {
            if (p.fName.toLowerCase(Locale.ROOT).contains(q) || p.name.toLowerCase(Locale.ROOT).contains(q)) {
                a.add(o("fullName", p.fName, "id", p.id, "teamName", d.teams.get(p.team).name, "teamId", p.team));
            }
        }
        return o("responseResults", a);
    }

    private static final String[] BAT_KEYS = {"m", "inn", "no", "runs", "hs", "avg", "sr", "100", "50", "4s", "6s"};
    private static final String[] BAT_TITLES = {"Matches", "Innings", "Not outs", "Runs", "Highest", "Average", "Strike rate", "100s", "50s", "4s", "6s"};
    private static final String[] BOWL_KEYS = {"m", "inn", "balls", "runs", "wkts", "bbi", "avg", "econ", "sr", "5w"};
    private static final String[] BOWL_TITLES = {"Matches", "Innings", "Balls", "Runs", "Wickets", "Best", "Average", "Economy", "Strike rate", "5w"};

    private static int n(String[] a, int i) { return Integer.parseInt(a[i]); }

    private static JsonObject battingColumn(String[] a) {
        JsonObject j = new JsonObject();
        for (String k : BAT_KEYS) j.addProperty(k, "-");
        if (a == null) return j;
        int outs = n(a, 1) - n(a, 2);
        String[] v = {a[0], a[1], a[2], a[3], a[5], outs > 0 ? f2((double) n(a, 3) / outs) : "-",
                n(a, 4) > 0 ? f2(n(a, 3) * 100.0 / n(a, 4)) : "-", a[6], a[7], a[8], a[9]};
        for (int i = 0; i < v.length; i++) j.addProperty(BAT_KEYS[i], v[i]);
        return j;
    }

    private static JsonObject bowlingColumn(String[] a) {
        JsonObject j = new JsonObject();
        for (String k : BOWL_KEYS) j.addProperty(k, "-");
        if (a == null) return j;
        int balls = n(a, 2), runs = n(a, 3), wkts = n(a, 4);
        String[] v = {a[0], a[1], a[2], a[3], a[4], a[5], wkts > 0 ? f2((double) runs / wkts) : "-",
                balls > 0 ? f2(runs * 6.0 / balls) : "-", wkts > 0 ? f2((double) balls / wkts) : "-", a[6]};
        for (int i = 0; i < v.length; i++) j.addProperty(BOWL_KEYS[i], v[i]);
        return j;
    }

    private static JsonArray array(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }

    private static JsonObject place(String[] a) {
        return a == null ? o("against", "", "date", "", "at", "") : o("against", a[0], "date", a[1], "at", a[2]);
    }

    /** The one player document the Info, Batting, Bowling and Career tabs all read; null for an unknown id. */
    JsonObject player(String id, long now) {
        Data.Player p = d.players.get(id);
        if (p == null) return null;
        List<String> teams = new ArrayList<>(List.of(d.teams.get(p.team).name));
        if (p.teams != null) teams.addAll(p.teams);
        JsonObject info = o("name", p.fName, "nationality", d.nationality(p), "DoB", p.dob, "birth_place", p.born, "role", p.role,
                "teams", Json.strings(teams), "style", o("bat", p.bat, "bowl", p.bowl));
        JsonObject batStats = new JsonObject(), bowlStats = new JsonObject(), debut = new JsonObject(), last = new JsonObject();
        JsonObject rankBat = new JsonObject(), rankBowl = new JsonObject();
        for (String f : FORMATS) {
            batStats.add(f, battingColumn(p.B == null ? null : p.B.get(f)));
            bowlStats.add(f, bowlingColumn(p.W == null ? null : p.W.get(f)));
            debut.add(f, place(p.debut == null ? null : p.debut.get(f)));
            Game recent = null;
            for (Game g : games) {
                if (g.format().equals(f) && !g.inns.isEmpty() && g.start <= now && (g.t1.id.equals(p.team) || g.t2.id.equals(p.team))
                        && (recent == null || g.start > recent.start)) recent = g;
            }
            if (recent != null) {
                Data.Team against = recent.t1.id.equals(p.team) ? recent.t2 : recent.t1;
                last.add(f, o("against", against.name, "date", Game.time(recent.start, "dd MMM yyyy"), "at", recent.venue.city));
            } else {
                String[] stored = p.last != null && p.last.get(f) != null ? p.last.get(f) : p.debut == null ? null : p.debut.get(f);
                last.add(f, place(stored));
            }
            rankBat.add(f, o("current", rank(p.id, f, "batting")));
            rankBowl.add(f, o("current", rank(p.id, f, "bowling")));
        }
        JsonObject batting = o("stats", batStats, "title", array(BAT_TITLES), "header", array(BAT_KEYS));
        JsonObject bowling = p.W == null || p.W.isEmpty() ? new JsonObject()
                : o("stats", bowlStats, "title", array(BOWL_TITLES), "header", array(BOWL_KEYS));
        return o("info", info, "rankings", o("batting", rankBat, "bowling", rankBowl),
                "title", array("Test", "ODI", "T20"), "order", array(FORMATS),
                "batting", batting, "bowling", bowling, "debut", debut, "last_played", last);
    }

    // ---- rankings ----------------------------------------------------------------------------

    private static final class Rated {
        final Data.Player p;
        final int now, before;
        final String avg;
        int rank, rankBefore;
        Rated(Data.Player p, int now, int before, String avg) { this.p = p; this.now = now; this.before = before; this.avg = avg; }
    }

    private static int batRating(int inn, int no, int runs, int balls) {
        if (inn < 5) return -1;
        double avg = (double) runs / Math.max(1, inn - no), sr = runs * 100.0 / Math.max(1, balls);
        return (int) Math.round(avg * 10 + sr * 2 + Math.min(inn, 60) * 2);
    }

    private static int bowlRating(int balls, int runs, int wkts) {
        if (wkts < 5 || balls == 0) return -1;
        return (int) Math.max(1, Math.round(wkts * 4 + 600 - runs * 8.0 / wkts - runs * 120.0 / balls));
    }

    /**
     * Ratings from career figures; "before" leaves out what the player did in the matches of the
     * data set, which gives the movement.
     */
    private List<Rated> ratings(String format, String role) {
        List<Game> list = new ArrayList<>();
        for (Game g : games) if (g.format().equals(format)) list.add(g);
        Map<String, Figures> recent = figures(list);
        List<Rated> rated = new ArrayList<>();
        for (Data.Player p : d.players.values()) {
            String[] b = p.B == null ? null : p.B.get(format), w = p.W == null ? null : p.W.get(format);
            Figures f = recent.getOrDefault(p.id, new Figures(p.id));
            int batNow = b == null ? -1 : batRating(n(b, 1), n(b, 2), n(b, 3), n(b, 4));
            int batBefore = b == null ? -1 : batRating(n(b, 1) - f.inns, n(b, 2) - f.notOut, n(b, 3) - f.runs, n(b, 4) - f.balls);
            int bowlNow = w == null ? -1 : bowlRating(n(w, 2), n(w, 3), n(w, 4));
            int bowlBefore = w == null ? -1 : bowlRating(n(w, 2) - f.bBalls, n(w, 3) - f.bRuns, n(w, 4) - f.wkts);
            String batAvg = b == null ? "-" : battingColumn(b).get("avg").getAsString();
            String bowlAvg = w == null ? "-" : bowlingColumn(w).get("avg").getAsString();
            switch (role) {
                case "batting":
                    if (batNow > 0) rated.add(new Rated(p, batNow, batBefore, batAvg));
                    break;
                case "bowling":
                    if (bowlNow > 0) rated.add(new Rated(p, bowlNow, bowlBefore, bowlAvg));
                    break;
                default:
                    if (batNow > 0 && bowlNow > 0) {
                        rated.add(new Rated(p, batNow * bowlNow / 1000, batBefore > 0 && bowlBefore > 0 ? batBefore * bowlBefore / 1000 : -1, batAvg));
                    }
            }
        }
        rated.sort(Comparator.comparingInt((Rated r) -> -r.before));
        for (int i = 0; i < rated.size(); i++) rated.get(i).rankBefore = rated.get(i).before > 0 ? i + 1 : 0;
        rated.sort(Comparator.comparingInt((Rated r) -> -r.now));
        for (int i = 0; i < rated.size(); i++) rated.get(i).rank = i + 1;
        return rated;
    }

    private String rank(String playerId, String format, String role) {
        for (Rated r : ratings(format, role)) if (r.p.id.equals(playerId)) return String.valueOf(r.rank);
        return "";
    }

    /** One ranking role (batting, bowling, allrounder) in the three formats; null for another role. */
    JsonObject rankings(String role) {
        if (!role.equals("batting") && !role.equals("bowling") && !role.equals("allrounder")) return null;
        JsonObject formats = new JsonObject();
        for (int i = 0; i < FORMATS.length; i++) {
            JsonArray a = new JsonArray();
            for (Rated r : ratings(FORMATS[i], role)) {
                int before = r.rankBefore == 0 ? r.rank : r.rankBefore;
                a.add(o("id", r.p.id, "name", r.p.fName, "country", d.nationality(r.p), "currentRank", r.rank,
                        "currentRating", r.now, "matchTypeId", i + 1, "avg", r.avg, "difference", Math.abs(before - r.rank),
                        "trend", before > r.rank ? "Up" : before < r.rank ? "Down" : "Flat", "highestRank", Math.min(before, r.rank)));
            }
            formats.add(FORMATS[i].toUpperCase(Locale.ROOT), o(role, o("playerCurrentRanks", a)));
        }
        return o("Player", formats);
    }

    // ---- records -----------------------------------------------------------------------------

    private static final String[][] RECORD_TYPES = {
            {"mostRuns", "Most Runs", "bat"}, {"bestAverage", "Best Batting Average", "bat"}, {"bestStrikeRate", "Best Strike Rate", "bat"},
            {"mostWickets", "Most Wickets", "bowl"}, {"bestEconomy", "Best Economy", "bowl"}, {"bestBowlingAverage", "Best Bowling Average", "bowl"}};

    JsonObject recordTypes() {
        JsonArray bat = new JsonArray(), bowl = new JsonArray();
        for (String[] t : RECORD_TYPES) (t[2].equals("bat") ? bat : bowl).add(o("type", t[0], "header", t[1]));
        return o("top-stats", o("battingStats", bat, "bowlingStats", bowl));
    }

    /** A record row: its first eight keys, in this order, are the columns the app fills. */
    private JsonObject recordRow(boolean batting, String id, int matches, int inns, int runs, int balls, int outs, int wkts, String best) {
        Data.Player p = d.player(id);
        String img = base + "/img/face/" + id + ".jpg";
        if (batting) {
            return o("id", id, "name", p.fName, "matches", matches, "innings", inns, "runs", runs,
                    "avg", outs > 0 ? f2((double) runs / outs) : "-", "sr", balls > 0 ? f2(runs * 100.0 / balls) : "-", "img", img);
        }
        return o("id", id, "name", p.fName, "matches", matches, "overs", Inn.overs(balls), "wickets", wkts,
                "economy", balls > 0 ? f2(runs * 6.0 / balls) : "-", "best", best, "img", img);
    }

    /** Records over whole careers (seriesId null) or over one series' matches; null for an unknown type. */
    JsonObject records(String type, Data.Series series) {
        String[] t = null;
        for (String[] x : RECORD_TYPES) if (x[0].equals(type)) t = x;
        if (t == null) return null;
        boolean batting = t[2].equals("bat");
        JsonObject j = new JsonObject();
        if (series == null) {
            JsonArray related = new JsonArray();
            related.add(o("seriesId", "all", "seriesName", "All seasons"));
            for (Data.Series s : d.series.values()) related.add(o("seriesId", s.id, "seriesName", s.name));
            j.add("relatedSeries", related);
        }
        for (int i = 0; i < FORMATS.length; i++) {
            String f = FORMATS[i];
            List<Object[]> rows = new ArrayList<>();
            if (series == null) {
                for (Data.Player p : d.players.values()) {
                    String[] a = batting ? (p.B == null ? null : p.B.get(f)) : (p.W == null ? null : p.W.get(f));
                    if (a == null) continue;
                    JsonObject row = batting ? recordRow(true, p.id, n(a, 0), n(a, 1), n(a, 3), n(a, 4), n(a, 1) - n(a, 2), 0, "")
                            : recordRow(false, p.id, n(a, 0), n(a, 1), n(a, 3), n(a, 2), 0, n(a, 4), a[5]);
                    rows.add(new Object[]{row, batting ? new double[]{n(a, 3), n(a, 1) - n(a, 2), n(a, 4), n(a, 1)} : new double[]{n(a, 4), n(a, 3), n(a, 2)}});
                }
            } else {
                List<Game> list = new ArrayList<>();
                for (Game g : gamesOf(series.id)) if (g.format().equals(f)) list.add(g);
                for (Figures x : figures(list).values()) {
                    if (batting ? x.inns == 0 : x.bBalls == 0) continue;
                    JsonObject row = batting ? recordRow(true, x.id, x.matches.size(), x.inns, x.runs, x.balls, x.outs(), 0, "")
                            : recordRow(false, x.id, x.matches.size(), x.inns, x.bRuns, x.bBalls, 0, x.wkts, x.best());
                    rows.add(new Object[]{row, batting ? new double[]{x.runs, x.outs(), x.balls, x.inns} : new double[]{x.wkts, x.bRuns, x.bBalls}});
                }
            }
            rows.sort(Comparator.comparingDouble(r -> -score(type, (double[]) r[1])));
            JsonArray a = new JsonArray();
            for (Object[] r : rows.subList(0, Math.min(10, rows.size()))) a.add((JsonElement) r[0]);
            j.add(FORMAT_KEYS[i], a);
        }
        return o("series-stats", j);
    }

    /** Higher is better. Batting values: runs, outs, balls, innings; bowling: wickets, runs, balls. */
    private static double score(String type, double[] v) {
        switch (type) {
            case "mostRuns": return v[0];
            case "bestAverage": return v[1] > 0 ? v[0] / v[1] : v[0];
            case "bestStrikeRate": return v[2] > 0 ? v[0] * 100 / v[2] : 0;
            case "mostWickets": return v[0] * 10000 - v[1];
            case "bestEconomy": return v[2] > 0 ? -v[1] * 6 / v[2] : -99;
            default: return v[0] > 0 ? -v[1] / v[0] : -999;
        }
    }

    // ---- news --------------------------------------------------------------------------------

    static final int NEWS_PAGE = 5;

    private String newsDate(Data.News n) {
        return Game.time(d.base - Math.round(n.hours * 3600), "dd MMM yyyy, HH:mm");
    }

    JsonObject news(int page) {
        JsonArray a = new JsonArray();
        int from = Math.max(0, (page - 1) * NEWS_PAGE);
        for (int i = from; i < Math.min(from + NEWS_PAGE, d.news.size()); i++) {
            Data.News n = d.news.get(i);
            a.add(o("id", n.id, "title", n.title, "date", newsDate(n), "thumb", base + "/img/news/" + n.id + ".jpg"));
        }
        return o("news", a);
    }

    JsonObject newsItem(String id) {
        for (Data.News n : d.news) {
            if (n.id.equals(id)) {
                return o("id", n.id, "title", n.title, "date", newsDate(n), "fullnews", n.body,
                        "thumb", base + "/img/news/" + n.id + ".jpg", "players", Json.strings(n.players));
            }
        }
        return new JsonObject();
    }

    // ---- schedule ----------------------------------------------------------------------------

    JsonObject scheduleCategories() {
        return o("schedule_category", d.misc.get("scheduleCategories"), "filter_desc", d.misc.get("scheduleFilters"));
    }

    JsonObject calendar() {
        JsonArray matches = new JsonArray();
        List<Game> list = new ArrayList<>(games);
        list.sort(Comparator.comparingLong(g -> g.start));
        for (Game g : list) {
            Set<String> countries = new java.util.LinkedHashSet<>(List.of(g.t1.country, g.t2.country));
            matches.add(o("matchid", g.m.id, "seriesid", g.series.id, "nxt_day", g.isTest() ? 1 : 0, "team1", g.t1.id, "team2", g.t2.id,
                    "desc", g.t1.name + " vs " + g.t2.name + ", " + g.m.desc, "tr", g.m.type, "dom", Game.time(g.start, "d"),
                    "strttm", Game.time(g.start, "HH:mm"), "strtdt", Game.time(g.start, "EEE, dd MMM yyyy"), "dt", Game.time(g.start, "dd"),
                    "ddt", Game.time(g.start, "EEE, MMM dd"), "ddtcode", Game.time(g.start, "yyyyMMdd"), "daycode", Game.time(g.start, "EEE"),
                    "vnu", g.venue.ground + ", " + g.venue.city, "mnth_yr", Game.time(g.start, "MMM,yyyy"), "alert", 0,
                    "result", g.finished() ? g.status : "", "isTest", g.isTest() ? 1 : 0, "matchTypeId", g.typeId(),
                    "srs_category", Json.strings(List.of(g.series.id)), "country", Json.strings(countries)));
        }
        JsonArray series = new JsonArray();
        for (Data.Series s : d.series.values()) series.add(o("id", s.id, "name", s.name, "srs_category", Json.strings(List.of(s.id))));
        JsonArray countries = new JsonArray();
        for (Data.Country c : d.countries) countries.add(o("id", c.id, "name", c.name));
        return o("matches", matches, "series", series, "country", countries);
    }

    // ---- the app's own service: version, more apps ----------------------------------------

    JsonArray version(String packageName) {
        JsonObject v = d.misc.getAsJsonObject("version").deepCopy();
        // The app puts its store prefix (rate_us_link) before App_Link: the link is the package.
        v.addProperty("App_Link", packageName == null ? "" : packageName);
        JsonArray a = new JsonArray();
        a.add(v);
        return a;
    }

    /** A page of the other apps by priority, or null past the end. */
    JsonArray moreApps(String packageName, int count, int offset) {
        List<JsonObject> apps = new ArrayList<>();
        for (JsonElement e : d.misc.getAsJsonArray("moreApps")) apps.add(e.getAsJsonObject());
        apps.sort(Comparator.comparingInt(a -> Integer.parseInt(a.get("priority").getAsString())));
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, offset); i < Math.min(apps.size(), Math.max(0, offset) + Math.max(0, count)); i++) {
            JsonObject a = apps.get(i);
            String pkg = a.get("pkg").getAsString();
            page.add(o("Assignapp_ID", new JsonPrimitive(a.get("id").getAsInt()), "Assignapp_Package", packageName == null ? "" : packageName,
                    "App_Name", a.get("name").getAsString(), "App_Package", pkg, "App_Link", d.misc.get("storeLink").getAsString() + pkg,
                    "App_Icon", a.get("icon").getAsString(), "PriorityID", a.get("priority").getAsString(),
                    "Description", a.get("desc").getAsString(), "EntryDate", a.get("date").getAsString()));
        }
        return page.size() == 0 ? null : page;
    }
}
