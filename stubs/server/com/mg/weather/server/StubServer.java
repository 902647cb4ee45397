// Stand-in for the app's own backend server (test code, not part of the app): serves the HTTP API
// that the app's CommonService/WeatherService call, computed per request from the small data set
// /stubserver/data.json (class path, else stubs/server/stubserver/data.json). Only the JDK and Gson.
// Run: java -cp <test-classes>:<gson.jar> com.mg.weather.server.StubServer 8080
package com.mg.weather.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class StubServer {
    private static final List<String> RAIN = Arrays.asList("11", "13", "14");
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private final HttpServer server;
    private final JsonObject data;
    /** Every area by id: provinces, cities and districts (district = an area with a weather code). */
    private final Map<Integer, JsonObject> areas = new LinkedHashMap<>();
    private final Map<Integer, Integer> parents = new HashMap<>();
    private final List<JsonObject> districts = new ArrayList<>();
    private final List<String> feedback = new CopyOnWriteArrayList<>();
    private volatile boolean failing;
    private volatile String version;

    private StubServer(int port) throws IOException {
        data = new JsonParser().parse(readData()).getAsJsonObject();
        version = data.getAsJsonObject("update").get("androidVersion").getAsString();
        for (JsonElement p : data.getAsJsonArray("provinces")) {
            index(p.getAsJsonObject(), 0);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server; port 0 takes a free port. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** While true every request is answered with HTTP 500. */
    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    /** The androidVersion that the update check answers. */
    public void setVersion(String version) {
        this.version = version;
    }

    /** Feedback texts received so far. */
    public List<String> getFeedback() {
        return feedback;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StubServer listening on " + s.url());
    }

    private static String readData() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/data.json");
        if (in == null) {
            in = new FileInputStream(new File("stubs/server/stubserver/data.json"));
        }
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[4096];
            for (int n; (n = r.read(buf)) > 0; ) {
                sb.append(buf, 0, n);
            }
            return sb.toString();
        }
    }

    private void index(JsonObject node, int parentId) {
        int id = node.get("id").getAsInt();
        areas.put(id, node);
        parents.put(id, parentId);
        for (String kids : new String[]{"cities", "districts"}) {
            if (node.has(kids)) {
                for (JsonElement k : node.getAsJsonArray(kids)) {
                    index(k.getAsJsonObject(), id);
                }
            }
        }
        if (node.has("code")) {
            districts.add(node);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = "http://" + ex.getRequestHeaders().getFirst("Host");
            if (failing) {
                send(ex, 500, "application/json", "{\"code\":500,\"msg\":\"server error\"}".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/") || path.startsWith("/apk/") || path.startsWith("/video/") || path.startsWith("/page/")) {
                file(ex, path);
            } else {
                Map<String, String> q = params(ex.getRequestURI().getRawQuery());
                if ("POST".equals(ex.getRequestMethod())) {
                    q.putAll(params(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
                }
                Object answer = answer(path, q);
                JsonObject env = new JsonObject();
                env.addProperty("code", answer == null ? 404 : 200);
                env.addProperty("msg", answer == null ? "none" : "ok");
                if (answer != null) {
                    env.add("data", answer instanceof JsonElement ? (JsonElement) answer : new Gson().toJsonTree(answer));
                }
                String json = new Gson().toJson(env).replace("{host}", host);
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json", "{\"code\":500,\"msg\":\"server error\"}".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The data of an API path, or null for the "none" answer (unknown path, area or item). */
    private Object answer(String path, Map<String, String> q) {
        switch (path) {
            case "/area/list": {
                JsonObject rec = new JsonObject();
                JsonArray hot = new JsonArray();
                for (JsonObject d : districts) {
                    if (d.has("hot")) {
                        hot.add(bean(d));
                    }
                }
                rec.add("hotList", hot);
                rec.add("chnList", children(0));
                return rec;
            }
            case "/area/detail": {
                JsonArray list = children(toInt(q.get("parentId")));
                if (list.size() == 0) {
                    return null;
                }
                JsonObject rec = new JsonObject();
                rec.add("chnList", list);
                return rec;
            }
            case "/area/adcode":
                for (JsonObject d : districts) {
                    if (d.get("adcode").getAsString().equals(q.get("adcode"))) {
                        return bean(d);
                    }
                }
                return null;
            case "/area/search": {
                String text = q.get("text") == null ? "" : q.get("text").trim();
                JsonArray list = new JsonArray();
                for (JsonObject d : districts) {
                    if (!text.isEmpty() && position(d, " ").contains(text)) {
                        list.add(bean(d));
                    }
                }
                return list;
            }
            case "/ad/list": {
                String pos = q.get("position");
                JsonArray list = new JsonArray();
                for (JsonElement ad : data.getAsJsonArray("ads")) {
                    if (pos == null || pos.equals(ad.getAsJsonObject().get("postitionType").getAsString())) {
                        list.add(ad);
                    }
                }
                return list.size() == 0 ? null : list;
            }
            case "/app/update": {
                JsonObject rec = data.getAsJsonObject("update").deepCopy();
                rec.addProperty("androidVersion", version);
                return rec;
            }
            case "/feedback": {
                String content = q.get("content");
                if (content == null || content.trim().isEmpty()) {
                    return null;
                }
                feedback.add(content);
                return "ok";
            }
            case "/weather/video":
                return data.get("video");
            case "/air/ranking":
                return "0".equals(q.get("type")) || "1".equals(q.get("type")) ? ranking("1".equals(q.get("type"))) : null;
            default:
        }
        JsonObject d = district(q.get("location"));
        if (d == null && "/weather/home".equals(path) && q.get("latitude") != null && q.get("longitude") != null) {
            d = nearest(toDouble(q.get("latitude")), toDouble(q.get("longitude")));
        }
        if (d == null) {
            return null;
        }
        switch (path) {
            case "/weather/home":
                return home(d);
            case "/weather/life":
                return life(d);
            case "/air/info":
                return air(d);
            case "/air/rankingShare":
                return rankingShare(d);
            default:
                return null;
        }
    }

    private static Map<String, String> params(String query) {
        Map<String, String> map = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                try {
                    map.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                            i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                } catch (IOException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        return map;
    }

    /** Images are small generated PNGs (colour from the name), other files a few bytes. */
    private static void file(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("/img/")) {
            BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
            for (int x = 0; x < 16; x++) {
                for (int y = 0; y < 16; y++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            send(ex, 200, "image/png", out.toByteArray());
        } else if (path.startsWith("/page/")) {
            send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>" + path.substring(6) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/octet-stream", ("stand-in file " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- areas

    private JsonObject district(String code) {
        for (JsonObject d : districts) {
            if (d.get("code").getAsString().equals(code)) {
                return d;
            }
        }
        return null;
    }

    private JsonObject nearest(double lat, double lon) {
        JsonObject best = null;
        double min = Double.MAX_VALUE;
        for (JsonObject d : districts) {
            double dist = Math.pow(d.get("lat").getAsDouble() - lat, 2) + Math.pow(d.get("lon").getAsDouble() - lon, 2);
            if (dist < min) {
                min = dist;
                best = d;
            }
        }
        return best;
    }

    private JsonArray children(int parentId) {
        JsonArray list = new JsonArray();
        for (JsonObject area : areas.values()) {
            if (parents.get(area.get("id").getAsInt()) == parentId) {
                list.add(bean(area));
            }
        }
        return list;
    }

    /** Names from the province down to the area, e.g. "浙江 杭州 西湖" (repeats like 北京 北京 are dropped). */
    private String position(JsonObject area, String sep) {
        List<String> names = new ArrayList<>();
        for (int id = area.get("id").getAsInt(); id != 0; id = parents.get(id)) {
            String n = areas.get(id).get("name").getAsString();
            if (!names.contains(n)) {
                names.add(0, n);
            }
        }
        return String.join(sep, names);
    }

    private JsonObject city(JsonObject d) {
        return areas.get(parents.get(d.get("id").getAsInt()));
    }

    /** AreaRec.AreaBean; only districts carry an areaCode (others open their children). */
    private JsonObject bean(JsonObject area) {
        JsonObject bean = new JsonObject();
        int id = area.get("id").getAsInt();
        bean.addProperty("id", id);
        bean.addProperty("parentId", parents.get(id));
        bean.addProperty("areaName", area.get("name").getAsString());
        bean.addProperty("adcode", area.get("adcode").getAsString());
        bean.addProperty("areaShortPosition", position(area, " "));
        bean.addProperty("areaPosition", position(area, ""));
        if (area.has("code")) {
            bean.addProperty("areaCode", area.get("code").getAsString());
            bean.addProperty("belongCity", city(area).get("name").getAsString());
            bean.addProperty("hotCity", area.has("hot") ? "1" : "0");
            bean.addProperty("latitude", area.get("lat").getAsString());
            bean.addProperty("longitude", area.get("lon").getAsString());
        }
        return bean;
    }

    // ---------------------------------------------------------------- weather

    private static int wobble(JsonObject d, int i) {
        return Math.floorMod(d.get("id").getAsInt() * 7 + i * 13, 5) - 2;
    }

    private static String fmt(String pattern, Calendar c) {
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    private static Calendar day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c;
    }

    private static String quality(int aqi) {
        return aqi <= 50 ? "优" : aqi <= 100 ? "良" : aqi <= 150 ? "轻度" : aqi <= 200 ? "中度" : aqi <= 300 ? "重度" : "严重";
    }

    private static String airText(int aqi) {
        return aqi <= 50 ? "空气很好，适合户外活动" : aqi <= 100 ? "空气良好，可以正常外出" : "空气较差，敏感人群减少外出";
    }

    private String code(JsonObject d, int dayOffset) {
        String[] p = d.get("p").getAsString().split(",");
        return p[Math.floorMod(dayOffset, p.length)];
    }

    private String text(String code) {
        return data.getAsJsonObject("codes").get(code).getAsString();
    }

    private static int high(JsonObject d, int dayOffset) {
        return d.get("t").getAsInt() + 3 + wobble(d, dayOffset);
    }

    private static int low(JsonObject d, int dayOffset) {
        return high(d, dayOffset) - 7 - Math.abs(wobble(d, dayOffset + 1));
    }

    private static int aqi(JsonObject d, int offset) {
        return Math.max(10, d.get("aqi").getAsInt() + 4 * wobble(d, offset));
    }

    private static String name(JsonObject d) {
        return d.get("name").getAsString();
    }

    private void share(JsonObject o, String title, String text) {
        o.addProperty("share_title", title);
        o.addProperty("share_text", text);
        o.addProperty("sms_share_text", text + " 详情：{host}/page/share.html");
        o.addProperty("sms_share_url", "{host}/page/share.html");
    }

    private JsonObject home(JsonObject d) {
        JsonObject rec = new JsonObject();
        rec.add("weather_now", now(d));
        JsonObject days = new JsonObject();
        JsonArray daily = new JsonArray();
        for (int i = 0; i < 15; i++) {
            daily.add(daily(d, i));
        }
        days.add("daily", daily);
        days.addProperty("last_update", fmt("yyyy-MM-dd HH:00", day(0)));
        rec.add("future_daily15", days);
        rec.add("weather_alarm", warnings(d));
        rec.add("grid_minutely", minutely(d));
        rec.add("future_hourly24", hours(d, 0));
        rec.add("tomorrow_hourly24", hours(d, 1));
        rec.add("after_tomorrow_hourly24", hours(d, 2));
        return rec;
    }

    /** WeatherRec: the current hour of today. */
    private JsonObject now(JsonObject d) {
        String code = code(d, 0);
        int hour = day(0).get(Calendar.HOUR_OF_DAY);
        int t = temperature(d, 0, hour);
        int aqi = aqi(d, 0);
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("icon", code);
        o.addProperty("text", text(code));
        o.addProperty("temperature", String.valueOf(t));
        o.addProperty("feels_like", String.valueOf(t + (d.get("hum").getAsInt() > 70 ? 2 : -1)));
        o.addProperty("humidity", d.get("hum").getAsString());
        o.addProperty("pressure", String.valueOf(1010 + wobble(d, 3) * 3));
        o.addProperty("visibility", RAIN.contains(code) ? "5" : "18");
        o.addProperty("clouds", "0".equals(code) ? "5" : "70");
        o.addProperty("sunscreen", "0".equals(code) ? "紫外线强，注意防晒" : "紫外线弱，无需防晒");
        o.addProperty("wind_direction", d.get("wd").getAsString());
        o.addProperty("wind_direction_degree", String.valueOf(90 + wobble(d, 4) * 30));
        o.addProperty("wind_scale", d.get("ws").getAsString());
        o.addProperty("wind_speed", String.valueOf(d.get("ws").getAsInt() * 4 + 2));
        o.addProperty("last_update", fmt("yyyy-MM-dd HH:00", day(0)));
        o.addProperty("yesterday_temperature", low(d, -1) + "~" + high(d, -1) + "℃");
        o.addProperty("today_temperature", low(d, 0) + "~" + high(d, 0) + "℃");
        o.addProperty("aqi", String.valueOf(aqi));
        o.addProperty("quality", quality(aqi));
        o.addProperty("air_text", airText(aqi));
        o.addProperty("background_image", "{host}/img/bg_" + code + ".png");
        return o;
    }

    /** WeatherDayItemRec of today + offset (-1 = yesterday). */
    private JsonObject daily(JsonObject d, int offset) {
        Calendar c = day(offset);
        String code = code(d, offset);
        int aqi = aqi(d, offset);
        JsonObject o = new JsonObject();
        o.addProperty("date", fmt("yyyy-MM-dd", c));
        o.addProperty("dateStr", fmt("MM/dd", c));
        o.addProperty("week_day", offset == -1 ? "昨天" : offset == 0 ? "今天" : offset == 1 ? "明天" : WEEK[c.get(Calendar.DAY_OF_WEEK) - 1]);
        o.addProperty("code", code);
        o.addProperty("icon", code);
        o.addProperty("text", text(code));
        o.addProperty("high", String.valueOf(high(d, offset)));
        o.addProperty("low", String.valueOf(low(d, offset)));
        o.addProperty("precip", RAIN.contains(code) ? "80" : "0");
        o.addProperty("sunrise", "06:0" + (wobble(d, offset) + 2));
        o.addProperty("sunset", "18:4" + (wobble(d, offset) + 2));
        o.addProperty("wind_direction", d.get("wd").getAsString());
        o.addProperty("wind_direction_degree", String.valueOf(90 + wobble(d, offset) * 30));
        o.addProperty("wind_scale", String.valueOf(Math.max(1, d.get("ws").getAsInt() + wobble(d, offset + 2) / 2)));
        o.addProperty("wind_speed", String.valueOf(d.get("ws").getAsInt() * 4 + 2));
        o.addProperty("aqi", String.valueOf(aqi));
        o.addProperty("quality", quality(aqi));
        o.addProperty("air_text", airText(aqi));
        share(o, name(d) + fmt("M月d日", c) + "天气", name(d) + fmt("M月d日", c) + text(code) + "，" + low(d, offset) + "~" + high(d, offset) + "℃，空气" + quality(aqi));
        return o;
    }

    /** Highest at 15:00, lowest at 03:00. */
    private static int temperature(JsonObject d, int dayOffset, int hour) {
        double k = (1 - Math.cos((hour - 3) / 12.0 * Math.PI)) / 2;
        return (int) Math.round(low(d, dayOffset) + (high(d, dayOffset) - low(d, dayOffset)) * k);
    }

    /** The 24 hours (00:00 to 23:00) of today + dayOffset. */
    private JsonArray hours(JsonObject d, int dayOffset) {
        JsonArray list = new JsonArray();
        Calendar c = day(dayOffset);
        String code = code(d, dayOffset);
        for (int h = 0; h < 24; h++) {
            c.set(Calendar.HOUR_OF_DAY, h);
            int aqi = aqi(d, dayOffset) + (h % 6) * 2;
            JsonObject o = new JsonObject();
            o.addProperty("hour", String.format(Locale.ROOT, "%02d:00", h));
            o.addProperty("time", fmt("yyyy-MM-dd HH:00", c));
            o.addProperty("code", code);
            o.addProperty("icon", code);
            o.addProperty("text", text(code));
            o.addProperty("temperature", String.valueOf(temperature(d, dayOffset, h)));
            o.addProperty("humidity", d.get("hum").getAsString());
            o.addProperty("wind_direction", d.get("wd").getAsString());
            o.addProperty("wind_speed", String.valueOf(d.get("ws").getAsInt() * 4 + 2));
            o.addProperty("aqi", String.valueOf(aqi));
            o.addProperty("quality", quality(aqi));
            list.add(o);
        }
        return list;
    }

    private static final String[] DEGREE = {"蓝色", "Ⅳ级（一般）", "黄色", "Ⅲ级（较重）", "橙色", "Ⅱ级（严重）", "红色", "Ⅰ级（特别严重）"};

    private JsonArray warnings(JsonObject d) {
        JsonArray list = new JsonArray();
        if (!d.has("warn")) {
            return list;
        }
        for (JsonElement e : d.getAsJsonArray("warn")) {
            JsonObject w = e.getAsJsonObject();
            String type = w.get("type").getAsString();
            String level = w.get("level").getAsString();
            String degree = "";
            for (int i = 0; i < DEGREE.length; i += 2) {
                if (DEGREE[i].equals(level)) {
                    degree = DEGREE[i + 1];
                }
            }
            String title = name(d) + "气象台发布" + type + level + "预警";
            JsonObject o = new JsonObject();
            o.addProperty("pub_date", fmt("yyyy-MM-dd HH:00", day(0)));
            o.addProperty("type", type);
            o.addProperty("level", level);
            o.addProperty("degree", degree);
            o.addProperty("title", title);
            o.addProperty("description", w.get("desc").getAsString());
            share(o, title, title + "：" + w.get("desc").getAsString());
            list.add(o);
        }
        return list;
    }

    /** RainMinRec: 120 minutes of precipitation (whole numbers); last_update in epoch milliseconds. */
    private JsonObject minutely(JsonObject d) {
        boolean rain = RAIN.contains(code(d, 0));
        JsonArray p = new JsonArray();
        for (int m = 0; m < 120; m++) {
            p.add(rain ? String.valueOf(Math.round(2 + 6 * Math.sin(Math.PI * m / 120))) : "0");
        }
        JsonObject o = new JsonObject();
        o.addProperty("text", rain ? name(d) + "未来两小时有" + text(code(d, 0)) + "，出门记得带伞" : name(d) + "未来两小时不会下雨");
        o.addProperty("last_update", String.valueOf(System.currentTimeMillis()));
        o.add("precipitation", p);
        return o;
    }

    // ---------------------------------------------------------------- life index

    private JsonObject life(JsonObject d) {
        String code = code(d, 0);
        int t = temperature(d, 0, day(0).get(Calendar.HOUR_OF_DAY));
        int aqi = aqi(d, 0);
        boolean rain = RAIN.contains(code);
        boolean sunny = "0".equals(code);
        String wear = t <= 5 ? "羽绒服" : t <= 12 ? "棉衣" : t <= 18 ? "外套" : t <= 24 ? "薄外套" : t <= 28 ? "短袖" : "清凉夏装";
        JsonObject rec = new JsonObject();
        JsonArray calendar = new JsonArray();
        JsonArray lunar = data.getAsJsonArray("calendar");
        for (int i = 0; i < 3; i++) {
            JsonArray l = lunar.get((day(i).get(Calendar.DAY_OF_YEAR)) % lunar.size()).getAsJsonArray();
            JsonObject c = new JsonObject();
            c.addProperty("lunar_month_name", l.get(0).getAsString());
            c.addProperty("lunar_day_name", l.get(1).getAsString());
            c.addProperty("yi", l.get(2).getAsString());
            c.addProperty("ji", l.get(3).getAsString());
            calendar.add(c);
        }
        rec.add("calendar", calendar);
        rec.add("weather", suggestion(d, "dressing", "建议穿" + wear, "今天" + low(d, 0) + "~" + high(d, 0) + "℃，" + text(code) + "，建议穿" + wear + "。"));
        if (city(d).has("limit")) {
            int dow = day(0).get(Calendar.DAY_OF_WEEK);
            JsonObject limit = new JsonObject();
            boolean weekend = dow == Calendar.SATURDAY || dow == Calendar.SUNDAY;
            limit.addProperty("memo", weekend ? "今日不限行" : "今日限行尾号");
            JsonArray plates = new JsonArray();
            if (!weekend) {
                plates.add(String.valueOf(dow - 1));
                plates.add(String.valueOf((dow + 4) % 10));
            }
            limit.add("plates", plates);
            rec.add("todayLimit", limit);
        }
        JsonArray list = new JsonArray();
        list.add(suggestion(d, "dressing", "穿衣 " + wear, "建议穿" + wear + "。"));
        list.add(suggestion(d, "uv", sunny ? "紫外线 强" : rain ? "紫外线 最弱" : "紫外线 中等", sunny ? "外出请涂抹防晒霜。" : "紫外线不强，无需特别防护。"));
        list.add(suggestion(d, "carwash", rain ? "洗车 不宜" : "洗车 适宜", rain ? "有降雨，不宜洗车。" : "天气较好，适合洗车。"));
        list.add(suggestion(d, "sport", rain || aqi > 150 ? "运动 较不宜" : "运动 适宜", rain || aqi > 150 ? "建议室内运动。" : "适合户外运动。"));
        list.add(suggestion(d, "flu", high(d, 0) - low(d, 0) >= 10 ? "感冒 较易发" : "感冒 少发", "昼夜温差" + (high(d, 0) - low(d, 0)) + "℃，注意增减衣物。"));
        list.add(suggestion(d, "airing", rain ? "晾晒 不宜" : sunny ? "晾晒 极适宜" : "晾晒 适宜", rain ? "有降雨，不宜晾晒。" : "适合晾晒衣物。"));
        list.add(suggestion(d, "comfort", t >= 18 && t <= 26 ? "舒适度 舒适" : t < 18 ? "舒适度 较凉" : "舒适度 较热", "体感温度" + t + "℃。"));
        list.add(suggestion(d, "allergy", d.get("hum").getAsInt() > 70 ? "过敏 易发" : "过敏 不易发", "湿度" + d.get("hum").getAsString() + "%。"));
        rec.add("suggestionList", list);
        rec.addProperty("airDetail", name(d) + "今天空气" + quality(aqi) + "，AQI " + aqi + "，" + airText(aqi));
        rec.add("weatherNow", now(d));
        JsonArray daily = new JsonArray();
        daily.add(daily(d, -1));
        daily.add(daily(d, 0));
        rec.add("daily", daily);
        return rec;
    }

    private JsonObject suggestion(JsonObject d, String code, String brief, String details) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("brief", brief);
        o.addProperty("details", details);
        o.addProperty("logoImg", "{host}/img/life_" + code + ".png");
        o.addProperty("liveImg", "{host}/img/live_" + code + ".png");
        o.addProperty("share_title", name(d) + "生活指数");
        o.addProperty("share_text", name(d) + "今日" + brief + "：" + details);
        o.addProperty("sms_share_text", name(d) + "今日" + brief + "：" + details + " {host}/page/life.html");
        o.addProperty("share_url", "{host}/page/life.html");
        return o;
    }

    // ---------------------------------------------------------------- air

    /** AirDataRec / AirRec: now (air_now), the next 24 hours (aqi_hourly) and 7 days (aqi_daily). */
    private JsonObject air(JsonObject d) {
        int aqi = aqi(d, 0);
        Calendar now = day(0);
        JsonObject city = new JsonObject();
        city.addProperty("aqi", String.valueOf(aqi));
        city.addProperty("quality", quality(aqi));
        city.addProperty("primary_pollutant", aqi > 50 ? "PM2.5" : "");
        city.addProperty("last_update", fmt("yyyyMMddHH0000", now));
        JsonObject pollutants = data.getAsJsonObject("pollutants");
        double[] values = {aqi * 0.65, aqi * 1.1, 6 + aqi / 20.0, 15 + aqi / 5.0, 0.4 + aqi / 200.0, 40 + aqi / 3.0};
        String[] keys = {"pm25", "pm10", "so2", "no2", "co", "o3"};
        for (int i = 0; i < keys.length; i++) {
            JsonArray p = pollutants.getAsJsonArray(keys[i]);
            city.addProperty(keys[i], "co".equals(keys[i]) ? String.format(Locale.ROOT, "%.1f", values[i]) : String.valueOf(Math.round(values[i])));
            city.addProperty(keys[i] + "Index", String.valueOf(Math.round("co".equals(keys[i]) ? values[i] * 25 : values[i] * 0.9)));
            city.addProperty(keys[i] + "Unit", p.get(0).getAsString());
            city.addProperty(keys[i] + "Model", p.get(1).getAsString());
        }
        JsonObject detail = new JsonObject();
        detail.add("city", city);
        JsonObject airNow = new JsonObject();
        airNow.add("air", detail);
        airNow.addProperty("last_update", fmt("yyyyMMddHH0000", now));

        JsonArray hourly = new JsonArray();
        for (int h = 0; h < 24; h++) {
            JsonObject o = new JsonObject();
            o.addProperty("hour", String.format(Locale.ROOT, "%02d", (now.get(Calendar.HOUR_OF_DAY) + h) % 24));
            o.addProperty("aqi", String.valueOf(aqi + wobble(d, h) * 3));
            hourly.add(o);
        }
        JsonArray daily = new JsonArray();
        for (int i = 0; i < 7; i++) {
            Calendar c = day(i);
            int a = aqi(d, i);
            JsonObject o = new JsonObject();
            o.addProperty("date", fmt("yyyyMMdd000000", c));
            o.addProperty("aqi", String.valueOf(a));
            share(o, name(d) + "空气质量", name(d) + fmt("M月d日", c) + "空气" + quality(a) + "，AQI " + a + "，" + airText(a));
            daily.add(o);
        }
        JsonObject rec = new JsonObject();
        rec.add("air_now", airNow);
        rec.add("aqi_hourly", wrap("hourly", hourly));
        rec.add("aqi_daily", wrap("daily", daily));
        return rec;
    }

    private static JsonObject wrap(String name, JsonArray list) {
        JsonObject o = new JsonObject();
        o.add(name, list);
        return o;
    }

    /** AirRankingRec per city (mean aqi of its districts): ascending for type "0", descending for "1". */
    private List<JsonObject> ranking(boolean worstFirst) {
        Map<String, int[]> sums = new LinkedHashMap<>();
        for (JsonObject d : districts) {
            int[] s = sums.computeIfAbsent(name(city(d)), k -> new int[2]);
            s[0] += aqi(d, 0);
            s[1]++;
        }
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, int[]> e : sums.entrySet()) {
            int aqi = e.getValue()[0] / e.getValue()[1];
            JsonObject o = new JsonObject();
            o.addProperty("area", e.getKey());
            o.addProperty("aqi", String.valueOf(aqi));
            o.addProperty("quality", quality(aqi));
            list.add(o);
        }
        Comparator<JsonObject> byAqi = Comparator.comparingInt(o -> o.get("aqi").getAsInt());
        list.sort(worstFirst ? byAqi.reversed() : byAqi);
        return list;
    }

    /** RinkingShareData: the rank of the area's city in the best-first ranking. */
    private JsonObject rankingShare(JsonObject d) {
        List<JsonObject> list = ranking(false);
        String cityName = name(city(d));
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).get("area").getAsString().equals(cityName)) {
                JsonObject o = new JsonObject();
                share(o, "空气质量排行榜", cityName + "今日空气质量在" + list.size() + "个城市中排名第" + (i + 1)
                        + "，AQI " + list.get(i).get("aqi").getAsString() + "，" + list.get(i).get("quality").getAsString());
                return o;
            }
        }
        return null;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static double toDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }
}
