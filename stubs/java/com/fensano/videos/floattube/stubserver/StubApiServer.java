/*
 * Stand-in for the app's own backend server, which cannot be had here. A small HTTP server (the
 * JDK's com.sun.net.httpserver and Gson) that answers the routes the app's Api calls and computes
 * every answer from a data file (stubs/data/api-data.json) and the request. The app reaches it
 * through BuildConfig.API_BASE_URL (http://localhost:8089/); tests start it themselves.
 */
package com.fensano.videos.floattube.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * Serves the app's API from the data file. Answers are JSON whose field names are those of the
 * app's domain classes (Channel, VideoBean, Language, DataCount, FilterResponse). Routes:
 * <ul>
 * <li>GET filter: {languages, countries}; the data's languages that some channel uses, in data
 * order, and the channels' distinct country codes, sorted.</li>
 * <li>GET count: {channelCount, countryCount, languageCount}: channels, distinct channel
 * countries, distinct channel languages.</li>
 * <li>POST channels/search, body {country, type, sort: {field, direction}}: channels of that
 * country ("" or missing: all) and type (missing: both), sorted by field (viewCount, title,
 * country, language or id) ASC or DESC; no sort keeps data order. 400 for another field.</li>
 * <li>GET channels?type=DEMAND|LIVE: channels of that type (no type: all), in data order.</li>
 * <li>GET channels/{id}/info: the channel; 404 for an unknown id.</li>
 * <li>GET channels/{id}/videos: its videos, live ones first, then data order (not sorted);
 * 404 for an unknown id.</li>
 * <li>POST channels/{id}/view: the channel's viewCount rises by one; 204 (404 unknown).</li>
 * <li>POST videos/{id}/view: the video's viewCount rises by one, and so does its channel's,
 * since a channel's views include those of its videos; 204 (404 unknown).</li>
 * <li>GET videos/notification?country=US: the day's news of that country: videos of its channels
 * published within the last 24 hours, newest first.</li>
 * <li>POST videos/mix, body {channelIds, hours, count}: videos of those channels published within
 * the last hours (missing: any time), newest first, at most count IN TOTAL (missing: no cap).</li>
 * <li>GET videos/live?language=de: {first, title, second}: first the live videos of channels in
 * that language, then, titled "More live news", the other live videos; each newest first.</li>
 * <li>GET thumbs/{name}.png: stubs/data/thumb.png (the thumbnail URLs point here).</li>
 * </ul>
 * In the data, a video's age is given as ageMinutes before the server's start and turned into
 * publishedAt ("yyyy-MM-dd'T'HH:mm:ss'Z'", UTC) when it loads, so time windows find videos on any
 * day. View counters live in memory and start again from the data on each start.
 */
public class StubApiServer {

    public static final int DEFAULT_PORT = 8089;
    /** Data file, relative to the working directory; the system property stub.data overrides it. */
    public static final String DEFAULT_DATA = "stubs/data/api-data.json";
    static final String MORE_LIVE_TITLE = "More live news";

    private static final DateTimeFormatter PUBLISHED_AT =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);
    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Path dataFile;
    private final List<LanguageData> languages;
    private final Map<String, ChannelData> channels = new LinkedHashMap<>();
    private final Map<String, VideoData> videos = new LinkedHashMap<>();
    /** Bytes of thumb.png next to the data file, or null when there is none. */
    private final byte[] thumb;

    private StubApiServer(int port, Path dataFile) throws IOException {
        this.dataFile = dataFile;
        DataFile data;
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, DataFile.class);
        }
        Path thumbFile = dataFile.resolveSibling("thumb.png");
        thumb = Files.exists(thumbFile) ? Files.readAllBytes(thumbFile) : null;

        server = HttpServer.create(new InetSocketAddress(port), 0);
        String base = "http://localhost:" + server.getAddress().getPort() + "/";

        languages = data.languages;
        for (ChannelData channel : data.channels) {
            channel.thumb = base + "thumbs/" + channel.id + ".png";
            channels.put(channel.id, channel);
        }
        long start = System.currentTimeMillis();
        for (VideoData video : data.videos) {
            if (!channels.containsKey(video.channelId))
                throw new IOException("Video " + video.videoId + " names unknown channel " + video.channelId);
            video.publishedMillis = start - video.ageMinutes * MINUTE;
            video.thumb = base + "thumbs/" + video.videoId + ".png";
            videos.put(video.videoId, video);
        }

        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Loads the data file (see {@link #DEFAULT_DATA}) and starts serving on the port (0 picks a
     * free one). Fails with an UncheckedIOException when the data cannot be read or the port is
     * taken.
     */
    public static StubApiServer start(int port) {
        Path dataFile = Paths.get(System.getProperty("stub.data", DEFAULT_DATA));
        try {
            return new StubApiServer(port, dataFile);
        } catch (IOException e) {
            throw new UncheckedIOException("Stub API server could not start on port " + port
                    + " with data " + dataFile.toAbsolutePath() + ": " + e, e);
        }
    }

    /** The port it listens on. */
    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Stops serving at once. */
    public void stop() {
        server.stop(0);
    }

    /** Port from args[0], else 8089. Run from the project root, or set -Dstub.data=FILE. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubApiServer stub = start(port);
        System.out.println("Stub API server listening on http://localhost:" + stub.getPort()
                + "/ (data: " + stub.dataFile.toAbsolutePath() + ")");
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            String method = exchange.getRequestMethod();
            List<String> path = new ArrayList<>();
            for (String segment : exchange.getRequestURI().getRawPath().split("/")) {
                if (!segment.isEmpty()) path.add(decode(segment));
            }
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String body = readBody(exchange.getRequestBody());
            synchronized (this) {
                answer = route(method, path, query, body);
            }
        } catch (StatusException e) {
            answer = error(e.status, e.getMessage());
        } catch (JsonParseException e) {
            answer = error(400, "malformed JSON: " + e.getMessage());
        } catch (RuntimeException e) {
            answer = error(500, e.toString());
        }
        try {
            exchange.getResponseHeaders().set("Content-Type", answer.contentType);
            if (answer.body == null) {
                exchange.sendResponseHeaders(answer.status, -1);
            } else {
                exchange.sendResponseHeaders(answer.status, answer.body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer.body);
                }
            }
        } finally {
            exchange.close();
        }
    }

    private Answer route(String method, List<String> path, Map<String, String> query, String body) {
        int n = path.size();
        String first = n > 0 ? path.get(0) : "";
        String second = n > 1 ? path.get(1) : "";
        switch (first) {
            case "filter":
                if (n == 1) return on(method, "GET", this::filter);
                break;
            case "count":
                if (n == 1) return on(method, "GET", this::count);
                break;
            case "channels":
                if (n == 1) return on(method, "GET", () -> channelsOfType(query.get("type")));
                if (n == 2 && second.equals("search")) return on(method, "POST", () -> search(body));
                if (n == 3 && path.get(2).equals("info")) return on(method, "GET", () -> json(channel(second)));
                if (n == 3 && path.get(2).equals("videos")) return on(method, "GET", () -> channelVideos(second));
                if (n == 3 && path.get(2).equals("view")) return on(method, "POST", () -> channelView(second));
                break;
            case "videos":
                if (n == 2 && second.equals("notification"))
                    return on(method, "GET", () -> notificationVideos(query.get("country")));
                if (n == 2 && second.equals("mix")) return on(method, "POST", () -> mix(body));
                if (n == 2 && second.equals("live")) return on(method, "GET", () -> liveVideos(query.get("language")));
                if (n == 3 && path.get(2).equals("view")) return on(method, "POST", () -> videoView(second));
                break;
            case "thumbs":
                if (n == 2 && second.endsWith(".png")) return on(method, "GET", this::thumb);
                break;
        }
        throw new StatusException(404, "no route " + method + " /" + String.join("/", path));
    }

    private static Answer on(String method, String expected, Supplier<Answer> action) {
        if (!method.equals(expected)) throw new StatusException(405, "use " + expected);
        return action.get();
    }

    // ---- routes ----

    private Answer filter() {
        Set<String> used = channels.values().stream().map(c -> c.language).collect(Collectors.toSet());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("languages", languages.stream().filter(l -> used.contains(l.id)).collect(Collectors.toList()));
        answer.put("countries", new ArrayList<>(countries()));
        return json(answer);
    }

    private Answer count() {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("channelCount", channels.size());
        answer.put("countryCount", countries().size());
        answer.put("languageCount", channels.values().stream().map(c -> c.language).distinct().count());
        return json(answer);
    }

    private Answer search(String body) {
        JsonObject request = body.isEmpty() ? null : gson.fromJson(body, JsonObject.class);
        if (request == null) request = new JsonObject();
        String country = string(request, "country");
        String type = type(string(request, "type"));
        List<ChannelData> list = channels.values().stream()
                .filter(c -> country == null || country.isEmpty() || country.equalsIgnoreCase(c.country))
                .filter(c -> type == null || type.equals(c.type))
                .collect(Collectors.toList());
        JsonElement sort = request.get("sort");
        if (sort != null && sort.isJsonObject()) {
            String field = string(sort.getAsJsonObject(), "field");
            Comparator<ChannelData> order = channelOrder(field);
            if ("DESC".equalsIgnoreCase(string(sort.getAsJsonObject(), "direction"))) order = order.reversed();
            list.sort(order);
        }
        return json(list);
    }

    private Answer channelsOfType(String typeParam) {
        String type = type(typeParam);
        return json(channels.values().stream()
                .filter(c -> type == null || type.equals(c.type))
                .collect(Collectors.toList()));
    }

    private Answer channelVideos(String channelId) {
        channel(channelId);
        List<VideoData> list = videos.values().stream()
                .filter(v -> v.channelId.equals(channelId))
                .collect(Collectors.toList());
        // Stable: live videos move to the front, the rest keep data order.
        list.sort(Comparator.comparing(v -> !v.live));
        return videoList(list);
    }

    private Answer channelView(String channelId) {
        channel(channelId).viewCount++;
        return noContent();
    }

    private Answer videoView(String videoId) {
        VideoData video = videos.get(videoId);
        if (video == null) throw new StatusException(404, "unknown video " + videoId);
        video.viewCount++;
        channels.get(video.channelId).viewCount++;
        return noContent();
    }

    private Answer notificationVideos(String country) {
        if (country == null) throw new StatusException(400, "country is required");
        long since = System.currentTimeMillis() - DAY;
        return videoList(newestFirst(videos.values().stream()
                .filter(v -> country.equalsIgnoreCase(channels.get(v.channelId).country))
                .filter(v -> v.publishedMillis >= since)
                .collect(Collectors.toList())));
    }

    private Answer mix(String body) {
        JsonObject request = body.isEmpty() ? null : gson.fromJson(body, JsonObject.class);
        if (request == null) request = new JsonObject();
        Set<String> ids = new HashSet<>();
        JsonElement idArray = request.get("channelIds");
        if (idArray != null && idArray.isJsonArray()) {
            for (JsonElement id : idArray.getAsJsonArray()) ids.add(id.getAsString());
        }
        Long hours = number(request, "hours");
        Long count = number(request, "count");
        long since = hours != null ? System.currentTimeMillis() - hours * HOUR : Long.MIN_VALUE;
        List<VideoData> list = newestFirst(videos.values().stream()
                .filter(v -> ids.contains(v.channelId))
                .filter(v -> v.publishedMillis >= since)
                .collect(Collectors.toList()));
        if (count != null && list.size() > count) list = list.subList(0, (int) Math.max(0, count));
        return videoList(list);
    }

    private Answer liveVideos(String language) {
        List<VideoData> own = new ArrayList<>();
        List<VideoData> other = new ArrayList<>();
        for (VideoData video : videos.values()) {
            if (!video.live) continue;
            if (language != null && language.equalsIgnoreCase(channels.get(video.channelId).language)) own.add(video);
            else other.add(video);
        }
        JsonObject answer = new JsonObject();
        answer.add("first", videoArray(newestFirst(own)));
        answer.addProperty("title", MORE_LIVE_TITLE);
        answer.add("second", videoArray(newestFirst(other)));
        return json(answer);
    }

    private Answer thumb() {
        if (thumb == null) throw new StatusException(404, "no thumb.png next to the data file");
        return new Answer(200, "image/png", thumb);
    }

    // ---- helpers ----

    private ChannelData channel(String id) {
        ChannelData channel = channels.get(id);
        if (channel == null) throw new StatusException(404, "unknown channel " + id);
        return channel;
    }

    private TreeSet<String> countries() {
        return channels.values().stream().map(c -> c.country).collect(Collectors.toCollection(TreeSet::new));
    }

    private static Comparator<ChannelData> channelOrder(String field) {
        if ("viewCount".equals(field)) return Comparator.comparingLong(c -> c.viewCount);
        if ("title".equals(field)) return Comparator.comparing(c -> c.title, String.CASE_INSENSITIVE_ORDER);
        if ("country".equals(field)) return Comparator.comparing(c -> c.country, String.CASE_INSENSITIVE_ORDER);
        if ("language".equals(field)) return Comparator.comparing(c -> c.language, String.CASE_INSENSITIVE_ORDER);
        if ("id".equals(field)) return Comparator.comparing(c -> c.id);
        throw new StatusException(400, "cannot sort by " + field);
    }

    /** Null for no type, else DEMAND or LIVE; 400 for anything else. */
    private static String type(String value) {
        if (value == null || value.isEmpty()) return null;
        if (value.equals("DEMAND") || value.equals("LIVE")) return value;
        throw new StatusException(400, "unknown channel type " + value);
    }

    private static List<VideoData> newestFirst(List<VideoData> list) {
        list.sort(Comparator.comparingLong((VideoData v) -> v.publishedMillis).reversed());
        return list;
    }

    private Answer videoList(List<VideoData> list) {
        return json(videoArray(list));
    }

    private JsonArray videoArray(List<VideoData> list) {
        JsonArray array = new JsonArray();
        for (VideoData video : list) array.add(videoJson(video));
        return array;
    }

    /** A video in the app's VideoBean shape, plus the server's viewCount. */
    private JsonObject videoJson(VideoData video) {
        JsonObject o = new JsonObject();
        o.addProperty("videoId", video.videoId);
        o.addProperty("videoTitle", video.videoTitle);
        o.addProperty("videoDescript", video.videoDescript);
        o.addProperty("videoThumb", video.thumb);
        o.addProperty("url", "https://www.youtube.com/watch?v=" + video.videoId);
        o.addProperty("publishedAt", PUBLISHED_AT.format(Instant.ofEpochMilli(video.publishedMillis)));
        o.addProperty("live", video.live);
        o.addProperty("type", video.live ? "LIVE" : "DEMAND");
        o.addProperty("channelId", video.channelId);
        o.addProperty("channelTitle", channels.get(video.channelId).title);
        o.addProperty("viewCount", video.viewCount);
        return o;
    }

    private static String string(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static Long number(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsLong();
    }

    private Answer json(Object value) {
        return new Answer(200, "application/json; charset=utf-8", gson.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    private static Answer noContent() {
        return new Answer(204, "text/plain", null);
    }

    private Answer error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return new Answer(status, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            if (eq < 0) query.put(decode(pair), "");
            else query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return query;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; (read = in.read(buffer)) != -1; ) out.write(buffer, 0, read);
        return new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
    }

    private static final class Answer {
        final int status;
        final String contentType;
        /** Null for an answer without a body (204). */
        final byte[] body;

        Answer(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private static final class StatusException extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        StatusException(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    // ---- data file shape ----

    private static final class DataFile {
        List<LanguageData> languages = new ArrayList<>();
        List<ChannelData> channels = new ArrayList<>();
        List<VideoData> videos = new ArrayList<>();
    }

    private static final class LanguageData {
        String id;
        String name;
        long time;
    }

    /** Read from the data file and sent as it is (the app's Channel shape); thumb is set at load. */
    private static final class ChannelData {
        String id;
        String title;
        String thumb;
        String playlistId;
        String country;
        String language;
        String type;
        long viewCount;
        String description;
        String address;
        String email;
        String phone;
        String web;
        String facebook;
        String twitter;
        String wiki;
        String link;
    }

    private static final class VideoData {
        String videoId;
        String channelId;
        String videoTitle;
        String videoDescript;
        long ageMinutes;
        boolean live;
        long viewCount;
        transient long publishedMillis;
        transient String thumb;
    }
}
