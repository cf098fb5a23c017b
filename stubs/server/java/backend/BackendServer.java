/*
 * Stands in for the app's PHP backend (/api/client/*.php, the network/*Service interfaces), which
 * cannot be had here. A small in-memory server on the JDK's com.sun.net.httpserver, listening on
 * 127.0.0.1, that answers each call in the app's envelope {errCode, errMsg, resData}. What the app
 * only reads comes from seed.json on the class path; what it writes (users, profiles, demands and
 * their files, comments, favourites, bookings, matches, reviews, feedback, card orders and cards)
 * is kept in memory while the server runs. Nothing here marks a card order paid.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    /** One endpoint: returns resData, or throws Fail. */
    private interface Handler {
        Object handle(Req r);
    }

    /** A call that fails: errCode and its message. */
    private static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    private static final String BAD = "1";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Type ROWS = new TypeToken<List<Map<String, String>>>() { }.getType();
    private static final Pattern PART_NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    private static final Pattern PART_FILE = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");
    private static final String[] PROFILE = {"name", "sex", "sheng", "shi", "xiaoqu", "fangwusize",
            "decorationstyle", "decorationyus", "facepic"};
    private static final String[] JZ_FIELDS = {"mode", "请先选择装修方式", "style", "请先选择装修风格",
            "area", "请先选择房屋面积", "hardbudget", "请先选择硬装预算"};

    private final Random random = new SecureRandom();
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final JsonObject seed;
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    private BackendServer(int port) throws IOException {
        try (Reader in = new InputStreamReader(
                BackendServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(in, JsonObject.class);
        }
        for (String t : new String[]{"stores", "demands", "offers", "reviews", "activities",
                "recommends", "leagues", "guides", "cards"}) {
            tables.put(t, GSON.<List<Map<String, String>>>fromJson(seed.get(t), ROWS));
        }
        for (String t : new String[]{"users", "comments", "collects", "bookings", "signups",
                "groups", "mates", "feedback", "orders", "sales"}) {
            tables.put(t, new ArrayList<Map<String, String>>());
        }
        for (Map<String, String> d : tables.get("demands")) {
            d.putAll(category(d.get("ssdl"), d.get("ssxl")));
        }
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server on 127.0.0.1 at the given port (0 takes a free one). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL for RestAPI's api.base.url: the Service paths start at /api/client/. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    // ---- accessors for tests and the start harness ----

    /** The last code getcode issued for this phone (a test cannot read the SMS). */
    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    /** A copy of one stored table, e.g. "demands", "feedback", "comments", "orders", "users". */
    public synchronized List<Map<String, String>> rows(String table) {
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> row : tables.get(table)) {
            copy.add(new LinkedHashMap<>(row));
        }
        return copy;
    }

    /** The bytes of an uploaded file by its stored path (e.g. "/upload/ab12.jpg"). */
    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    // ---- dispatch ----

    private void routes() {
        route("login.php", this::login);
        route("register.php", this::register);
        route("getcode.php", this::getCode);
        route("changepwd.php", this::changePwd);
        route("changepwdbytoken.php", this::changePwdByToken);
        route("getuserinfo.php", this::userInfo);
        route("getusercenter.php", this::userInfo);
        route("saveuserinfo.php", this::saveUserInfo);
        route("getarea.php", this::area);
        route("version.php", this::version);
        route("savefeedback.php", this::feedback);
        route("gettypelist.php", this::typeList);
        route("getdemandlist.php", this::demandList);
        route("getWantInfo.php", this::demandInfo);
        route("releasedemand.php", r -> release(r, false));
        route("releasedemandjz.php", r -> release(r, true));
        route("savecomment.php", this::comment);
        route("demandmate.php", this::mate);
        route("getofferbyuuid.php", this::offer);
        route("savebespeak.php", this::bookOffer);
        route("saveStoreBespeak.php", this::bookStore);
        route("getminedemandlist.php", this::myDemands);
        route("getminebespeaklist.php", this::myBookings);
        route("getminecommentlist.php", this::myReviews);
        route("savecollect.php", this::collect);
        route("getusercollects.php", this::collects);
        route("getusersstatushd.php", this::activityStatus);
        route("getusersstatusxq.php", this::demandStatus);
        route("getusersstatussj.php", this::offerStatus);
        route("getstoreinfo.php", this::storeInfo);
        route("search/storeSearch.php", this::storeSearch);
        route("getstorecomment.php", this::storeReviews);
        route("getstorepraise.php", this::storePraise);
        route("getstorealbum.php", this::album);
        route("savestorecomment.php", this::review);
        route("getactivitieslist.php", this::activities);
        route("getActivityInfo.php", this::activityInfo);
        route("savesignup.php", this::signUp);
        route("getmineactivitieslist.php", this::myActivities);
        route("getrecommslist.php", this::recommends);
        route("getRecommById.php", this::recommend);
        route("getleagueslist.php", this::leagues);
        route("index/getdecorationguidelist.php", this::guides);
        route("card/getCardById.php", this::card);
        route("card/addFreeCard.php", this::freeCardByCode);
        route("card/addFreeCardById.php", this::freeCardById);
        route("pay/createcardorder.php", this::createOrder);
        route("pay/getpaystatus.php", this::payStatus);
        route("getmycard.php", this::myCard);
    }

    private void route(String path, Handler handler) {
        routes.put("/api/client/" + path, handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        Object data = null;
        String code = "0";
        String msg = "成功";
        try {
            Handler handler = routes.get(ex.getRequestURI().getPath());
            if (handler == null) {
                throw new Fail("300201", "url无法解析");
            }
            Req req = new Req(ex);
            synchronized (this) {
                data = handler.handle(req);
            }
        } catch (Fail f) {
            code = f.code;
            msg = f.getMessage();
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = "300203";
            msg = "服务器内部错误";
        }
        envelope.put("errCode", code);
        envelope.put("errMsg", msg);
        envelope.put("resData", data);
        byte[] out = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** One request: query, form and multipart text fields in one map, multipart files apart. */
    private final class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        final Map<String, byte[]> fileData = new HashMap<>();
        final String headerToken;

        Req(HttpExchange ex) throws IOException {
            headerToken = ex.getRequestHeaders().getFirst("token");
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type.toLowerCase(Locale.ROOT);
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/form-data")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(
                        ex.getRequestHeaders().getFirst("Content-Type"));
                if (!m.find()) {
                    throw bad("请求格式错误");
                }
                parseMultipart(body, m.group(1));
            }
        }

        private void parseForm(String s) {
            if (s == null || s.isEmpty()) {
                return;
            }
            try {
                for (String pair : s.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    if (!key.isEmpty()) {
                        p.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                    }
                }
            } catch (IllegalArgumentException e) {
                throw bad("请求格式错误");
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] b = new byte[body.length + 2];
            b[0] = '\r';
            b[1] = '\n';
            System.arraycopy(body, 0, b, 2, body.length);
            int pos = indexOf(b, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') {
                    return;
                }
                int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = headEnd < 0 ? -1 : indexOf(b, delim, headEnd + 4);
                if (next < 0) {
                    throw bad("请求格式错误");
                }
                String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(b, headEnd + 4, next);
                Matcher name = PART_NAME.matcher(head);
                Matcher file = PART_FILE.matcher(head);
                if (name.find()) {
                    if (file.find()) {
                        fileNames.put(name.group(1), file.group(1));
                        fileData.put(name.group(1), content);
                    } else {
                        p.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                    }
                }
                pos = next;
            }
        }

        String str(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        String need(String key, String msg) {
            String v = str(key);
            if (v.isEmpty()) {
                throw new Fail(BAD, msg);
            }
            return v;
        }

        int num(String key, int def, String msg) {
            String v = str(key);
            try {
                return v.isEmpty() ? def : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new Fail(BAD, msg);
            }
        }

        String phone() {
            String phone = need("mobilephone", "请输入手机号");
            if (!MOBILE.matcher(phone).matches()) {
                throw new Fail(BAD, "手机号格式不正确");
            }
            return phone;
        }

        String password(String key) {
            String pwd = need(key, "请输入密码");
            if (pwd.length() < 6) {
                throw new Fail(BAD, "密码不能少于6位");
            }
            return pwd;
        }

        String token() {
            String t = str("token");
            return t.isEmpty() && headerToken != null ? headerToken.trim() : t;
        }

        /** The session's user, or null without a known token (calls that only read). */
        Map<String, String> optUser() {
            String phone = tokens.get(token());
            return phone == null ? null : find("users", "mobilephone", phone);
        }

        /** The session's user: 300204 without a token, 300205 with an unknown one. */
        Map<String, String> user() {
            if (token().isEmpty()) {
                throw new Fail("300204", "请先登录");
            }
            Map<String, String> u = optUser();
            if (u == null) {
                throw new Fail("300205", "登录已失效，请重新登录");
            }
            return u;
        }

        /** Stores an uploaded file part; returns its path, or "" when the part is absent. */
        String save(String part) {
            byte[] data = fileData.get(part);
            if (data == null) {
                return "";
            }
            String name = fileNames.get(part);
            int dot = name.lastIndexOf('.');
            // The bytes stay in the files map of this process under this path, and no route serves
            // them: a request for /upload/... gets the 300201 envelope, so pictures, voice and
            // head images stored here can be read only through file(path).
            String path = "/upload/" + uuid() + (dot < 0 ? "" : name.substring(dot));
            files.put(path, data);
            return path;
        }

        /** Stores the parts image1 to image4 that came; returns their paths, comma separated. */
        String savePictures() {
            List<String> pics = new ArrayList<>();
            for (int i = 1; i <= 4; i++) {
                String pic = save("image" + i);
                if (!pic.isEmpty()) {
                    pics.add(pic);
                }
            }
            return String.join(",", pics);
        }

        Map<String, Object> page(List<? extends Object> rows) {
            int page = num("page", 1, "分页参数错误");
            int rp = num("rp", 10, "分页参数错误");
            if (page < 1 || rp < 1) {
                throw new Fail(BAD, "分页参数错误");
            }
            long from = Math.min((long) (page - 1) * rp, rows.size());
            int to = (int) Math.min(from + rp, rows.size());
            return map("datalist", new ArrayList<>(rows.subList((int) from, to)),
                    "page", page, "rp", rp, "total", rows.size());
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- small helpers ----

    private static Fail bad(String msg) {
        return new Fail(BAD, msg);
    }

    private static void failIf(boolean failed, String msg) {
        if (failed) {
            throw bad(msg);
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, String> row(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    /** A copy of row holding only the given keys ("" for absent ones). */
    private static Map<String, String> pick(Map<String, String> row, String... keys) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : keys) {
            m.put(k, row.containsKey(k) ? row.get(k) : "");
        }
        return m;
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date());
    }

    private static String stamp() {
        return now("yyyy-MM-dd HH:mm:ss");
    }

    private static boolean past(String date) {
        return date != null && !date.isEmpty() && date.compareTo(now("yyyy-MM-dd")) < 0;
    }

    private static boolean contains(Map<String, String> row, String text, String... keys) {
        for (String k : keys) {
            if (row.get(k) != null && row.get(k).contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private Map<String, String> find(String table, String... kv) {
        for (Map<String, String> row : tables.get(table)) {
            if (matches(row, kv)) {
                return row;
            }
        }
        return null;
    }

    /** Rows of table that match all key/value pairs, newest (last added) first. */
    private List<Map<String, String>> all(String table, String... kv) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : tables.get(table)) {
            if (matches(row, kv)) {
                out.add(0, row);
            }
        }
        return out;
    }

    private static boolean matches(Map<String, String> row, String... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            if (!kv[i + 1].equals(row.get(kv[i]))) {
                return false;
            }
        }
        return true;
    }

    private Map<String, String> must(String table, String key, String value, String msg) {
        Map<String, String> row = find(table, key, value);
        failIf(row == null, msg);
        return row;
    }

    /** The row of table whose uuid is the request's parameter key. */
    private Map<String, String> byParam(Req r, String key, String table, String msg) {
        return must(table, "uuid", r.need(key, msg), msg);
    }

    private boolean has(String table, String... kv) {
        return find(table, kv) != null;
    }

    private String phoneOf(Map<String, String> user) {
        return user == null ? "" : user.get("mobilephone");
    }

    private boolean collected(Map<String, String> user, String type, String uuid) {
        return has("collects", "phone", phoneOf(user), "type", type, "contentuuid", uuid);
    }

    // ---- users ----

    private Object getCode(Req r) {
        String phone = r.phone();
        String action = r.str("action");
        boolean known = has("users", "mobilephone", phone);
        if (!"0".equals(action) && !"1".equals(action)) {
            throw bad("操作类型错误");
        } else if ("0".equals(action) == known) {
            throw bad(known ? "该手机号已注册" : "用户不存在");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(phone + "/" + action, code);
        lastCodes.put(phone, code);
        // The forgot-password screen checks the code itself, so only that purpose returns it.
        return "1".equals(action) ? map("keycode", code) : map();
    }

    private Object register(Req r) {
        String phone = r.phone();
        failIf(has("users", "mobilephone", phone), "该手机号已注册");
        failIf(!r.need("keycode", "请输入验证码").equals(codes.get(phone + "/0")), "验证码错误");
        String pwd = r.password("password");
        String recommend = r.str("recommend");
        failIf(!recommend.isEmpty() && !has("users", "mobilephone", recommend), "推荐人不存在");
        codes.remove(phone + "/0");
        Map<String, String> u = row("mobilephone", phone, "password", pwd, "name", "用户" + phone.substring(7),
                "sex", "", "sheng", "", "shi", "", "xiaoqu", "", "fangwusize", "", "decorationstyle", "",
                "decorationyus", "", "facepic", "", "recommend", recommend,
                "recommendtype", r.str("recommendtype"), "chatuser", "u" + phone,
                "chatpassword", uuid().substring(0, 12), "chatuuid", uuid());
        tables.get("users").add(u);
        return session(u);
    }

    private Object login(Req r) {
        String phone = r.phone();
        String pwd = r.need("password", "请输入密码");
        Map<String, String> u = find("users", "mobilephone", phone);
        failIf(u == null, "用户不存在");
        failIf(!u.get("password").equals(pwd), "密码错误");
        u.put("sbtype", r.str("sbtype"));
        u.put("tssbid", r.str("tssbid"));
        return session(u);
    }

    private Map<String, Object> session(Map<String, String> u) {
        String token = uuid();
        tokens.put(token, u.get("mobilephone"));
        return map("token", token, "nickname", u.get("name"), "headimage", u.get("facepic"),
                "easemob", row("easemob_user_activated", "1", "easemob_user_password", u.get("chatpassword"),
                        "easemob_user_type", "1", "easemob_user_username", u.get("chatuser"),
                        "easemob_user_uuid", u.get("chatuuid")));
    }

    private Object changePwd(Req r) {
        Map<String, String> u = must("users", "mobilephone", r.phone(), "用户不存在");
        String pwd = r.password("password");
        failIf(codes.remove(u.get("mobilephone") + "/1") == null, "请先获取验证码");
        u.put("password", pwd);
        return map();
    }

    private Object changePwdByToken(Req r) {
        Map<String, String> u = r.user();
        failIf(!u.get("password").equals(r.need("oldpwd", "请输入原密码")), "原密码错误");
        u.put("password", r.password("newpwd"));
        return map();
    }

    private Object userInfo(Req r) {
        return pick(r.user(), PROFILE);
    }

    private Object saveUserInfo(Req r) {
        Map<String, String> u = r.user();
        r.need("name", "昵称不能为空");
        for (String k : PROFILE) {
            if (!"facepic".equals(k)) {
                u.put(k, r.str(k));
            }
        }
        String face = r.save("facepic");
        if (!face.isEmpty()) {
            u.put("facepic", face);
        }
        return pick(u, PROFILE);
    }

    private Object area(Req r) {
        JsonArray provinces = seed.getAsJsonArray("areas");
        String type = r.str("type");
        List<Map<String, String>> out = new ArrayList<>();
        if ("1".equals(type)) {
            for (JsonElement e : provinces) {
                out.add(idName(e));
            }
        } else if ("2".equals(type)) {
            JsonObject province = byId(provinces, r.need("sjdm", "请先选择省份"));
            failIf(province == null || !province.has("mxlist"), "地区不存在");
            for (JsonElement e : province.getAsJsonArray("mxlist")) {
                out.add(idName(e));
            }
        } else {
            throw bad("查询类型错误");
        }
        return map("datalist", out);
    }

    private static Map<String, String> idName(JsonElement e) {
        JsonObject o = e.getAsJsonObject();
        return row("id", o.get("id").getAsString(), "mc", o.get("mc").getAsString());
    }

    /** The node with this id in a type or area tree, searched depth first. */
    private static JsonObject byId(JsonArray tree, String id) {
        for (JsonElement e : tree) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("id").getAsString().equals(id)) {
                return o;
            }
            JsonObject inner = o.has("mxlist") ? byId(o.getAsJsonArray("mxlist"), id) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private Object version(Req r) {
        int current = r.num("versioncode", 0, "版本号错误");
        JsonObject latest = seed.getAsJsonObject("version");
        boolean newer = latest.get("versioncode").getAsInt() > current;
        return map("isupdate", newer ? "Y" : "N", "versionname", latest.get("versionname").getAsString(),
                "updateinfo", latest.get("updateinfo").getAsString(),
                "updateurl", latest.get("updateurl").getAsString());
    }

    private Object feedback(Req r) {
        Map<String, String> u = r.user();
        String info = r.need("info", "反馈内容不能为空");
        String contact = r.need("contactway", "请输入联系方式");
        failIf(!MOBILE.matcher(contact).matches(), "联系方式格式不正确");
        tables.get("feedback").add(row("phone", phoneOf(u), "info", info, "contactway", contact,
                "created", stamp()));
        return map();
    }

    // ---- demands ----

    private Object typeList(Req r) {
        String ssdl = r.str("ssdl");
        JsonObject types = seed.getAsJsonObject("types");
        JsonArray out = new JsonArray();
        if (ssdl.isEmpty() || "0".equals(ssdl)) {
            for (Map.Entry<String, JsonElement> e : types.entrySet()) {
                out.addAll(e.getValue().getAsJsonArray());
            }
        } else if (types.has(ssdl)) {
            out = types.getAsJsonArray(ssdl);
        } else {
            throw bad("所属大类不存在");
        }
        return map("datalist", out);
    }

    /** dlmc and xlmc of a leaf type in the seed's type tree of ssdl. */
    private Map<String, String> category(String ssdl, String ssxl) {
        JsonElement dlmc = seed.getAsJsonObject("categories").get(ssdl);
        JsonObject type = dlmc == null ? null : byId(seed.getAsJsonObject("types").getAsJsonArray(ssdl), ssxl);
        failIf(type == null || type.has("mxlist"), "所属分类不存在");
        return row("dlmc", dlmc.getAsString(), "xlmc", type.get("mc").getAsString());
    }

    private Map<String, String> demandOut(Map<String, String> d) {
        Map<String, String> out = new LinkedHashMap<>(d);
        out.remove("owner");
        out.put("isend", flag(past(d.get("mate_date"))));
        out.put("offers", String.valueOf(all("offers", "demanduuid", d.get("uuid")).size()));
        // No route here answers these /phone/ page links, nor the ones that offers, stores and
        // activities get, because serve knows only /api/client/ paths; opening one yields the
        // 300201 JSON envelope rather than a page.
        out.put("url", "/phone/demand.php?uuid=" + d.get("uuid"));
        out.put("shareurl", "/phone/demandshare.php?uuid=" + d.get("uuid"));
        return out;
    }

    private Object demandList(Req r) {
        String ssdl = r.str("ssdl");
        String ssxl = r.str("ssxl");
        String info = r.str("info");
        int order = r.num("order", 0, "排序参数错误");
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> d : tables.get("demands")) {
            if ((ssdl.isEmpty() || "0".equals(ssdl) || ssdl.equals(d.get("ssdl")))
                    && (ssxl.isEmpty() || ssxl.equals(d.get("ssxl")))
                    && (info.isEmpty() || contains(d, info, "demandinfo", "name", "dlmc", "xlmc", "tag"))) {
                rows.add(demandOut(d));
            }
        }
        // 0: newest first; 1: ongoing first, nearest deadline first; 2: most matched first
        Comparator<Map<String, String>> sort = Comparator.comparing(d -> d.get("created"));
        sort = sort.reversed();
        if (order == 1) {
            sort = Comparator.<Map<String, String>, String>comparing(d -> d.get("isend"))
                    .thenComparing(d -> d.get("mate_date"));
        } else if (order == 2) {
            sort = Comparator.<Map<String, String>>comparingInt(d -> -Integer.parseInt(d.get("mates")))
                    .thenComparing(sort);
        }
        rows.sort(sort);
        return r.page(rows);
    }

    private Map<String, String> demand(Req r, String key) {
        return byParam(r, key, "demands", "需求不存在");
    }

    private Object demandInfo(Req r) {
        Map<String, String> d = demand(r, "uuid");
        Map<String, String> out = demandOut(d);
        out.put("issc", flag(collected(r.optUser(), "1", d.get("uuid"))));
        return out;
    }

    private Object release(Req r, boolean decorate) {
        Map<String, String> u = r.user();
        String ssdl = r.need("ssdl", "请选择所属大类");
        String ssxl = r.need("ssxl", "请选择所属分类");
        Map<String, String> names = category(ssdl, ssxl);
        String info = r.need("demandinfo", "需求描述不能为空");
        Map<String, String> d = row("uuid", uuid(), "owner", phoneOf(u), "ssdl", ssdl, "ssxl", ssxl,
                "name", u.get("name"), "facepic", u.get("facepic"), "demandinfo", info, "tag", "", "mates", "0");
        d.putAll(names);
        if (decorate) {
            for (int i = 0; i < JZ_FIELDS.length; i += 2) {
                failIf(!r.str(JZ_FIELDS[i]).matches("\\d+"), JZ_FIELDS[i + 1]);
                d.put(JZ_FIELDS[i], r.str(JZ_FIELDS[i]));
            }
        }
        d.put("pic", r.savePictures());
        d.put("voice", r.save("voice"));
        d.put("mate_date", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
                .format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000)));
        d.put("created", stamp());
        tables.get("demands").add(d);
        return map("uuid", d.get("uuid"));
    }

    private Object comment(Req r) {
        Map<String, String> u = r.user();
        Map<String, String> d = demand(r, "demanduuid");
        tables.get("comments").add(row("demanduuid", d.get("uuid"), "phone", phoneOf(u), "name", u.get("name"),
                "info", r.need("info", "评论内容不能为空"), "created", stamp()));
        return map();
    }

    private Map<String, String> groupOf(Map<String, String> d) {
        Map<String, String> g = find("groups", "demanduuid", d.get("uuid"));
        if (g == null) {
            String info = d.get("demandinfo");
            g = row("id", "g" + d.get("uuid"), "name", "需求讨论组：" + info.substring(0, Math.min(10, info.length())),
                    "demanduuid", d.get("uuid"));
            tables.get("groups").add(g);
        }
        return g;
    }

    private Object mate(Req r) {
        Map<String, String> u = r.user();
        Map<String, String> d = demand(r, "demanduuid");
        failIf(past(d.get("mate_date")), "需求已结束");
        if (!has("mates", "phone", phoneOf(u), "demanduuid", d.get("uuid"))) {
            tables.get("mates").add(row("phone", phoneOf(u), "demanduuid", d.get("uuid")));
            d.put("mates", String.valueOf(Integer.parseInt(d.get("mates")) + 1));
        }
        return map("groupinfo", pick(groupOf(d), "id", "name"));
    }

    private Object demandStatus(Req r) {
        Map<String, String> u = r.user();
        Map<String, String> d = demand(r, "uuid");
        boolean mate = has("mates", "phone", phoneOf(u), "demanduuid", d.get("uuid"));
        return map("ismate", flag(mate), "iscollect", flag(collected(u, "1", d.get("uuid"))),
                "isend", flag(past(d.get("mate_date"))), "groupinfo", mate ? pick(groupOf(d), "id", "name") : null);
    }

    private Object myDemands(Req r) {
        Map<String, String> u = r.user();
        boolean ended = r.num("type", 0, "类型错误") == 1;
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> d : all("demands", "owner", phoneOf(u))) {
            if (past(d.get("mate_date")) == ended) {
                rows.add(demandOut(d));
            }
        }
        return r.page(rows);
    }

    // ---- offers, stores, bookings, reviews ----

    private Map<String, String> offerOut(Map<String, String> o, Map<String, String> u) {
        Map<String, String> out = new LinkedHashMap<>(o);
        out.put("offerurl", "/phone/offer.php?uuid=" + o.get("uuid"));
        out.put("shareofferurl", "/phone/offershare.php?uuid=" + o.get("uuid"));
        out.put("issc", flag(collected(u, "3", o.get("uuid"))));
        return out;
    }

    private Map<String, String> offer(Req r, String key) {
        return byParam(r, key, "offers", "报价不存在");
    }

    private Object offer(Req r) {
        return Collections.singletonList(offerOut(offer(r, "offeruuid"), r.optUser()));
    }

    private Map<String, String> store(String uuid) {
        return must("stores", "uuid", uuid, "商家不存在");
    }

    private Object bookOffer(Req r) {
        Map<String, String> u = r.user();
        Map<String, String> o = offer(r, "offeruuid");
        failIf(past(must("demands", "uuid", o.get("demanduuid"), "需求不存在").get("mate_date")), "需求已结束");
        return book(u, "offer", o.get("uuid"));
    }

    private Object bookStore(Req r) {
        return book(r.user(), "store", byParam(r, "storeuuid", "stores", "商家不存在").get("uuid"));
    }

    private Object book(Map<String, String> u, String kind, String uuid) {
        failIf(has("bookings", "phone", phoneOf(u), "kind", kind, "uuid", uuid), "您已预约过");
        tables.get("bookings").add(row("phone", phoneOf(u), "kind", kind, "uuid", uuid,
                "created", stamp()));
        return map("isyy", "1");
    }

    private Map<String, Object> easemob(Map<String, String> store) {
        return map("easemob", row("easemob_user_username", store.get("chatuser")));
    }

    private Object offerStatus(Req r) {
        Map<String, String> u = r.user();
        Map<String, String> o = offer(r, "uuid");
        Map<String, String> s = store(o.get("storeuuid"));
        Map<String, Object> out = easemob(s);
        out.putAll(map("storename", s.get("shopname"), "issc", flag(collected(u, "3", o.get("uuid"))),
                "isyy", flag(has("bookings", "phone", phoneOf(u), "kind", "offer", "uuid", o.get("uuid"))),
                "isend", flag(past(find("demands", "uuid", o.get("demanduuid")).get("mate_date"))),
                "servicephone", s.get("servicephone")));
        return out;
    }

    private Object storeInfo(Req r) {
        Map<String, String> u = r.optUser();
        Map<String, String> s = byParam(r, "storeuuid", "stores", "商家不存在");
        Map<String, Object> out = easemob(s);
        out.putAll(pick(s, "uuid", "shopname", "pic", "logo", "address", "servicephone"));
        out.putAll(map("url", "/phone/seller.php?uuid=" + s.get("uuid"),
                "shareurl", "/phone/sellershare.php?uuid=" + s.get("uuid"),
                "issc", flag(collected(u, "4", s.get("uuid"))),
                "isyy", flag(has("bookings", "phone", phoneOf(u), "kind", "store", "uuid", s.get("uuid")))));
        return out;
    }

    private Object storeSearch(Req r) {
        String content = r.str("content");
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> s : tables.get("stores")) {
            if (content.isEmpty() || contains(s, content, "shopname", "type", "address", "tag")) {
                rows.add(pick(s, "uuid", "shopname", "type", "address", "logo", "tag"));
            }
        }
        return r.page(rows);
    }

    /** A booked offer as the bookings and pending-review lists show it. */
    private Map<String, String> bookedOffer(Map<String, String> o) {
        Map<String, String> s = store(o.get("storeuuid"));
        Map<String, String> d = find("demands", "uuid", o.get("demanduuid"));
        return row("uuid", o.get("uuid"), "offeruuid", o.get("uuid"), "storeuuid", s.get("uuid"),
                "shopname", s.get("shopname"), "address", s.get("address"), "type", d.get("xlmc"),
                "dlmc", d.get("dlmc"), "xlmc", d.get("xlmc"), "title", o.get("title"), "pic", o.get("pic"));
    }

    private Object myBookings(Req r) {
        Map<String, String> u = r.user();
        boolean done = r.num("type", 0, "类型错误") == 1;
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> b : all("bookings", "phone", phoneOf(u))) {
            if ("store".equals(b.get("kind")) && !done) {
                Map<String, String> s = store(b.get("uuid"));
                rows.add(row("uuid", s.get("uuid"), "shopname", s.get("shopname"), "type", s.get("type"),
                        "pic", s.get("logo"), "dlmc", ""));
            } else if ("offer".equals(b.get("kind"))
                    && has("reviews", "phone", phoneOf(u), "offeruuid", b.get("uuid")) == done) {
                rows.add(bookedOffer(find("offers", "uuid", b.get("uuid"))));
            }
        }
        return r.page(rows);
    }

    private Map<String, String> reviewOut(Map<String, String> v) {
        Map<String, String> out = new LinkedHashMap<>(v);
        out.remove("phone");
        out.put("shopname", store(v.get("storeuuid")).get("shopname"));
        return out;
    }

    private Object myReviews(Req r) {
        Map<String, String> u = r.user();
        List<Map<String, String>> rows = new ArrayList<>();
        if (r.num("type", 0, "类型错误") == 1) {
            for (Map<String, String> v : all("reviews", "phone", phoneOf(u))) {
                rows.add(reviewOut(v));
            }
        } else {
            for (Map<String, String> b : all("bookings", "phone", phoneOf(u), "kind", "offer")) {
                if (!has("reviews", "phone", phoneOf(u), "offeruuid", b.get("uuid"))) {
                    rows.add(bookedOffer(find("offers", "uuid", b.get("uuid"))));
                }
            }
        }
        return r.page(rows);
    }

    private Object storeReviews(Req r) {
        Map<String, String> s = byParam(r, "storeuuid", "stores", "商家不存在");
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> v : all("reviews", "storeuuid", s.get("uuid"))) {
            rows.add(reviewOut(v));
        }
        return r.page(rows);
    }

    private Object storePraise(Req r) {
        Map<String, String> s = byParam(r, "storeuuid", "stores", "商家不存在");
        List<Map<String, String>> reviews = all("reviews", "storeuuid", s.get("uuid"));
        Map<String, Object> out = map("shopname", s.get("shopname"), "address", s.get("address"));
        for (String k : new String[]{"general", "service", "quality", "customer"}) {
            double sum = 0;
            for (Map<String, String> v : reviews) {
                sum += Double.parseDouble(v.get(k));
            }
            out.put(k, String.format(Locale.ROOT, "%.1f", reviews.isEmpty() ? 0 : sum / reviews.size()));
        }
        return out;
    }

    private Object album(Req r) {
        Map<String, String> s = byParam(r, "storeuuid", "stores", "商家不存在");
        String type = r.str("type");
        failIf(!type.matches("[1-4]"), "相册类型错误");
        JsonObject albums = seed.getAsJsonObject("albums").getAsJsonObject(s.get("uuid"));
        JsonElement urls = albums == null ? null : albums.get(type);
        return map("storeuuid", s.get("uuid"), "urls", urls == null ? new JsonArray() : urls);
    }

    private Object review(Req r) {
        Map<String, String> u = r.user();
        Map<String, String> o = offer(r, "offeruuid");
        failIf(!has("bookings", "phone", phoneOf(u), "kind", "offer", "uuid", o.get("uuid")), "请先预约再评价");
        failIf(has("reviews", "phone", phoneOf(u), "offeruuid", o.get("uuid")), "您已评价过");
        Map<String, String> v = bookedOffer(o);
        v.keySet().retainAll(Arrays.asList("storeuuid", "offeruuid", "dlmc", "xlmc"));
        for (String k : new String[]{"general", "service", "quality", "customer"}) {
            try {
                float score = Float.parseFloat(r.need(k, "请为商家评分"));
                failIf(score < 0 || score > 5, "评分格式错误");
                v.put(k, String.valueOf(score));
            } catch (NumberFormatException e) {
                throw bad("评分格式错误");
            }
        }
        v.putAll(row("uuid", uuid(), "phone", phoneOf(u), "comment_name", u.get("name"),
                "comment_facepic", u.get("facepic"), "comment_date", now("yyyy-MM-dd HH:mm"),
                "comment_content", r.str("info"), "comment_pic", r.savePictures(), "reply_content", ""));
        tables.get("reviews").add(v);
        return map("uuid", v.get("uuid"));
    }

    // ---- favourites ----

    private static final String[] COLLECT_TABLES = {"demands", "activities", "offers", "stores"};

    private Object collect(Req r) {
        Map<String, String> u = r.user();
        String uuid = r.need("contentuuid", "收藏内容不存在");
        String type = r.str("type");
        String status = r.str("status");
        failIf(!type.matches("[1-4]"), "收藏类型错误");
        failIf(!"0".equals(status) && !"1".equals(status), "收藏状态错误");
        must(COLLECT_TABLES[type.charAt(0) - '1'], "uuid", uuid, "收藏内容不存在");
        Map<String, String> c = find("collects", "phone", phoneOf(u), "type", type, "contentuuid", uuid);
        if ("1".equals(status) && c == null) {
            tables.get("collects").add(row("phone", phoneOf(u), "type", type, "contentuuid", uuid));
        } else if ("0".equals(status) && c != null) {
            tables.get("collects").remove(c);
        }
        return map("issc", status);
    }

    private Object collects(Req r) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> c : all("collects", "phone", phoneOf(r.user()))) {
            String type = c.get("type");
            Map<String, String> t = find(COLLECT_TABLES[type.charAt(0) - '1'], "uuid", c.get("contentuuid"));
            Map<String, String> out = row("type", type, "contentuuid", c.get("contentuuid"));
            if ("1".equals(type)) {
                out.putAll(row("title", t.get("demandinfo"), "image", t.get("pic").split(",")[0],
                        "end_date", t.get("mate_date")));
            } else if ("2".equals(type)) {
                out.putAll(row("title", t.get("title"), "image", t.get("pic"), "start_date", t.get("start_date"),
                        "end_date", t.get("end_date")));
            } else if ("3".equals(type)) {
                out.putAll(row("title", t.get("title"), "image", t.get("pic"), "end_date", t.get("date")));
            } else {
                out.putAll(row("title", t.get("shopname"), "image", t.get("logo"), "address", t.get("address"),
                        "phone", t.get("servicephone")));
            }
            rows.add(out);
        }
        return map("datalist", rows, "page", 1, "rp", rows.size(), "total", rows.size());
    }

    // ---- activities ----

    private Map<String, String> activityOut(Map<String, String> a, Map<String, String> u) {
        Map<String, String> out = new LinkedHashMap<>(a);
        out.put("url", "/phone/activity.php?uuid=" + a.get("uuid"));
        out.put("shareurl", "/phone/activityshare.php?uuid=" + a.get("uuid"));
        out.put("isend", flag(past(a.get("end_date"))));
        out.put("issc", flag(collected(u, "2", a.get("uuid"))));
        out.put("isbm", flag(has("signups", "phone", phoneOf(u), "uuid", a.get("uuid"))));
        return out;
    }

    private Map<String, String> activity(Req r, String key) {
        return byParam(r, key, "activities", "活动不存在");
    }

    private Object activities(Req r) {
        String type = r.str("type");
        Map<String, String> u = r.optUser();
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> a : tables.get("activities")) {
            if (type.isEmpty() || "0".equals(type) || type.equals(a.get("type"))) {
                rows.add(activityOut(a, u));
            }
        }
        return r.page(rows);
    }

    private Object activityInfo(Req r) {
        return activityOut(activity(r, "uuid"), r.optUser());
    }

    private Object activityStatus(Req r) {
        Map<String, String> u = r.user();
        Map<String, String> out = activityOut(activity(r, "uuid"), u);
        out.put("isyy", flag(has("bookings", "phone", phoneOf(u), "kind", "store",
                "uuid", out.get("interact_store_uuid"))));
        return pick(out, "issc", "isbm", "isyy", "isend");
    }

    private Object signUp(Req r) {
        Map<String, String> u = r.user();
        Map<String, String> a = activity(r, "activityuuid");
        failIf(!"Y".equals(a.get("canbm")), "该活动不支持报名");
        failIf(past(a.get("end_date")), "活动已经结束");
        failIf(has("signups", "phone", phoneOf(u), "uuid", a.get("uuid")), "您已报名");
        tables.get("signups").add(row("phone", phoneOf(u), "uuid", a.get("uuid"), "created", stamp()));
        a.put("bms", String.valueOf(Integer.parseInt(a.get("bms")) + 1));
        return map("isbm", "1");
    }

    private Object myActivities(Req r) {
        Map<String, String> u = r.user();
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> s : all("signups", "phone", phoneOf(u))) {
            rows.add(activityOut(find("activities", "uuid", s.get("uuid")), u));
        }
        return r.page(rows);
    }

    // ---- home ----

    private Object recommends(Req r) {
        String lng = r.str("lng");
        String lat = r.str("lat");
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> m : tables.get("recommends")) {
            Map<String, String> out = new LinkedHashMap<>(m);
            out.put("distance", "");
            if (!lng.isEmpty() && !lat.isEmpty() && !m.get("lat").isEmpty()) {
                try {
                    out.put("distance", String.valueOf(metres(Double.parseDouble(lat), Double.parseDouble(lng),
                            Double.parseDouble(m.get("lat")), Double.parseDouble(m.get("lng")))));
                } catch (NumberFormatException e) {
                    throw bad("经纬度格式错误");
                }
            }
            rows.add(out);
        }
        if (!lng.isEmpty() && !lat.isEmpty()) {
            // nearest first; rows without a place last
            rows.sort(Comparator.comparingLong(m -> m.get("distance").isEmpty()
                    ? Long.MAX_VALUE : Long.parseLong(m.get("distance"))));
        }
        return r.page(rows);
    }

    private static long metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
    }

    private Object recommend(Req r) {
        return byParam(r, "uuid", "recommends", "推荐不存在");
    }

    private Object leagues(Req r) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> l : tables.get("leagues")) {
            if (l.get("type").equals(r.str("type"))) {
                rows.add(pick(l, "id", "pic", "title", "tag"));
            }
        }
        return rows;
    }

    private Object guides(Req r) {
        return tables.get("guides");
    }

    // ---- cards and orders ----

    private Map<String, String> card(String id) {
        return must("cards", "id", id, "卡券不存在");
    }

    private static boolean free(Map<String, String> card) {
        String price = card.get("price");
        return price.isEmpty() || Double.parseDouble(price) == 0;
    }

    private static Map<String, String> cardOut(Map<String, String> c) {
        Map<String, String> out = pick(c, "id", "title", "pic", "price", "end_date");
        out.put("checktimeout", flag(past(c.get("end_date"))));
        return out;
    }

    private Object card(Req r) {
        return cardOut(card(r.need("id", "卡券不存在")));
    }

    private String addSale(String phone, String cardId, String count, String tradeNo) {
        String saleId = uuid();
        tables.get("sales").add(row("sale_id", saleId, "phone", phone, "card_id", cardId, "count", count,
                "tradeNO", tradeNo, "created", stamp()));
        return saleId;
    }

    private Object takeFree(Map<String, String> u, Map<String, String> c) {
        failIf(past(c.get("end_date")), "卡券已过期");
        failIf(has("sales", "phone", phoneOf(u), "card_id", c.get("id"), "tradeNO", ""), "您已领取过该卡券");
        return map("sale_id", addSale(phoneOf(u), c.get("id"), "1", ""), "title", c.get("title"));
    }

    private Object freeCardByCode(Req r) {
        Map<String, String> u = r.user();
        String code = r.need("code", "卡券码不能为空");
        return takeFree(u, must("cards", "code", code, "无效的卡券码"));
    }

    private Object freeCardById(Req r) {
        Map<String, String> u = r.user();
        Map<String, String> c = card(r.need("id", "卡券不存在"));
        failIf(!free(c), "该卡券需要购买");
        return takeFree(u, c);
    }

    private Object createOrder(Req r) {
        Map<String, String> u = r.user();
        String payType = r.str("pay_type");
        failIf(!"alipay".equals(payType) && !"wx".equals(payType), "支付方式错误");
        Map<String, String> c = card(r.need("card_id", "卡券不存在"));
        failIf(free(c), "免费卡券无需购买");
        failIf(past(c.get("end_date")), "卡券已过期");
        int count = r.num("count", 0, "购买数量错误");
        failIf(count < 1, "购买数量错误");
        String tradeNo = "T" + now("yyyyMMddHHmmss") + String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        String amount = String.format(Locale.ROOT, "%.2f", Double.parseDouble(c.get("price")) * count);
        tables.get("orders").add(row("tradeNO", tradeNo, "phone", phoneOf(u), "card_id", c.get("id"),
                "count", String.valueOf(count), "amount", amount, "pay_type", payType, "status", "0", "sale_id", ""));
        if ("alipay".equals(payType)) {
            // there is no notify endpoint: nothing marks an order paid
            return row("tradeNO", tradeNo, "productName", c.get("title"), "amount", amount, "notifyURL", "");
        }
        // These WeChat fields are made up: the prepay id is not one WeChat issued, and partnerid
        // and sign are empty. The request is therefore only of use to WXApiStandIn, which answers
        // any PayReq with user cancelled and starts WXPayEntryActivity.
        return row("appid", "YOUR_WECHAT_APP_ID", "partnerid", "", "prepayid", "wx" + uuid(),
                "noncestr", uuid(), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                "package", "Sign=WXPay", "sign", "", "tradeNO", tradeNo);
    }

    private Object payStatus(Req r) {
        Map<String, String> u = r.user();
        Map<String, String> order = must("orders", "tradeNO", r.need("trade_no", "订单不存在"), "订单不存在");
        failIf(!phoneOf(u).equals(order.get("phone")), "订单不存在");
        // Orders are created with status "0" and an empty sale_id, and no handler here changes
        // either. So this always answers unpaid, and a bought card never reaches the sales table;
        // only free cards do, through takeFree.
        return pick(order, "status", "sale_id");
    }

    private Object myCard(Req r) {
        Map<String, String> u = r.user();
        Map<String, String> sale = find("sales", "sale_id", r.need("sale_id", "卡券不存在"), "phone", phoneOf(u));
        failIf(sale == null, "卡券不存在");
        Map<String, String> out = cardOut(card(sale.get("card_id")));
        out.putAll(pick(sale, "sale_id", "count"));
        return out;
    }
}
