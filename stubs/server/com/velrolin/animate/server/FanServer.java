// Stands in for the app's backend server (the other end of com.velrolin.animate.api.fan.FanApi),
// which cannot be had. Own code written from FanApi's requests: it serves the dramas of
// fan-data.json (next to this class, read from the class path) and keeps users, follow states,
// episodes seen and reminds in memory. Start: main(port), or new FanServer().start(0) in tests.
package com.velrolin.animate.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Requests are routed by their first path segment: img, play, pv, share and download get generated
 * images, HTML pages or an archive, and every other path goes to api, whose answer is wrapped as
 * state "1" with data, or state "0" on a Refusal. Seasons, air dates and online episode counts are
 * all computed from clock against each drama's season offset.
 */
public class FanServer {

    static final String[] WEEK_NAMES = {"待定", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** fan-data.json */
    static class Data {
        Map<String, Object> upgrade;
        List<Copyright> copyrights;
        List<Tag> tags;
        List<Drama> dramas;
    }

    static class Copyright { int id; String name, cnName; }

    static class Tag { int tagid; String tag; }

    static class Drama {
        int dramaid, season, sendWeek, totalEpisodes, followers;
        double score;
        boolean pv;
        String cnTitle, jpTitle, enTitle, sendTime, description, cast, staff, downMsg;
        List<Integer> tags, copyrights, groom;
    }

    static class User {
        int uid;
        String openid, nickname, avatar;
        Map<Integer, Follow> follows = new HashMap<>();
        Set<Integer> reminds = new HashSet<>();
    }

    /** A user's state for one drama: 0 none, 1 want, 2 following, 3 watched, 4 cancelled. */
    static class Follow { int state, saw; long order; }

    static final Follow NONE = new Follow();

    /** A request the server turns down: {"state":"0"} with the reason (unknown ids answer 404 instead). */
    static class Refusal extends RuntimeException {
        Refusal(String reason) { super(reason); }
    }

    private final Gson gson = new Gson();
    private final Data data;
    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, User> usersByOpenid = new HashMap<>();
    private long changeSeq;
    private HttpServer server;
    /** The server's own time (a test may set it apart from the device's). */
    public Clock clock = Clock.systemDefaultZone();

    public FanServer() throws IOException {
        try (Reader reader = new InputStreamReader(
                FanServer.class.getResourceAsStream("fan-data.json"), StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, Data.class);
        }
    }

    /** Listens on the loopback address (port 0: any free one); returns the base URL, ending in "/". */
    public String start(int port) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        String url = new FanServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("FanServer listening at " + url + " (run the app with -Dfanapi.url=" + url + ")");
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> p = params(exchange);
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            String path = exchange.getRequestURI().getPath().substring(1);
            String[] seg = path.split("/");
            switch (seg[0]) {
                case "img": send(exchange, 200, "image/png", image(path)); return;
                case "play": case "pv": case "share":
                    send(exchange, 200, "text/html; charset=utf-8", page(seg, base).getBytes(StandardCharsets.UTF_8));
                    return;
                case "download": send(exchange, 200, "application/vnd.android.package-archive", apk(seg[1])); return;
            }
            Object result;
            try {
                result = map("state", "1", "data", api(path, p, base));
            } catch (Refusal r) {
                result = map("state", "0", "msg", r.getMessage(), "data", map("code", 0, "desc", r.getMessage()));
            }
            send(exchange, 200, "application/json; charset=utf-8",
                    gson.toJson(result).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // unknown paths and ids, and numbers that are none
            send(exchange, e instanceof IllegalArgumentException ? 404 : 500, "text/plain; charset=utf-8",
                    String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Query string and, for a POST, the form body. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + form).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    // ------------------------------------------------------------------ API

    private Object api(String path, Map<String, String> p, String base) {
        User user = users.get(num(p, "uid"));
        switch (path) {
            case "server/date":
                return map("now", LocalDateTime.now(clock).format(DATE_TIME));
            case "upgrade": {
                String latest = (String) data.upgrade.get("Version");
                boolean newer = compareVersions(latest, p.getOrDefault("version", "0")) > 0;
                Map<String, Object> upgrade = new LinkedHashMap<>(data.upgrade);
                upgrade.put("HasNewVersion", newer);
                upgrade.put("UpdateUrl", newer ? base + "download/" + latest + ".apk" : "");
                return upgrade;
            }
            case "login":
                return login(p, base);
            case "season/current": {
                LocalDate begin = data.dramas.stream().map(d -> seasonStart(d.season)).min(Comparator.naturalOrder()).get();
                LocalDate end = data.dramas.stream().map(d -> seasonStart(d.season)).max(Comparator.naturalOrder()).get();
                return map("season", seasonCode(seasonStart(0)), "beginYear", begin.getYear(), "beginMonth", begin.getMonthValue(),
                        "endYear", end.getYear(), "endMonth", end.getMonthValue());
            }
            case "dramas": {
                // season 0: the current one; week 0 undecided, 1..7 Mon..Sun (the dramas' sendWeek), -1 all
                int season = num(p, "season") == 0 ? seasonCode(seasonStart(0)) : num(p, "season");
                int week = num(p, "week");
                return dramaList(d -> seasonCode(seasonStart(d.season)) == season
                        && (week == -1 || d.sendWeek == week), p, user, base, week == 0);
            }
            case "search": {
                // type: the callers always send 0; titles and tag names are both searched
                String keyword = p.getOrDefault("keyword", "").trim().toLowerCase();
                return dramaList(d -> !keyword.isEmpty() && (d.cnTitle.toLowerCase().contains(keyword)
                        || d.jpTitle.toLowerCase().contains(keyword) || d.enTitle.toLowerCase().contains(keyword)
                        || tagsOf(d).stream().anyMatch(t -> t.tag.equalsIgnoreCase(keyword))), p, user, base, false);
            }
            case "category": {
                // the tag by its id, else by its name; type: always 0 from the callers
                int tagid = num(p, "tagid");
                String tag = p.getOrDefault("tag", "");
                return dramaList(d -> tagsOf(d).stream().anyMatch(t -> tagid != 0 ? t.tagid == tagid : t.tag.equals(tag)),
                        p, user, base, false);
            }
            case "drama":
                return detail(drama(num(p, "dramaid")), user, base);
            case "follow":
                return follow(p, user);
            case "videos":
                return videos(drama(num(p, "dramaid")), base);
            case "video/url":
                return videoUrl(p, user, base);
            case "hot/fans":
                return map("wordlst", data.dramas.stream().sorted(Comparator.comparingInt(this::followers).reversed()).limit(10)
                        .map(d -> map("dramaid", d.dramaid, "cnTitle", d.cnTitle, "jpTitle", d.jpTitle, "word", d.cnTitle))
                        .collect(Collectors.toList()));
            case "hot/words":
                // tags by the followers of their dramas
                return map("wordlst", data.tags.stream()
                        .sorted(Comparator.comparingInt((Tag t) -> data.dramas.stream().filter(d -> d.tags.contains(t.tagid))
                                .mapToInt(this::followers).sum()).reversed())
                        .map(t -> map("tagid", t.tagid, "tag", t.tag, "word", t.tag, "imageUrl", base + "img/tag/" + t.tagid + ".png"))
                        .collect(Collectors.toList()));
            case "follows":
                return follows(p, user, base);
            case "remind":
                return reminds(p, user);
            case "remind/set":
                return setRemind(p, user);
        }
        throw new IllegalArgumentException("no such path: " + path);
    }

    private Object login(Map<String, String> p, String base) {
        String openid = p.getOrDefault("openid", "");
        if (openid.isEmpty()) {
            throw new Refusal("缺少openid");
        }
        User user = usersByOpenid.get(openid);
        if (user == null) {
            user = new User();
            user.uid = 10001 + users.size();
            user.openid = openid;
            user.nickname = "番友" + user.uid;
            user.avatar = base + "img/avatar/" + user.uid + ".png";
            users.put(user.uid, user);
            usersByOpenid.put(openid, user);
        }
        if (!p.getOrDefault("nickname", "").isEmpty()) {
            user.nickname = p.get("nickname");
        }
        if (!p.getOrDefault("avatar", "").isEmpty()) {
            user.avatar = p.get("avatar");
        }
        return map("code", 1, "desc", "登录成功", "uid", user.uid, "account", openid, "nickname", user.nickname,
                "avatar", user.avatar, "gender", 0);
    }

    private Object follow(Map<String, String> p, User user) {
        Drama drama = drama(num(p, "dramaid"));
        int state = num(p, "zfstate");
        if (user == null) {
            throw new Refusal("请先登录");
        }
        if (state < 1 || state > 4) {
            throw new Refusal("未知的追番状态");
        }
        Follow follow = user.follows.computeIfAbsent(drama.dramaid, id -> new Follow());
        follow.state = state;
        follow.order = ++changeSeq;
        return map("code", 1, "desc", state == 4 ? "已取消" : "标记成功");
    }

    /** A user's dramas in one state (newest change first), week 0 all or 1..7, with the counts per state. */
    private Object follows(Map<String, String> p, User user, String base) {
        int state = num(p, "state"), week = num(p, "week");
        List<Drama> mine = data.dramas.stream()
                .filter(d -> user != null && followOf(user, d).state == state && (week == 0 || d.sendWeek == week))
                .sorted(Comparator.comparingLong((Drama d) -> followOf(user, d).order).reversed()).collect(Collectors.toList());
        return map("count", map("zftotal", countOf(user, 2), "xktotal", countOf(user, 1), "kgtotal", countOf(user, 3)),
                "shareUrl", base + "share/user/" + num(p, "uid"),
                "wklst", IntStream.rangeClosed(1, 7).mapToObj(w -> map("week", w, "zflst", mine.stream()
                        .filter(d -> d.sendWeek == w).map(d -> followRow(d, user, base)).collect(Collectors.toList())))
                        .collect(Collectors.toList()),
                "uzlst", page(mine, p).stream().map(d -> followRow(d, user, base)).collect(Collectors.toList()));
    }

    private Map<String, Object> followRow(Drama d, User user, String base) {
        Map<String, Object> row = row(d, user, base);
        row.putAll(map("saw", followOf(user, d).saw, "istip", user.reminds.contains(d.dramaid), "isUndecided", d.sendWeek == 0));
        return row;
    }

    private int countOf(User user, int state) {
        return (int) data.dramas.stream().filter(d -> followOf(user, d).state == state).count();
    }

    private Object videos(Drama drama, String base) {
        int online = online(drama);
        List<Object> plays = new ArrayList<>();
        for (Copyright c : copyrightsOf(drama)) {
            List<Object> episodes = new ArrayList<>();
            for (int n = 1; n <= drama.totalEpisodes; n++) {
                episodes.add(map("id", episodeId(drama, c, n), "copyrightid", c.id, "seq", n, "snum", n <= online ? n : -1,
                        "realnum", n, "name", "第" + n + "集", "origin", c.name, "isEmpty", n > online));
            }
            plays.add(map("name", c.name, "cnName", c.cnName, "url", base + "img/copyright/" + c.id + ".png",
                    "playType", "web", "lst", episodes));
        }
        return map("total", drama.totalEpisodes, "playlst", plays);
    }

    /** The page of one episode; the user's last episode seen, and the state it implies (2 or 3). */
    private Object videoUrl(Map<String, String> p, User user, String base) {
        Drama drama = drama(num(p, "dramaid"));
        int realnum = num(p, "realnum");
        Copyright copyright = copyrightsOf(drama).stream().filter(c -> c.id == num(p, "copyrightid")).findFirst()
                .orElseThrow(() -> new Refusal("没有这个播放源"));
        if (num(p, "episodeid") != episodeId(drama, copyright, realnum) || realnum < 1 || realnum > online(drama)) {
            throw new Refusal("该集尚未上线");
        }
        if (user != null) {
            Follow follow = user.follows.computeIfAbsent(drama.dramaid, id -> new Follow());
            follow.saw = realnum;
            int state = realnum < drama.totalEpisodes ? 2 : 3;
            if (follow.state != state && (state == 3 || follow.state != 3)) {
                follow.state = state;
                follow.order = ++changeSeq;
            }
        }
        String url = base + "play/" + drama.dramaid + "/" + copyright.id + "/" + realnum;
        return map("weburl", url, "url", url, "num", realnum, "playtype", 1, "urlid", String.valueOf(num(p, "episodeid")));
    }

    /** The dramas of one season (0: the current one) the user wants or follows, and whether each is reminded. */
    private Object reminds(Map<String, String> p, User user) {
        if (user == null) {
            throw new Refusal("请先登录");
        }
        int season = num(p, "season") == 0 ? seasonCode(seasonStart(0)) : num(p, "season");
        return map("tiplst", data.dramas.stream().filter(d -> seasonCode(seasonStart(d.season)) == season
                        && (followOf(user, d).state == 1 || followOf(user, d).state == 2)).sorted(Comparator.comparing(this::firstAir))
                .map(d -> map("dramaid", d.dramaid, "cnTitle", d.cnTitle, "jpTitle", d.jpTitle, "enTitle", d.enTitle,
                        "totalEpisodes", d.totalEpisodes, "onlineEpisodes", online(d), "totalZfCount", followers(d),
                        "sendweek", d.sendWeek, "saw", followOf(user, d).saw, "istip", user.reminds.contains(d.dramaid),
                        "isUndecided", d.sendWeek == 0))
                .collect(Collectors.toList()));
    }

    private Object setRemind(Map<String, String> p, User user) {
        Drama drama = drama(num(p, "dramaid"));
        if (user == null) {
            throw new Refusal("请先登录");
        }
        if (Boolean.parseBoolean(p.get("remind"))) {
            user.reminds.add(drama.dramaid);
        } else {
            user.reminds.remove(drama.dramaid);
        }
        return map("code", 1, "desc", "设置成功");
    }

    // ------------------------------------------------------------------ dramas

    /** Sort 0 by air time, 1 by score, 2 by followers; pages start at 1. */
    private Object dramaList(Predicate<Drama> filter, Map<String, String> p, User user, String base, boolean undecided) {
        Comparator<Drama> order;
        switch (num(p, "sort")) {
            case 1: order = Comparator.comparingDouble((Drama d) -> d.score).reversed(); break;
            case 2: order = Comparator.comparingInt(this::followers).reversed(); break;
            default: order = Comparator.comparing(this::firstAir);
        }
        List<Drama> found = data.dramas.stream().filter(filter).sorted(order.thenComparingInt(d -> d.dramaid))
                .collect(Collectors.toList());
        return map("dramas", page(found, p).stream().map(d -> row(d, user, base)).collect(Collectors.toList()),
                "isUndecided", undecided);
    }

    private Map<String, Object> row(Drama d, User user, String base) {
        return map("dramaid", d.dramaid, "cnTitle", d.cnTitle, "jpTitle", d.jpTitle, "enTitle", d.enTitle,
                "tags", tagsOf(d).stream().map(t -> t.tag).collect(Collectors.joining(",")), "score", d.score,
                "coverUrl", base + "img/cover/" + d.dramaid + ".png", "smallCoverUrl", base + "img/cover/" + d.dramaid + "_s.png",
                "totalEpisodes", d.totalEpisodes, "onlineEpisodes", online(d), "totalZfCount", followers(d),
                "zfstate", followOf(user, d).state, "taglst", tagsOf(d).stream().map(t -> map("tag", t.tag)).collect(Collectors.toList()),
                "sendWeek", d.sendWeek, "sendDateTime", firstAir(d).format(DATE_TIME));
    }

    private Object detail(Drama d, User user, String base) {
        Map<String, Object> detail = row(d, user, base);
        List<Copyright> copyrights = copyrightsOf(d);
        detail.putAll(map("pv", d.pv ? base + "pv/" + d.dramaid : "", "saw", followOf(user, d).saw,
                "description", d.description, "cast", d.cast, "staff", d.staff, "shareUrl", base + "share/" + d.dramaid,
                "strSendWeek", WEEK_NAMES[d.sendWeek], "sendTime", d.sendTime,
                "copyrights", copyrights.stream().map(c -> c.cnName).collect(Collectors.joining(",")),
                "copyrightlst", copyrights.stream().map(c -> map("id", c.id, "name", c.name, "cnName", c.cnName,
                        "url", base + "img/copyright/" + c.id + ".png")).collect(Collectors.toList()),
                "groomIds", d.groom.stream().map(String::valueOf).collect(Collectors.joining(",")),
                "groomlst", d.groom.stream().map(id -> row(drama(id), user, base)).collect(Collectors.toList()),
                "playOK", online(d) > 0 && !copyrights.isEmpty(), "downMsg", d.downMsg, "isUndecided", d.sendWeek == 0));
        return detail;
    }

    private Drama drama(int dramaid) {
        return data.dramas.stream().filter(d -> d.dramaid == dramaid).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no such drama: " + dramaid));
    }

    private List<Tag> tagsOf(Drama d) {
        return data.tags.stream().filter(t -> d.tags.contains(t.tagid)).collect(Collectors.toList());
    }

    private List<Copyright> copyrightsOf(Drama d) {
        return data.copyrights.stream().filter(c -> d.copyrights.contains(c.id)).collect(Collectors.toList());
    }

    private static int episodeId(Drama d, Copyright c, int n) {
        return d.dramaid * 10000 + c.id * 100 + n;
    }

    /** The data's count plus this server's users who want, follow or watched it. */
    private int followers(Drama d) {
        return d.followers + (int) users.values().stream()
                .filter(u -> followOf(u, d).state >= 1 && followOf(u, d).state <= 3).count();
    }

    private static Follow followOf(User user, Drama d) {
        return user == null ? NONE : user.follows.getOrDefault(d.dramaid, NONE);
    }

    /** The first day of the drama's season: quarters start in January, April, July and October. */
    private LocalDate seasonStart(int offset) {
        LocalDate now = LocalDate.now(clock);
        return LocalDate.of(now.getYear(), (now.getMonthValue() - 1) / 3 * 3 + 1, 1).plusMonths(3L * offset);
    }

    private static int seasonCode(LocalDate seasonStart) {
        return seasonStart.getYear() * 100 + seasonStart.getMonthValue();
    }

    /** First episode: the season's first sendWeek day at sendTime (undecided: the season's start). */
    private LocalDateTime firstAir(Drama d) {
        LocalDate start = seasonStart(d.season);
        return d.sendWeek == 0 ? start.atStartOfDay()
                : start.with(TemporalAdjusters.nextOrSame(DayOfWeek.of(d.sendWeek))).atTime(LocalTime.parse(d.sendTime));
    }

    /** One episode a week from the first. */
    private int online(Drama d) {
        LocalDateTime now = LocalDateTime.now(clock);
        if (d.sendWeek == 0 || now.isBefore(firstAir(d))) {
            return 0;
        }
        return (int) Math.min(d.totalEpisodes, ChronoUnit.WEEKS.between(firstAir(d), now) + 1);
    }

    // ------------------------------------------------------------------ pages, images, download

    /** play/<dramaid>/<copyrightid>/<episode>, pv/<dramaid>, share/<dramaid> and share/user/<uid>. */
    private String page(String[] seg, String base) {
        String title, body;
        if (seg[0].equals("share") && seg[1].equals("user")) {
            User user = users.get(Integer.parseInt(seg[2]));
            if (user == null) {
                throw new IllegalArgumentException("no such user: " + seg[2]);
            }
            title = escape(user.nickname) + "的追番";
            body = data.dramas.stream().filter(d -> followOf(user, d).state == 2)
                    .map(d -> "<li>" + d.cnTitle + " " + WEEK_NAMES[d.sendWeek] + " " + d.sendTime.substring(0, 5) + "</li>")
                    .collect(Collectors.joining("", "<ul>", "</ul>"));
        } else {
            Drama d = drama(Integer.parseInt(seg[1]));
            String cover = "<img src=\"" + base + "img/cover/" + d.dramaid + ".png\">";
            if (seg[0].equals("play")) {
                int copyrightid = Integer.parseInt(seg[2]);
                Copyright c = copyrightsOf(d).stream().filter(x -> x.id == copyrightid).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("no such source: " + copyrightid));
                title = d.cnTitle + " 第" + seg[3] + "集";
                body = cover + "<p>" + c.cnName + "</p>";
            } else {
                title = d.cnTitle + (seg[0].equals("pv") ? " PV" : "");
                body = cover + "<p>" + d.description + "</p>";
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.4f, 0.9f));
        g.fillRect(0, 0, 120, 160);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A small archive shaped like an APK, for the app's download job. */
    private static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            // The archive holds only this plain-text manifest entry, while an installable APK
            // needs a binary manifest, compiled code and a signature, so Android's package
            // installer will not accept it.
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"com.velrolin.animate\" android:versionName=\""
                    + name.replace(".apk", "") + "\"/>").getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ helpers

    private static int num(Map<String, String> p, String name) {
        return Integer.parseInt(p.getOrDefault(name, "0"));
    }

    private static List<Drama> page(List<Drama> all, Map<String, String> p) {
        int size = num(p, "size"), from = Math.max(0, (num(p, "page") - 1) * size);
        return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
