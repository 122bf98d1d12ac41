// Stand-in for the app's cricket data server: the data set it answers from, read from stubs/server/data.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The entities as stored: countries, teams, venues, series, players (career figures), matches
 * (state, toss, officials and ball-by-ball innings), news and a few plain lists. Everything the
 * endpoints show beyond this is worked out from it (see Inn, Game and Answers).
 */
final class Data {

    static final class Country { String id, name; }

    static final class Team { String id, name, s_name, flag, country, captain; }

    static final class Venue { String ground, city, country, capacity, ends, home; }

    static final class Series { String id, name; List<String> teams; Map<String, List<String>> groups; }

    /** Career figures per format ("test", "odi", "t20"). */
    static final class Player {
        String id, name, fName, team, role, bat, bowl, dob, born, nation;
        boolean popular;
        List<String> teams;
        /** m, inn, not outs, runs, balls, highest, 100s, 50s, 4s, 6s. */
        Map<String, String[]> B;
        /** m, inn, balls, runs, wickets, best, five-wicket hauls. */
        Map<String, String[]> W;
        /** against, date, ground city. */
        Map<String, String[]> debut, last;
    }

    /** s striker, r runs (off the bat, or the extras), x extra kind (wd, nb, lb, b), w dismissal
     * (b, lbw, c:fielder, st:fielder, ro:fielder), out the dismissed batsman when not the striker,
     * e a further event (droped, udrs, ...), c the comment. */
    static final class Ball { String s, x, w, out, e, c; int r; }

    static final class Over { String bw; List<Ball> b; }

    static final class InningsData { String bat; List<String> order; List<Over> overs; }

    /** start is in hours from the moment the data set is loaded. */
    static final class Match {
        String id, series, desc, type, state, venue, t1, t2, ref, note;
        double start;
        List<String> toss, ump;
        List<InningsData> inn;
    }

    static final class News { String id, title, body; double hours; List<String> players; }

    static final class World {
        List<Country> countries;
        List<Team> teams;
        Map<String, Venue> venues;
        List<Series> series;
    }

    final Path dir;
    /** Epoch seconds when the data set was loaded: every time in it is relative to this. */
    final long base = System.currentTimeMillis() / 1000;
    final List<Country> countries;
    final Map<String, Team> teams = new LinkedHashMap<>();
    final Map<String, Venue> venues;
    final Map<String, Series> series = new LinkedHashMap<>();
    final Map<String, Player> players = new LinkedHashMap<>();
    final Map<String, Match> matches = new LinkedHashMap<>();
    final List<News> news;
    final JsonObject misc;

    Data(Path dir) throws IOException {
        this.dir = dir;
        Gson gson = new Gson();
        World world = gson.fromJson(read("world.json"), World.class);
        countries = world.countries;
        venues = world.venues;
        for (Team t : world.teams) teams.put(t.id, t);
        for (Series s : world.series) series.put(s.id, s);
        Type playerList = new TypeToken<List<Player>>() { }.getType();
        for (Player p : gson.<List<Player>>fromJson(read("players.json"), playerList)) players.put(p.id, p);
        Type matchList = new TypeToken<List<Match>>() { }.getType();
        for (Match m : gson.<List<Match>>fromJson(read("matches.json"), matchList)) matches.put(m.id, m);
        Type newsList = new TypeToken<List<News>>() { }.getType();
        news = new ArrayList<>(gson.<List<News>>fromJson(read("news.json"), newsList));
        news.sort(Comparator.comparingDouble(n -> n.hours));
        misc = gson.fromJson(read("misc.json"), JsonObject.class);
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8);
    }

    Player player(String id) {
        Player p = players.get(id);
        if (p == null) throw new IllegalStateException("no player " + id);
        return p;
    }

    /** The players of a team, in the order they are listed. */
    List<Player> squad(String teamId) {
        List<Player> list = new ArrayList<>();
        for (Player p : players.values()) if (p.team.equals(teamId)) list.add(p);
        return list;
    }

    String nationality(Player p) {
        return p.nation != null ? p.nation : countryName(teams.get(p.team).country);
    }

    String countryName(String id) {
        for (Country c : countries) if (c.id.equals(id)) return c.name;
        return "";
    }

    /** News pictures and player faces are a handful of files, picked by id. */
    Path image(String kind, String id) {
        switch (kind) {
            case "flag": {
                Team t = teams.get(id);
                return t == null ? null : dir.resolve("img/flag-" + t.flag + ".png");
            }
            case "face":
                return players.containsKey(id) ? dir.resolve("img/face-" + Integer.parseInt(id) % 3 + ".jpg") : null;
            case "news":
                for (News n : news) if (n.id.equals(id)) return dir.resolve("img/news-" + Integer.parseInt(id) % 2 + ".jpg");
                return null;
            case "app": {
                if (!id.matches("[A-Za-z0-9_.-]+") || id.startsWith(".")) return null;
                Path p = dir.resolve("img/app/" + id);
                return Files.isRegularFile(p) ? p : null;
            }
            default:
                return null;
        }
    }
}
