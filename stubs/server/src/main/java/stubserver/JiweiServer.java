// Stands in for the app's backend (news, 党纪, education, reporting, user centre, question banks, contest, push):
// a small HTTP server on 127.0.0.1 that answers every call of http/HttpInterface, the two URLs of push/IntentService
// and the Getui stand-in's getui/send and getui/poll from the files in stubs/server/data and its own state.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class JiweiServer {

    public static final int DEFAULT_PORT = 8765;
    private static JiweiServer instance;

    // ---- what the server stores (tests read these through the methods at the end) ----

    public static class User {
        public String uid, account, mobile, password, nickname = "", pic = "", org_code = "", org_name = "", areaid;
        public int sex = -1;
        public List<Platform> platform = new ArrayList<>();
    }

    public static class Platform {
        public String uid, platform, platformid;
    }

    public static class Upload {
        public String name, filename, type;
        public byte[] bytes;
    }

    public static class Report {
        public String kind, code, progress;
        public Map<String, String> fields = new LinkedHashMap<>();
        public List<Upload> files = new ArrayList<>();
    }

    public static class Booking {
        public String kind;
        public Map<String, String> fields = new LinkedHashMap<>();
    }

    public static class ExamResult {
        public String uid, tikuid, jilu;
        public float fenshu;
    }

    public static class ContestResult {
        public String uid, jilu, date;
        public int score, ms;
    }

    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    static class Req {
        final Map<String, String> p = new HashMap<>();
        final List<Upload> files = new ArrayList<>();

        String get(String k) {
            return p.get(k);
        }

        String need(String k) {
            String v = p.get(k);
            if (v == null || v.isEmpty()) throw new Fail("缺少参数 " + k);
            return v;
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final int port;
    private final Path data;
    private final Path banksDir;
    private final HttpServer http;

    private final JsonObject content;
    private final List<JsonObject> channels = new ArrayList<>();
    private final List<JsonObject> articles = new ArrayList<>();
    private final JsonObject blocks;
    private final List<JsonObject> areas = new ArrayList<>();
    private final List<JsonObject> exams = new ArrayList<>();
    private final JsonObject contest;
    private String advKind;

    private final List<User> users = new ArrayList<>();
    private final Map<String, String> smsCodes = new LinkedHashMap<>();
    private final List<Report> reports = new ArrayList<>();
    private final List<Booking> bookings = new ArrayList<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final List<ExamResult> examResults = new ArrayList<>();
    private final List<ContestResult> contestResults = new ArrayList<>();
    private final Map<String, int[]> daily = new HashMap<>();   // uid|date -> {attempts used, shared}
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Map<String, String> pushClients = new LinkedHashMap<>();  // clientid -> uid
    private final Map<String, List<String>> pushQueues = new HashMap<>();
    private final Map<String, String> queries = new HashMap<>();   // route -> raw URL query of its last request
    private final List<String> pushWaiting = new ArrayList<>();
    private int nextUid = 1, nextId = 1;

    public JiweiServer(int port) throws Exception {
        this.port = port;
        data = dataDir();
        JsonObject news = read("news.json");
        for (JsonElement e : news.getAsJsonArray("channels")) channels.add(e.getAsJsonObject());
        for (JsonElement e : news.getAsJsonArray("articles")) articles.add(e.getAsJsonObject());
        blocks = news.getAsJsonObject("blocks");
        content = read("content.json");
        leaves(content.getAsJsonObject("dangji"));
        advKind = s(content.getAsJsonObject("adv"), "current");

        banksDir = Files.createTempDirectory("jiwei-banks");
        banksDir.toFile().deleteOnExit();
        JsonObject banks = read("banks.json");
        for (JsonElement e : banks.getAsJsonArray("exams")) {
            JsonObject b = e.getAsJsonObject();
            b.addProperty("md5", buildBank(s(b, "sql"), s(b, "id") + ".db"));
            exams.add(b);
        }
        contest = banks.getAsJsonObject("contest");
        contest.addProperty("md5", buildBank(s(contest, "sql"), "zhishi_" + s(contest, "id") + ".db"));

        JsonObject seed = read("seed.json");
        for (JsonElement e : seed.getAsJsonArray("areas")) areas.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = gson.fromJson(e, User.class);
            for (Platform pl : u.platform) pl.uid = u.uid;
            users.add(u);
            nextUid = Math.max(nextUid, Integer.parseInt(u.uid) + 1);
        }
        for (JsonElement e : seed.getAsJsonArray("contest")) contestResults.add(gson.fromJson(e, ContestResult.class));
        for (JsonElement e : seed.getAsJsonArray("exams")) examResults.add(gson.fromJson(e, ExamResult.class));
        for (JsonElement e : seed.getAsJsonArray("reports")) reports.add(gson.fromJson(e, Report.class));

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "jiwei-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        System.out.println("[服务] " + baseUrl() + " 数据 " + data);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("jiwei.port", DEFAULT_PORT);
        JiweiServer server = new JiweiServer(port);
        System.out.println("命令: push <json> | pushnews <newsId> | adv image|video|quiz|none | progress <查询码> <进度> | codes | quit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String[] w = line.trim().split("\\s+", 3);
            try {
                switch (w[0]) {
                    case "push": server.push(line.trim().substring(4).trim()); break;
                    case "pushnews": server.pushNews(w[1]); break;
                    case "adv": server.setAdv(w[1]); break;
                    case "progress": server.setReportProgress(w[1], w[2]); break;
                    case "codes": System.out.println(server.smsCodes); break;
                    case "quit": System.exit(0); break;
                    case "": break;
                    default: System.out.println("未知命令: " + w[0]);
                }
            } catch (RuntimeException e) {
                System.out.println("命令失败: " + e);
            }
        }
    }

    /**
     * Tests: one server per JVM on 127.0.0.1:8765 (or -Djiwei.port). A Robolectric sandbox loads this class in its own
     * class loader, so a server started from another sandbox is stopped and this one takes the port over.
     */
    public static synchronized JiweiServer startOnce() {
        if (instance == null) {
            try {
                Object other = System.getProperties().get("stubserver.http");
                if (other instanceof HttpServer) ((HttpServer) other).stop(0);
                instance = new JiweiServer(Integer.getInteger("jiwei.port", DEFAULT_PORT));
                System.getProperties().put("stubserver.http", instance.http);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            Req req = parse(ex);
            String[] seg = path.replaceAll("/+$", "").split("/");
            String route = seg.length >= 2 ? seg[seg.length - 2] + "/" + seg[seg.length - 1] : path;
            JsonObject env = new JsonObject();
            try {
                Object answer;
                synchronized (this) {
                    queries.put(route, String.valueOf(ex.getRequestURI().getRawQuery()));
                    answer = api(route, req);
                }
                env.addProperty("status", 1);
                env.addProperty("msg", "ok");
                env.add("data", gson.toJsonTree(answer));
            } catch (RuntimeException f) {
                if (!(f instanceof Fail)) f.printStackTrace();
                env.addProperty("status", 0);
                env.addProperty("msg", f instanceof Fail ? f.getMessage() : String.valueOf(f));
                env.add("data", JsonNull.INSTANCE);
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        query(ex.getRequestURI().getRawQuery(), req);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, attr(type, "boundary"), req);
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            query(new String(body, StandardCharsets.UTF_8), req);
        }
        return req;
    }

    private static void query(String raw, Req req) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            req.p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Text parts go to the parameters, parts with a filename (file[0], file[1], …, pic) to the uploads. */
    private static void multipart(byte[] body, String boundary, Req req) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || head < 0 || head > next) break;
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] bytes = Arrays.copyOfRange(body, head + 4, next - 2);
            String name = attr(headers, "name"), filename = attr(headers, "filename");
            if (filename == null) {
                req.p.put(name, new String(bytes, StandardCharsets.UTF_8));
            } else {
                Upload up = new Upload();
                up.name = name;
                up.filename = filename;
                Matcher m = Pattern.compile("(?im)^content-type:\\s*(\\S+)").matcher(headers);
                up.type = m.find() ? m.group(1) : "application/octet-stream";
                up.bytes = bytes;
                req.files.add(up);
            }
            pos = next;
        }
    }

    private static String attr(String header, String key) {
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + key + "=\"?([^\";]*)\"?").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private void serveFile(HttpExchange ex, String rel) throws IOException {
        byte[] body = null;
        String name = rel.substring(rel.lastIndexOf('/') + 1);
        if (rel.startsWith("news/") || rel.startsWith("example/")) {
            body = page(rel.startsWith("news/"), name.replace(".html", ""));
        } else if (rel.startsWith("upload/")) {
            synchronized (this) {
                Upload up = uploads.get(name);
                if (up != null) body = up.bytes;
            }
        } else {
            Path f = (rel.startsWith("banks/") ? banksDir.resolve(name) : data.resolve("files").resolve(rel)).normalize();
            if ((f.startsWith(banksDir) || f.startsWith(data.resolve("files"))) && Files.isRegularFile(f)) body = Files.readAllBytes(f);
        }
        if (body == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("not found: " + rel).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = Map.of("png", "image/png", "jpg", "image/jpeg", "jpeg", "image/jpeg", "mp4", "video/mp4",
                "html", "text/html; charset=utf-8").getOrDefault(ext, "application/octet-stream");
        send(ex, 200, type, body);
    }

    /** The page behind an article's or a case's linkUrl; appshare() hands title, summary and image to the app's bridge. */
    private synchronized byte[] page(boolean isNews, String id) {
        JsonObject a = isNews ? article(id) : example(id);
        if (a == null) return null;
        String title = s(a, "title"), img = abs(isNews ? s(a, "guideImage") : s(a, "pic")), video = s(a, "video");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title><script>function appshare(f){if(window.app&&app.shareArguments)app.shareArguments("
                + gson.toJson(title) + "," + gson.toJson(isNews ? s(a, "abs") : title) + "," + gson.toJson(img) + ");}</script></head><body>"
                + "<h3>" + title + "</h3><p>" + s(a, "source") + " " + s(a, "pubDate") + "</p>"
                + (video.isEmpty() ? "" : "<video src=\"" + abs(video) + "\" controls width=\"100%\"></video>")
                + "<div class=\"content\">" + s(a, "content") + "</div></body></html>";
        return html.getBytes(StandardCharsets.UTF_8);
    }

    // ---- the API: routed on the path's last two segments ----

    private Object api(String route, Req r) {
        switch (route) {
            // news
            case "News/getChannels": {
                JsonArray out = new JsonArray();
                for (JsonObject c : channels) {
                    if (!c.get("tab").getAsBoolean()) continue;
                    JsonObject o = c.deepCopy();
                    o.remove("tab");
                    out.add(o);
                }
                return out;
            }
            case "News/getNews": {
                String channel = r.need("channelid"), last = r.get("last_newsid");
                int type = num(r.get("news_type"), 0), count = num(r.get("page_count"), 20);
                List<JsonObject> list = articles.stream().filter(a -> s(a, "channelId").equals(channel)
                        && (type == 0 || a.get("newsType").getAsInt() == type)).collect(Collectors.toList());
                return page(list, last, "newsId", count).stream().map(this::newsItem).collect(Collectors.toList());
            }
            case "News/getBlockNews": {
                List<JsonObject> out = new ArrayList<>();
                JsonArray ids = blocks.getAsJsonArray(r.need("guideid"));
                if (ids != null) for (JsonElement id : ids) out.add(newsItem(article(id.getAsString())));
                return out;
            }
            case "News/getNewsInfo": {
                JsonObject a = article(r.need("newsid"));
                if (a == null) throw new Fail("新闻不存在");
                JsonObject o = newsItem(a);
                String video = s(a, "video");
                o.addProperty("content", (video.isEmpty() ? "" : "<video src=\"" + abs(video) + "\" controls width=\"100%\"></video>") + s(a, "content"));
                JsonArray rel = new JsonArray();
                if ("true".equals(r.get("related"))) {
                    for (JsonObject x : related(a)) {
                        JsonObject l = new JsonObject();
                        for (String k : new String[]{"newsId", "title", "pubDate", "source"}) l.addProperty(k, s(x, k));
                        l.addProperty("guideImage", abs(s(x, "guideImage")));
                        rel.add(l);
                    }
                }
                o.add("relatedNews", rel);
                return o;
            }
            case "Adv/getAdv": {
                JsonObject o = content.getAsJsonObject("adv").getAsJsonObject(advKind).deepCopy();
                String target = s(o, "targetid");
                o.addProperty("targetid", target.isEmpty() || target.startsWith("http") ? target : abs(target));
                Path f = data.resolve(s(o, "path"));
                o.addProperty("hash", s(o, "path").isEmpty() || !Files.isRegularFile(f) ? "" : md5(f));
                return o;
            }
            case "Push/bindClientid": {
                String cid = r.need("clientid");
                pushQueue(cid);
                pushClients.put(cid, r.get("uid") == null ? "" : r.get("uid"));
                return "";
            }
            case "getui/send":
                return push(r.need("payload"));
            // Getui itself delivers transmit messages to its SDK over its own connection; here a
            // client only gets them by polling this route, which hands over and empties its queue.
            case "getui/poll": {
                List<String> q = pushQueue(r.need("clientid"));
                List<String> out = new ArrayList<>(q);
                q.clear();
                return out;
            }

            // 党纪
            case "inter/gettype": {
                JsonArray out = new JsonArray();
                out.add(content.getAsJsonObject("dangji"));
                return out;
            }
            case "inter/getlawlist": {
                String code = r.get("code"), title = r.get("title");
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : content.getAsJsonArray("laws")) {
                    JsonObject l = e.getAsJsonObject();
                    if ((code == null || s(l, "code").startsWith(code)) && (title == null || s(l, "title").contains(title))) list.add(l);
                }
                return page(list, r.get("sid"), "id", 4).stream().map(l -> {
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"id", "code", "title"}) o.addProperty(k, s(l, k));
                    return o;
                }).collect(Collectors.toList());
            }
            case "inter/getcontent": {
                for (JsonElement e : content.getAsJsonArray("laws")) {
                    JsonObject l = e.getAsJsonObject().deepCopy();
                    if (!s(l, "id").equals(r.need("id"))) continue;
                    l.addProperty("source", "党内法规库");
                    return l;
                }
                throw new Fail("法规不存在");
            }

            // education
            case "Example/getList": {
                String kw = r.get("keywords"), tag = r.get("tag");
                boolean recommended = num(r.get("isrecommend"), 0) == 1;
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : content.getAsJsonArray("examples")) {
                    JsonObject x = e.getAsJsonObject();
                    if ((kw == null || s(x, "title").contains(kw) || s(x, "content").contains(kw))
                            && (tag == null || s(x, "tags").contains(tag)) && (!recommended || x.get("isrecommend").getAsInt() == 1)) list.add(x);
                }
                return page(list, r.get("lastid"), "id", num(r.get("pageSize"), 20)).stream().map(x -> {
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"id", "title", "tags"}) o.addProperty(k, s(x, k));
                    o.addProperty("pic", abs(s(x, "pic")));
                    o.addProperty("isrecommend", x.get("isrecommend").getAsInt());
                    return o;
                }).collect(Collectors.toList());
            }
            case "Example/getDetail": {
                JsonObject x = example(r.need("id"));
                if (x == null) throw new Fail("案例不存在");
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "title", "tags", "content"}) o.addProperty(k, s(x, k));
                o.addProperty("apptitle", s(x, "title"));
                o.addProperty("video", abs(s(x, "video")));
                o.addProperty("linkUrl", baseUrl() + "files/example/" + s(x, "id") + ".html");
                return o;
            }
            case "Expert/getExpert": {
                JsonArray out = new JsonArray();
                for (JsonElement e : content.getAsJsonArray("experts")) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    o.addProperty("video", abs(s(o, "video")));
                    out.add(o);
                }
                return out;
            }
            case "Expert/doReport": {
                boolean known = false;
                for (JsonElement e : content.getAsJsonArray("experts")) known |= s(e.getAsJsonObject(), "id").equals(r.get("exid"));
                if (!known) throw new Fail("专家不存在");
                return book("Expert", r);
            }
            case "Base/doReport":
                return book("Base", r);

            // reporting
            case "Config/getSszReadme":
                return content.getAsJsonObject("ssz").getAsJsonObject("readme");
            case "Ssz/getSsz": {
                JsonObject o = new JsonObject();
                o.addProperty("groupname", s(content.getAsJsonObject("ssz"), "groupname"));
                o.add("ssz", content.getAsJsonObject("ssz").getAsJsonArray("teams"));
                return o;
            }
            case "Report/doReport":
            case "Ssz/doReport":
            case "Report3/doReport": {
                Report rep = new Report();
                rep.kind = route.substring(0, route.indexOf('/'));
                rep.code = ("Report".equals(rep.kind) ? "1" : "Ssz".equals(rep.kind) ? "2" : "3")
                        + LocalDate.now().format(DateTimeFormatter.ofPattern("yyMMdd")) + String.format("%03d", nextId++);
                rep.progress = "已受理，正在办理中。";
                rep.fields.putAll(r.p);
                rep.files.addAll(r.files);
                reports.add(rep);
                System.out.println("[举报] " + rep.kind + " 查询码 " + rep.code + " " + rep.fields + " 附件 " + rep.files.size());
                return rep.code;
            }
            case "Report/doSearch":
            case "Ssz/doSearch": {
                String kind = route.substring(0, route.indexOf('/'));
                for (Report rep : reports) {
                    if (rep.kind.equals(kind) && rep.code.equals(r.get("rid"))) {
                        JsonObject o = new JsonObject();
                        o.addProperty("rid", rep.code);
                        o.addProperty("result", rep.progress);
                        return o;
                    }
                }
                throw new Fail("未查询到该查询码");
            }
            case "Lyf/tou":
                feedback.add(new LinkedHashMap<>(r.p));
                System.out.println("[反馈] " + r.p);
                return "提交成功";

            // user centre
            case "Ucenter/sendCode": {
                String mobile = r.need("mobile");
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(mobile, code);
                System.out.println("[短信] " + mobile + " 验证码 " + code);
                return "";
            }
            case "Ucenter/doLogin": {
                String account = r.get("account");
                if (r.get("password") != null) {
                    User u = byAccount(account);
                    if (u == null || !r.get("password").equals(u.password)) throw new Fail("账号或密码错误");
                    return userJson(u);
                }
                if (r.get("yzcode") == null && r.get("loginUserId") != null) {
                    User u = byPlatform(r.need("platform"), r.get("loginUserId"));
                    if (u == null) throw new Fail("-1");
                    return userJson(u);
                }
                checkCode(account, r.get("yzcode"));
                User u = byAccount(account);
                if (u == null) throw new Fail("-1");
                smsCodes.remove(account);
                return userJson(u);
            }
            case "Ucenter/doRegist": {
                String account = r.need("account");
                if (r.get("password") != null) {
                    if (byAccount(account) != null || byAccount(r.get("mobile")) != null) throw new Fail("该账号已注册");
                    User u = newUser(account, r.get("mobile"));
                    u.password = r.get("password");
                    u.org_code = nz(r.get("org_code"));
                    u.org_name = nz(r.get("org_name"));
                    return userJson(u);
                }
                checkCode(account, r.get("yzcode"));
                JsonObject info = r.get("loginUserInfo") == null ? null : JsonParser.parseString(r.get("loginUserInfo")).getAsJsonObject();
                User u = byAccount(account);
                if (u != null && info == null) throw new Fail("该手机号已注册");
                boolean fresh = u == null;
                if (fresh) u = newUser(account, account);
                if (info != null) bind(u, info, fresh);
                smsCodes.remove(account);
                return userJson(u);
            }
            case "Ucenter/getUinfo":
                return userJson(needUser(r));
            case "Ucenter/bindPlatform": {
                User u = needUser(r);
                bind(u, JsonParser.parseString(r.need("loginUserInfo")).getAsJsonObject(), num(r.get("saveUinfo"), 0) == 1);
                return userJson(u);
            }
            case "Ucenter/unbindPlatform": {
                User u = needUser(r);
                if (!u.platform.removeIf(pl -> pl.platform.equals(r.get("platform")) && pl.platformid.equals(r.get("platformid"))))
                    throw new Fail("未绑定该账号");
                return "";
            }
            case "Ucenter/resetMobile": {
                User u = needUser(r);
                String mobile = r.need("mobile");
                checkCode(mobile, r.get("yzcode"));
                User other = byAccount(mobile);
                if (other != null && other != u) throw new Fail("该手机号已被使用");
                u.account = mobile;
                u.mobile = mobile;
                smsCodes.remove(mobile);
                return "";
            }
            case "Ucenter/resetPasswordVerify": {
                User u = byAccount(r.need("account"));
                if (u == null || !r.need("mobile").equals(u.mobile)) throw new Fail("账号与手机号不匹配");
                return u.uid;
            }
            case "Ucenter/doResetPassword":
                needUser(r).password = r.need("password");
                return "";
            case "Ucenter/modifyUinfo": {
                User u = needUser(r);
                if (r.get("nickname") != null) u.nickname = r.get("nickname");
                if (r.get("sex") != null) u.sex = num(r.get("sex"), -1);
                if (r.get("org_code") != null) {
                    u.org_code = r.get("org_code");
                    u.org_name = "";
                } else if (r.get("org_name") != null) {
                    u.org_name = r.get("org_name");
                    u.org_code = "";
                }
                if (r.get("mobile") != null && u.mobile.equals(r.get("oldmobile"))) u.account = u.mobile = r.get("mobile");
                for (Upload up : r.files) {
                    if (!"pic".equals(up.name)) continue;
                    String name = u.uid + "_" + (nextId++) + up.filename.substring(Math.max(0, up.filename.lastIndexOf('.')));
                    uploads.put(name, up);
                    u.pic = baseUrl() + "files/upload/" + name;
                }
                JsonObject o = new JsonObject();
                o.addProperty("sex", u.sex);
                for (String[] kv : new String[][]{{"pic", u.pic}, {"nickname", u.nickname}, {"org_code", u.org_code},
                        {"org_name", u.org_name}, {"account", u.account}}) o.addProperty(kv[0], kv[1]);
                return o;
            }
            case "Ucenter/deleteUser": {
                User u = needUser(r);
                users.remove(u);
                examResults.removeIf(x -> u.uid.equals(x.uid));
                contestResults.removeIf(x -> u.uid.equals(x.uid));
                return "";
            }

            // self-test question banks
            case "ti/all":
                return exams.stream().map(b -> examJson(b, null)).collect(Collectors.toList());
            case "ti/cha": {
                User u = needUser(r);
                return exams.stream().map(b -> examJson(b, examResults.stream().filter(x -> x.uid.equals(u.uid) && x.tikuid.equals(s(b, "id")))
                        .map(x -> x.fenshu).max(Float::compare).map(String::valueOf).orElse("-1"))).collect(Collectors.toList());
            }
            case "ti/up": {
                User u = needUser(r);
                if (exams.stream().noneMatch(b -> s(b, "id").equals(r.get("tikuid")))) throw new Fail("题库不存在");
                ExamResult x = new ExamResult();
                x.uid = u.uid;
                x.tikuid = r.get("tikuid");
                x.jilu = r.get("jilu");
                try {
                    x.fenshu = Float.parseFloat(r.need("fenshu"));
                } catch (NumberFormatException e) {
                    throw new Fail("分数格式错误");
                }
                examResults.add(x);
                return String.valueOf(x.fenshu);
            }

            // knowledge contest
            case "js/num": {
                Set<String> who = contestResults.stream().map(x -> x.uid).collect(Collectors.toCollection(LinkedHashSet::new));
                daily.keySet().forEach(k -> who.add(k.substring(0, k.indexOf('|'))));
                return who.size();
            }
            case "js/checkarea": {
                User u = needUser(r);
                if (u.areaid == null) throw new Fail("-1");
                return s(area(u.areaid), "name");
            }
            case "js/area":
                return areas;
            case "js/selectarea": {
                User u = needUser(r);
                JsonObject a = area(r.need("areaid"));
                if (a == null) throw new Fail("属地不存在");
                u.areaid = s(a, "id");
                JsonArray out = new JsonArray();
                out.add(a);
                return out;
            }
            case "js/tiku": {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "md5"}) o.addProperty(k, s(contest, k));
                o.addProperty("dbfile", baseUrl() + "files/banks/zhishi_" + s(contest, "id") + ".db");
                for (String k : new String[]{"wenhua", "zhengzhi", "fagui"}) o.addProperty(k, contest.get(k).getAsInt());
                return o;
            }
            case "js/startdati": {
                int[] d = today(needUser(r).uid);
                if (d[0] >= 1 + d[1]) throw new Fail("-1");
                d[0]++;
                JsonObject o = new JsonObject();
                o.addProperty("left", 1 + d[1] - d[0]);
                return o;
            }
            case "js/share": {
                int[] d = today(needUser(r).uid);
                if (d[1] == 1) throw new Fail("每天仅可增加一次额外答题机会");
                d[1] = 1;
                JsonObject o = new JsonObject();
                o.addProperty("left", 1 + d[1] - d[0]);
                return o;
            }
            case "js/upresult": {
                User u = needUser(r);
                ContestResult x = new ContestResult();
                x.uid = u.uid;
                x.score = num(r.need("fenshu"), 0);
                x.ms = num(r.get("long"), 0);
                x.jilu = r.get("jilu");
                x.date = LocalDate.now().toString();
                contestResults.add(x);
                JsonObject o = new JsonObject();
                o.addProperty("order", String.valueOf(rank(u, false)));
                o.addProperty("area_order", String.valueOf(rank(u, true)));
                return o;
            }
            case "js/detail": {
                User u = needUser(r);
                ContestResult best = best(u.uid);
                if (best == null) throw new Fail("暂无成绩");
                JsonObject o = new JsonObject();
                o.addProperty("order", rank(u, false));
                o.addProperty("area_order", rank(u, true));
                o.addProperty("score", best.score);
                o.addProperty("long", best.ms);
                return o;
            }
            case "js/userrank": {
                String areaid = r.get("areaid");
                List<JsonObject> out = new ArrayList<>();
                for (User u : ranked(areaid == null || areaid.isEmpty() ? null : areaid)) {
                    ContestResult b = best(u.uid);
                    JsonObject o = new JsonObject();
                    o.addProperty("order", out.size() + 1);
                    o.addProperty("uid", u.uid);
                    o.addProperty("name", u.nickname.isEmpty() ? showAccount(u) : u.nickname);
                    o.addProperty("areaid", u.areaid);
                    o.addProperty("area", u.areaid == null ? "" : s(area(u.areaid), "name"));
                    o.addProperty("score", b.score);
                    o.addProperty("long", b.ms);
                    out.add(o);
                }
                return out;
            }
            case "js/arearank": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject a : areas) {
                    List<User> in = ranked(s(a, "id"));
                    JsonObject o = new JsonObject();
                    o.addProperty("areaid", s(a, "id"));
                    o.addProperty("name", s(a, "name"));
                    o.addProperty("area", s(a, "name"));
                    o.addProperty("num", in.size());
                    o.addProperty("score", (int) Math.round(in.stream().mapToInt(u -> best(u.uid).score).average().orElse(0)));
                    out.add(o);
                }
                out.sort(Comparator.comparingInt((JsonObject o) -> -o.get("score").getAsInt()).thenComparingInt(o -> -o.get("num").getAsInt()));
                for (int i = 0; i < out.size(); i++) out.get(i).addProperty("order", i + 1);
                return out;
            }
            default:
                throw new Fail("未知接口 " + route);
        }
    }

    // ---- helpers ----

    private static Path dataDir() {
        String p = System.getProperty("jiwei.data");
        if (p != null) return Paths.get(p);
        for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent()) {
            if (Files.isDirectory(d.resolve("stubs/server/data"))) return d.resolve("stubs/server/data");
        }
        throw new IllegalStateException("stubs/server/data not found");
    }

    private JsonObject read(String name) throws IOException {
        return JsonParser.parseString(Files.readString(data.resolve(name), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Makes a question-bank .db file from the SQL text in the data directory; answers its md5 as ExamDBManager computes it. */
    private String buildBank(String sqlFile, String dbName) throws Exception {
        Path db = banksDir.resolve(dbName);
        db.toFile().deleteOnExit();
        try (Connection c = new org.sqlite.JDBC().connect("jdbc:sqlite:" + db, new Properties()); Statement st = c.createStatement()) {
            for (String sql : Files.readString(data.resolve(sqlFile), StandardCharsets.UTF_8).split(";\\s*\\n")) {
                if (!sql.isBlank()) st.execute(sql);
            }
        }
        return md5(db);
    }

    private static String md5(Path f) {
        try {
            return new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(f))).toString(16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every tree node gets a children list, leaves an empty one. */
    private static void leaves(JsonObject node) {
        if (!node.has("children")) node.add("children", new JsonArray());
        for (JsonElement c : node.getAsJsonArray("children")) leaves(c.getAsJsonObject());
    }

    private static String s(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    private static String nz(String v) {
        return v == null ? "" : v;
    }

    private static int num(String v, int def) {
        try {
            return v == null ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private String abs(String rel) {
        return rel == null || rel.isEmpty() || rel.startsWith("http") ? nz(rel) : baseUrl() + rel;
    }

    /** The items after the one whose key is last (all from the start when last is empty), at most count. */
    private static List<JsonObject> page(List<JsonObject> list, String last, String key, int count) {
        int from = 0;
        if (last != null && !last.isEmpty()) {
            from = list.size();
            for (int i = 0; i < list.size(); i++) if (s(list.get(i), key).equals(last)) from = i + 1;
        }
        return list.subList(from, Math.min(list.size(), from + Math.max(0, count)));
    }

    private JsonObject article(String id) {
        return articles.stream().filter(a -> s(a, "newsId").equals(id)).findFirst().orElse(null);
    }

    private JsonObject example(String id) {
        for (JsonElement e : content.getAsJsonArray("examples")) if (s(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    private JsonObject area(String id) {
        return areas.stream().filter(a -> s(a, "id").equals(id)).findFirst().orElse(null);
    }

    /** The next two articles of the same channel. */
    private List<JsonObject> related(JsonObject a) {
        List<JsonObject> same = articles.stream().filter(x -> s(x, "channelId").equals(s(a, "channelId"))).collect(Collectors.toList());
        List<JsonObject> out = new ArrayList<>();
        for (int i = 1; i <= 2 && i < same.size(); i++) out.add(same.get((same.indexOf(a) + i) % same.size()));
        return out;
    }

    private JsonObject newsItem(JsonObject a) {
        JsonObject o = a.deepCopy();
        o.remove("content");
        o.remove("video");
        String id = s(a, "newsId");
        o.addProperty("id", Integer.parseInt(id));
        o.addProperty("order", articles.indexOf(a));
        o.addProperty("listOrder", articles.size() - articles.indexOf(a));
        o.addProperty("guideImage", abs(s(a, "guideImage")));
        for (String k : new String[]{"guideImage2", "guideImage3", "guideImage4", "subTitle", "orgAuthor", "orgTitle", "editor"}) o.addProperty(k, "");
        o.addProperty("linkUrl", baseUrl() + "files/news/" + id + ".html");
        JsonArray imgs = new JsonArray();
        if (!s(a, "guideImage").isEmpty()) imgs.add(abs(s(a, "guideImage")));
        o.add("imgs", imgs);
        JsonArray links = new JsonArray();
        for (JsonObject x : related(a)) links.add(s(x, "newsId"));
        o.add("linkNews", links);
        return o;
    }

    private JsonObject examJson(JsonObject b, String fenshu) {
        JsonObject o = b.deepCopy();
        o.remove("sql");
        o.addProperty("dbfile", baseUrl() + "files/banks/" + s(b, "id") + ".db");
        o.addProperty("fileurl", s(o, "dbfile"));
        o.addProperty("excelname", "");
        o.addProperty("fenshu", fenshu);
        return o;
    }

    private Booking book(String kind, Req r) {
        Booking b = new Booking();
        b.kind = kind;
        b.fields.putAll(r.p);
        bookings.add(b);
        System.out.println("[预约] " + kind + " " + b.fields);
        return b;
    }

    private User newUser(String account, String mobile) {
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        u.account = account;
        u.mobile = mobile;
        users.add(u);
        return u;
    }

    private User byAccount(String account) {
        if (account == null) return null;
        return users.stream().filter(u -> account.equals(u.account) || account.equals(u.mobile)).findFirst().orElse(null);
    }

    private User byPlatform(String platform, String id) {
        for (User u : users) for (Platform pl : u.platform) if (pl.platform.equals(platform) && pl.platformid.equals(id)) return u;
        return null;
    }

    private User needUser(Req r) {
        String uid = r.need("uid");
        return users.stream().filter(u -> u.uid.equals(uid)).findFirst().orElseThrow(() -> new Fail("用户不存在"));
    }

    private void checkCode(String mobile, String code) {
        if (mobile == null || code == null || !code.equals(smsCodes.get(mobile))) throw new Fail("验证码错误");
    }

    /** Binds a QQ / WeChat account (LoginUserInfo JSON) to the user; takes its profile when asked. */
    private void bind(User u, JsonObject info, boolean takeProfile) {
        String platform = s(info, "platform"), id = s(info, "loginUserId");
        User other = byPlatform(platform, id);
        if (other != null && other != u) throw new Fail("该账号已绑定其他用户");
        if (other == null) {
            Platform pl = new Platform();
            pl.uid = u.uid;
            pl.platform = platform;
            pl.platformid = id;
            u.platform.add(pl);
        }
        if (takeProfile) {
            u.nickname = s(info, "nickname");
            u.pic = s(info, "pic");
            u.sex = num(s(info, "sex"), -1);
        }
    }

    private static String showAccount(User u) {
        return u.account != null && u.account.matches("\\d{11}") ? u.account.substring(0, 3) + "****" + u.account.substring(7) : nz(u.account);
    }

    private JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        for (String[] kv : new String[][]{{"uid", u.uid}, {"account", u.account}, {"mobile", u.mobile}, {"showAccount", showAccount(u)},
                {"nickname", u.nickname}, {"pic", u.pic}, {"org_code", u.org_code}, {"org_name", u.org_name}, {"areaid", u.areaid}})
            o.addProperty(kv[0], kv[1]);
        o.addProperty("sex", u.sex);
        o.add("platform", gson.toJsonTree(u.platform));
        return o;
    }

    private int[] today(String uid) {
        return daily.computeIfAbsent(uid + "|" + LocalDate.now(), k -> new int[2]);
    }

    private static final Comparator<ContestResult> BETTER = Comparator.comparingInt((ContestResult x) -> -x.score).thenComparingInt(x -> x.ms);

    private ContestResult best(String uid) {
        return contestResults.stream().filter(x -> x.uid.equals(uid)).min(BETTER).orElse(null);
    }

    /** Users with a result (in the area when given), best first. */
    private List<User> ranked(String areaid) {
        return users.stream().filter(u -> best(u.uid) != null && (areaid == null || areaid.equals(u.areaid)))
                .sorted(Comparator.comparing(u -> best(u.uid), BETTER)).collect(Collectors.toList());
    }

    /** 1-based rank by best result, overall or within the user's area; 0 when not ranked. */
    private int rank(User u, boolean inArea) {
        if (inArea && u.areaid == null) return 0;
        return ranked(inArea ? u.areaid : null).indexOf(u) + 1;
    }

    private List<String> pushQueue(String cid) {
        return pushQueues.computeIfAbsent(cid, k -> {
            pushClients.putIfAbsent(k, "");
            List<String> q = new ArrayList<>(pushWaiting);
            pushWaiting.clear();
            return q;
        });
    }

    // ---- what tests (and the console) may call ----

    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** Enqueues a Getui transmit payload for every known client (or for the first client to come); answers how many got it. */
    public synchronized int push(String payload) {
        JsonParser.parseString(payload);
        for (List<String> q : pushQueues.values()) q.add(payload);
        if (pushQueues.isEmpty()) pushWaiting.add(payload);
        System.out.println("[推送] " + payload + " -> " + pushQueues.size() + " 个客户端");
        return pushQueues.size();
    }

    /** Pushes a jw_news (newsType 10000) or jw_special message for an article. */
    public synchronized int pushNews(String newsId) {
        JsonObject a = article(newsId);
        if (a == null) throw new IllegalArgumentException("no article " + newsId);
        JsonObject o = new JsonObject();
        o.addProperty("type", a.get("newsType").getAsInt() == 10000 ? "jw_news" : "jw_special");
        o.addProperty("id", newsId);
        o.addProperty("title", s(a, "title"));
        o.addProperty("summary", s(a, "abs"));
        return push(gson.toJson(o));
    }

    /** The splash ad Adv/getAdv hands out: image (default), video, quiz or none. */
    public synchronized void setAdv(String kind) {
        if (!content.getAsJsonObject("adv").has(kind) || "current".equals(kind)) throw new IllegalArgumentException("adv " + kind);
        advKind = kind;
    }

    public synchronized void setReportProgress(String code, String progress) {
        reports.stream().filter(x -> x.code.equals(code)).findFirst().orElseThrow(() -> new IllegalArgumentException("no report " + code))
                .progress = progress;
    }

    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users);
    }

    public synchronized User user(String uid) {
        return users.stream().filter(u -> u.uid.equals(uid)).findFirst().orElse(null);
    }

    public synchronized User userByAccount(String account) {
        return byAccount(account);
    }

    public synchronized List<Report> reports() {
        return new ArrayList<>(reports);
    }

    public synchronized List<Booking> bookings() {
        return new ArrayList<>(bookings);
    }

    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    public synchronized List<ExamResult> examResults() {
        return new ArrayList<>(examResults);
    }

    public synchronized List<ContestResult> contestResults() {
        return new ArrayList<>(contestResults);
    }

    /** The raw URL query of the route's last request ("null" when it had none). */
    public synchronized String lastQuery(String route) {
        return queries.get(route);
    }

    /** Contest attempts used today and whether today's bonus share was taken: {used, shared}. */
    public synchronized int[] attemptsToday(String uid) {
        return daily.getOrDefault(uid + "|" + LocalDate.now(), new int[2]).clone();
    }

    /** Known push client ids and the uid each is bound to ("" before a login). */
    public synchronized Map<String, String> pushClients() {
        return new LinkedHashMap<>(pushClients);
    }
}
