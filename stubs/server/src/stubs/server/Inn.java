// Stand-in for the app's cricket data server: one innings, worked out ball by ball from the data set.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Replays an innings' deliveries: the score, extras, the batting and bowling figures, the fall
 * of wickets, the partnership and, for every over, its summary as it stood at the end of it.
 */
final class Inn {

    static final class Bat {
        final String id;
        int runs, balls, fours, sixes;
        /** null while not out. */
        String out;
        Bat(String id) { this.id = id; }
    }

    static final class Bowl {
        final String id;
        int balls, runs, wkts, maidens;
        Bowl(String id) { this.id = id; }
    }

    static final class Ball {
        /** "over.ball" as scorers write it, e.g. "2.4". */
        String label;
        /** The over-summary mark: 0-6, W, Wd, Nb, L1, B1, ... */
        String mark;
        String striker, bowler, event, comm, outId, outDesc;
        int total, batRuns, score, wkts;
        boolean legal;
    }

    static final class Over {
        int no, runs, score, wkts;
        String bowler;
        boolean complete;
        final List<Ball> balls = new ArrayList<>();
        final List<String> batsmen = new ArrayList<>();
        /** Figures at the end of the over: striker, non-striker (id, runs, balls) and the bowler. */
        String sId, nsId;
        int sRuns, sBalls, nsRuns, nsBalls, bwBalls, bwRuns, bwWkts, bwMaidens;
    }

    static final class Fow {
        String batsman, over;
        int nbr, score;
    }

    final int no;
    final Data.Team bat, bowl;
    final int maxOvers, target, squadSize;
    int runs, wkts, legal, byes, legByes, wides, noBalls;
    final Map<String, Bat> bats = new LinkedHashMap<>();
    final Map<String, Bowl> bowls = new LinkedHashMap<>();
    final List<Ball> balls = new ArrayList<>();
    final List<Over> overs = new ArrayList<>();
    final List<Fow> fow = new ArrayList<>();
    /** The batsmen not out, first the one who faced the last ball. */
    final List<String> crease = new ArrayList<>();
    int standRuns, standBalls;
    boolean closed;

    Inn(Data d, Data.InningsData in, int no, Data.Team bowlTeam, int maxOvers, int target, boolean matchOver) {
        this.no = no;
        this.bat = d.teams.get(in.bat);
        this.bowl = bowlTeam;
        this.maxOvers = maxOvers;
        this.target = target;
        this.squadSize = in.order.size();
        for (String id : in.order) bats.put(id, new Bat(id));
        crease.add(in.order.get(0));
        crease.add(in.order.get(1));
        int next = 2;
        for (Data.Over o : in.overs) {
            Over over = new Over();
            over.no = overs.size() + 1;
            over.bowler = o.bw;
            Bowl bw = bowls.computeIfAbsent(o.bw, Bowl::new);
            int legalInOver = 0, conceded = 0;
            for (Data.Ball b : o.b) {
                Ball x = new Ball();
                x.striker = b.s;
                x.bowler = o.bw;
                if (!crease.contains(b.s)) throw new IllegalStateException("batsman " + b.s + " not at the crease in innings " + no);
                Bat striker = bats.get(b.s);
                String kind = b.x == null ? "" : b.x;
                x.legal = !kind.equals("wd") && !kind.equals("nb");
                x.label = (over.no - 1) + "." + (legalInOver + 1);
                switch (kind) {
                    case "wd":
                        x.total = b.r; wides += b.r; bw.runs += b.r; conceded += b.r;
                        x.mark = b.r == 1 ? "Wd" : b.r + "Wd";
                        break;
                    case "nb":
                        x.total = b.r + 1; noBalls++; bw.runs += b.r + 1; conceded += b.r + 1;
                        x.batRuns = b.r;
                        x.mark = b.r == 0 ? "Nb" : b.r + "Nb";
                        break;
                    case "lb":
                    case "b":
                        x.total = b.r;
                        if (kind.equals("lb")) legByes += b.r; else byes += b.r;
                        x.mark = (kind.equals("lb") ? "L" : "B") + b.r;
                        break;
                    default:
                        x.total = b.r; x.batRuns = b.r; bw.runs += b.r; conceded += b.r;
                        x.mark = String.valueOf(b.r);
                }
                if (!kind.equals("wd")) striker.balls++;
                striker.runs += x.batRuns;
                if (x.batRuns == 4) striker.fours++;
                if (x.batRuns == 6) striker.sixes++;
                runs += x.total;
                standRuns += x.total;
                if (x.legal) { legal++; legalInOver++; bw.balls++; standBalls++; }
                if (!over.batsmen.contains(b.s)) over.batsmen.add(b.s);
                crease.remove(b.s);
                crease.add(0, b.s);
                String what;
                if (b.w != null) {
                    wkts++;
                    x.mark = "W";
                    x.outId = b.out != null ? b.out : b.s;
                    x.outDesc = dismissal(d, b.w, o.bw);
                    bats.get(x.outId).out = x.outDesc;
                    if (!b.w.startsWith("ro:")) bw.wkts++;
                    Fow f = new Fow();
                    f.batsman = x.outId; f.nbr = wkts; f.over = x.label; f.score = runs;
                    fow.add(f);
                    crease.remove(x.outId);
                    if (next < in.order.size()) crease.add(in.order.get(next++));
                    standRuns = 0; standBalls = 0;
                    x.event = "wicket";
                    what = "<b>OUT</b>! " + d.player(x.outId).name + " " + x.outDesc;
                } else if (x.batRuns == 4 || x.batRuns == 6) {
                    x.event = x.batRuns == 4 ? "four" : "six";
                    what = "<b>" + (x.batRuns == 4 ? "FOUR" : "SIX") + "</b>";
                } else {
                    x.event = b.e != null ? b.e : "none";
                    what = describe(kind, b.r);
                }
                x.comm = d.player(o.bw).name + " to " + d.player(b.s).name + ", " + what + (b.c != null ? ", " + b.c : "");
                x.score = runs;
                x.wkts = wkts;
                balls.add(x);
                over.balls.add(x);
            }
            over.runs = 0;
            for (Ball x : over.balls) over.runs += x.total;
            over.score = runs;
            over.wkts = wkts;
            over.complete = legalInOver == 6;
            if (over.complete && conceded == 0) bw.maidens++;
            if (!crease.isEmpty()) { over.sId = crease.get(0); over.sRuns = bats.get(over.sId).runs; over.sBalls = bats.get(over.sId).balls; }
            if (crease.size() > 1) { over.nsId = crease.get(1); over.nsRuns = bats.get(over.nsId).runs; over.nsBalls = bats.get(over.nsId).balls; }
            over.bwBalls = bw.balls; over.bwRuns = bw.runs; over.bwWkts = bw.wkts; over.bwMaidens = bw.maidens;
            overs.add(over);
        }
        closed = matchOver || wkts >= squadSize - 1 || (target > 0 && runs >= target) || (maxOvers > 0 && legal >= maxOvers * 6);
    }

    private static String describe(String kind, int r) {
        switch (kind) {
            case "wd": return r == 1 ? "wide" : r + " wides";
            case "nb": return "no ball" + (r > 0 ? ", " + runs(r) : "");
            case "lb": return "leg byes, " + runs(r);
            case "b": return "byes, " + runs(r);
            default: return r == 0 ? "no run" : runs(r);
        }
    }

    private static String runs(int r) {
        return r == 1 ? "1 run" : r + " runs";
    }

    private static String dismissal(Data d, String how, String bowlerId) {
        String bowler = d.player(bowlerId).name;
        String fielder = how.contains(":") ? d.player(how.substring(how.indexOf(':') + 1)).name : "";
        switch (how.contains(":") ? how.substring(0, how.indexOf(':')) : how) {
            case "b": return "b " + bowler;
            case "lbw": return "lbw b " + bowler;
            case "c": return fielder.equals(bowler) ? "c & b " + bowler : "c " + fielder + " b " + bowler;
            case "st": return "st " + fielder + " b " + bowler;
            case "ro": return "run out (" + fielder + ")";
            default: throw new IllegalStateException("unknown dismissal " + how);
        }
    }

    static String overs(int legalBalls) {
        return legalBalls / 6 + "." + legalBalls % 6;
    }

    String overs() {
        return overs(legal);
    }

    /** Whether the batsman has come to the crease. */
    boolean batted(String id) {
        Bat b = bats.get(id);
        return b.balls > 0 || b.out != null || crease.contains(id);
    }

    /** What the scorecard shows against a batsman: the dismissal, "batting", "not out" or "" (did not bat). */
    String outDescription(String id) {
        Bat b = bats.get(id);
        if (b.out != null) return b.out;
        if (!batted(id)) return "";
        return closed ? "not out" : "batting";
    }

    /** Runs per over so far. */
    double runRate() {
        return legal == 0 ? 0 : runs * 6.0 / legal;
    }

    String score() {
        return runs + "/" + wkts;
    }
}
