// Stand-in for the app's cricket data server: the HTTP server itself and its routes.
package stubs.server;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The app's cricket data server, run in-process on a free loopback port. The native stand-in
 * (stubs/glob-lib) builds every address from the system property livescore.server, which
 * start() sets. Data come from stubs/server/data (relative to the working directory) or from
 * the directory named by the system property livescore.data. Every answer is built per request
 * from that data set; unknown paths and ids get 404.
 */
public final class StubServer {
    private static StubServer instance;

    /** Path and query of every request received, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private final HttpServer http;
    private final String url;
    private final Data data;
    private final List<Game> games = new ArrayList<>();
    private final Map<String, Game> gameById = new HashMap<>();
    private final MatchFeeds feeds;
    private final Browse browse;

    private StubServer() throws IOException {
        Path dir = Paths.get(System.getProperty("livescore.data", "stubs/server/data"));
        data = new Data(dir);
        for (Data.Match m : data.matches.values()) {
            Game g = new Game(data, m);
            games.add(g);
            gameById.put(m.id, g);
        }
        // Without TCP_NODELAY every answer waits for the peer's delayed ACK (about 40 ms).
        if (System.getProperty("sun.net.httpserver.nodelay") == null) System.setProperty("sun.net.httpserver.nodelay", "true");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        feeds = new MatchFeeds(data);
        browse = new Browse(data, games, url);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        // The dispatcher thread takes its daemon flag from the thread that starts it: started
        // from a daemon thread, the server never keeps the JVM alive.
        Thread starter = new Thread(http::start, "stub-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts the server once per JVM and points the app at it (system property livescore.server). */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        System.setProperty("livescore.server", instance.url);
        return instance;
    }

    /** The base address, e.g. http://127.0.0.1:41234. */
    public String url() {
        return url;
    }

    /** One answer: status, content type, body. */
    private static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Reply json(JsonElement e) {
            return e == null ? null : json(Json.text(e));
        }

        static Reply json(String text) {
            return new Reply(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(int code, String text) {
            return new Reply(code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String query = ex.getRequestURI().getRawQuery();
        requests.add(query == null ? path : path + "?" + query);
        Reply reply;
        try {
            List<String> parts = new ArrayList<>();
            for (String s : path.split("/")) if (!s.isEmpty()) parts.add(decode(s));
            reply = route(ex, parts, params(query));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.text(500, e.toString());
        }
        if (reply == null) reply = Reply.text(404, "not found");
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static Map<String, String> params(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null) return map;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1).replace('+', ' ');
            map.put(decode(key), decode(value));
        }
        return map;
    }

    private static int number(String s, int otherwise) {
        try {
            return s == null ? otherwise : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String first(Map<String, String> q, String... keys) {
        for (String k : keys) if (q.containsKey(k)) return q.get(k);
        return null;
    }

    private Reply route(HttpExchange ex, List<String> p, Map<String, String> q) throws IOException {
        if (p.isEmpty()) return null;
        int n = p.size();
        long now = System.currentTimeMillis() / 1000;
        switch (p.get(0)) {
            case "ip":
                return n == 1 ? Reply.json(Json.o("query", ex.getRemoteAddress().getAddress().getHostAddress())) : null;
            case "live-matches":
                return n == 1 ? Reply.json(feeds.live(games, now)) : null;
            case "recent-matches":
                return n == 1 ? Reply.json(feeds.recent(games)) : null;
            case "match":
                return n >= 3 && gameById.containsKey(p.get(1)) ? match(gameById.get(p.get(1)), p) : null;
            case "comm": {
                Game g = gameById.get(q.getOrDefault("matchPath", "").replace("/", ""));
                return n == 1 && g != null ? Reply.json(feeds.commentaryPage(g, Math.max(1, number(q.get("page"), 1)))) : null;
            }
            case "series": {
                if (n == 1) return Reply.json(browse.seriesList());
                Data.Series s = data.series.get(p.get(1));
                if (s == null || n != 3) return null;
                if (p.get(2).equals("matches")) return Reply.json(browse.seriesMatches(s, feeds, now, Math.max(1, number(q.get("page"), 1))));
                return p.get(2).equals("teams") ? Reply.json(browse.seriesTeams(s)) : null;
            }
            case "series-stats-types":
                return n == 1 ? Reply.json(browse.statsTypes()) : null;
            case "stats":
                return n == 3 && data.series.containsKey(p.get(2)) ? Reply.json(browse.stats(p.get(1), data.series.get(p.get(2)))) : null;
            case "points-table": {
                if (n != 2) return null;
                Data.Series s = data.series.get(p.get(1));
                return s == null || s.groups == null ? Reply.json("[]") : Reply.json(browse.pointsTable(s));
            }
            case "players":
                if (n == 2 && p.get(1).equals("popular")) return Reply.json(browse.popularPlayers());
                if (n == 2 && p.get(1).equals("search")) return Reply.json(browse.searchPlayers(q.get("q")));
                return n == 2 ? Reply.json(browse.player(p.get(1), now)) : null;
            case "news":
                if (n == 1) return Reply.json(browse.news(number(q.get("page"), 1)));
                return n == 2 ? Reply.json(browse.newsItem(p.get(1))) : null;
            case "rankings":
                return n == 2 ? Reply.json(browse.rankings(p.get(1))) : null;
            case "records":
                if (n == 2 && p.get(1).equals("types")) return Reply.json(browse.recordTypes());
                if (n == 4 && p.get(2).equals("overallseasons") && p.get(3).equals("all")) return Reply.json(browse.records(p.get(1), null));
                if (n == 3 && p.get(2).equals("all")) return Reply.json(browse.records(p.get(1), null));
                return n == 3 && data.series.containsKey(p.get(2)) ? Reply.json(browse.records(p.get(1), data.series.get(p.get(2)))) : null;
            case "schedule":
                if (n == 2 && p.get(1).equals("categories")) return Reply.json(browse.scheduleCategories());
                return n == 2 && p.get(1).equals("calendar") ? Reply.json(browse.calendar()) : null;
            case "user-details":
            case "log-record":
                return n == 1 ? Reply.text(200, "Success") : null;
            case "version-code":
                return n == 1 ? Reply.json(browse.version(first(q, "package", "packageName", "pkg"))) : null;
            case "more-apps": {
                if (n != 1) return null;
                JsonElement page = browse.moreApps(first(q, "package", "packageName", "pkg"),
                        number(first(q, "count", "limit"), 20), number(first(q, "offset", "start"), 0));
                return page == null ? Reply.json("\"no record found\"") : Reply.json(page);
            }
            case "img":
                return n == 3 ? image(p.get(1), p.get(2)) : null;
            default:
                return null;
        }
    }

    /** /match/{id}/...: the match centre's documents. */
    private Reply match(Game g, List<String> p) {
        String what = p.get(2);
        int n = p.size();
        switch (what) {
            case "commentary.json":
                return n == 3 ? Reply.json(feeds.commentary(g)) : null;
            case "scorecard.json":
                return n == 3 ? Reply.json(feeds.scorecard(g)) : null;
            case "highlights.json":
                return n == 3 ? Reply.json(feeds.highlights(g)) : null;
            case "mini-commentary":
                if (n == 3) return Reply.json(feeds.miniCommentary(g));
                return n == 5 ? Reply.json(feeds.miniCommentaryPage(g, p.get(3), number(p.get(4), 20))) : null;
            case "over-commentary":
                return n == 5 ? Reply.json(feeds.overDetail(g, p.get(3), p.get(4))) : null;
            default:
                return null;
        }
    }

    private Reply image(String kind, String file) throws IOException {
        String ext = kind.equals("flag") || kind.equals("app") ? ".png" : ".jpg";
        if (!kind.equals("app") && !file.endsWith(ext)) return null;
        Path f = data.image(kind, kind.equals("app") ? file : file.substring(0, file.length() - ext.length()));
        if (f == null) return null;
        String name = f.getFileName().toString();
        return new Reply(200, name.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(f));
    }
}
