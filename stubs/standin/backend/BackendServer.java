package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend server (not available here): a small HTTP server on 127.0.0.1.
 * <p>
 * Requests are JSON bodies POSTed to a path; answers are JSON objects that hold their data under the key "" (the app
 * reads its data with {@code json.optString(<hidden key>)}, and hidden keys are "" in this build). It answers from the
 * data it ships in {@code data.json} beside this file, and does real work from the requests: it stores uploads, records
 * face tasks and the works they make, and builds each task's result from the uploaded picture (the picture set into
 * the template's frame: an image, and a short H.264 MP4 for video scenes). Billing answers unpaid and VIP stays
 * off. Requests whose path and keys are hidden all reach "/" and are told apart by what their body holds.
 * <p>
 * {@link #startForApp()} starts one server per JVM and points the app at it (system property {@code app.server.url},
 * read by unnamed.ApiConfig).
 */
public final class BackendServer {

    /** The system property the app reads its backend address from (unnamed.ApiConfig.SERVER_URL_PROPERTY). */
    public static final String SERVER_URL_PROPERTY = "app.server.url";
    /** Where data.json is read from, if not the default path under the project. */
    public static final String DATA_PROPERTY = "backend.data";

    /** A request handler: the request's JSON body in, the data to answer under "" out (null: answer failure). */
    public interface Route {
        Object answer(BackendServer server, JSONObject body) throws Exception;
    }

    /** The data key a few readers name as a literal the build hands back unchanged (UserSettings, TCNetServer). */
    static final String LITERAL_DATA_KEY = "VVNBWA==";

    private static BackendServer shared;

    private final HttpServer http;
    private final JSONObject data;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, byte[]> files = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, JSONObject> tasks = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<JSONObject> works = Collections.synchronizedList(new ArrayList<>());
    /** The image-to-video works ({id, materialId, modelCode, processId, status 0 making/1 done/2 failed, thumbUrl, worksUrl}). */
    public final List<JSONObject> i2vWorks = Collections.synchronizedList(new ArrayList<>());
    /** The ad SDK's statistics events received ({event, properties}), in order. */
    public final List<JSONObject> sdkEvents = Collections.synchronizedList(new ArrayList<>());
    /** Every request seen, as "METHOD path" (tests read it; -Dbackend.log=true also prints them). */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger ids = new AtomicInteger(1);
    private final AtomicInteger widgetTurn = new AtomicInteger();
    private volatile String lastUpload;
    /** The device of the request being answered (its "deviceId" header, set by the app's NetInterceptor). */
    private static final ThreadLocal<String> DEVICE = new ThreadLocal<>();
    /** The app's works types as this build sends them (Constants2.Strings.hello1/hello2: video, image). */
    static final String WORKS_VIDEO = "AAIF", WORKS_IMAGE = "AAIH", WORKS_HAIR = "hair change";
    /** How many queries a face task answers "processing" before it is done. */
    public volatile int pendingPolls = 1;

    private BackendServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        try {
            data = new JSONObject(readData());
        } catch (JSONException e) {
            throw new IOException("data.json", e);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-standin");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        registerRoutes();
        http.start();
    }

    /** Starts a server on a free port (or the port of system property backend.port). */
    public static BackendServer start() throws IOException {
        return new BackendServer(Integer.getInteger("backend.port", 0));
    }

    /** The one server of this JVM, started on first call, with the app's backend address pointed at it. */
    public static synchronized BackendServer startForApp() {
        if (shared == null) {
            try {
                shared = start();
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
            System.setProperty(SERVER_URL_PROPERTY, shared.baseUrl());
        }
        return shared;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Adds or replaces the handler of a path (without leading slash); gives the one it replaced, or null. */
    public Route route(String path, Route route) {
        return routes.put(path, route);
    }

    /** The works recorded so far (face tasks that finished), newest first. */
    public List<JSONObject> works() {
        synchronized (works) {
            return new ArrayList<>(works);
        }
    }

    /** Stores a file (a result) to be served at the path. */
    public void putFile(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    /** The device of the request being answered ("null" if it names none). */
    public String device() {
        return DEVICE.get();
    }

    /** The path of the latest upload, or null. */
    public String lastUpload() {
        return lastUpload;
    }

    /** What the route of a path answers to a body (null: no route, or a failure). */
    public Object answer(String path, JSONObject body) throws Exception {
        Route route = routes.get(path);
        return route == null ? null : route.answer(this, body);
    }

    /** A stored or generated file's bytes, or null. */
    public byte[] file(String path) {
        return files.get(path);
    }

    private String readData() throws IOException {
        String path = System.getProperty(DATA_PROPERTY, "stubs/standin/backend/data.json");
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    // ------------------------------------------------------------------ routes

    private void registerRoutes() {
        route("app/feedbackConfig", (s, b) -> data.getJSONObject("feedbackConfig"));
        route("app/abCode", (s, b) -> data.getJSONObject("abCode"));
        route("app/adSwitch", (s, b) -> data.getJSONObject("adSwitch"));
        route("app/appConfig", (s, b) -> data.getJSONObject("appConfig"));
        route("app/mainTabs", (s, b) -> data.getJSONArray("mainTabs"));
        route("push/tags", (s, b) -> new JSONArray());
        route("push/event", (s, b) -> new JSONObject());
        route("user/info", (s, b) -> data.getJSONObject("userMaterial"));
        route("user/deviceLogin", (s, b) -> new JSONObject().put("accountInfo",
                new JSONObject().put("userId", "u" + Math.abs(b.toString().hashCode())).put("vip", 0).put("vipDate", "")));
        route("home/banner", (s, b) -> withBase(data.getJSONArray("banners")));
        route("home/category", (s, b) -> page(materials(b.optString("categoryCode", null)), b));
        route("home/search", (s, b) -> page(search(b.optString("keyword", "")), b));
        route("home/material", (s, b) -> findMaterial(b.optString("materialId")));
        route("material/list", (s, b) -> materials(null));
        route("widget/material", (s, b) -> {
            // two materials of the widget's category (the first two); each refresh (the widget's "change") gives the
            // next two
            String code = data.getString("widgetCategory");
            List<JSONObject> all = materialObjects(code);
            int start = b.optBoolean("refresh") ? (widgetTurn.incrementAndGet() * 2) % Math.max(1, all.size()) : 0;
            JSONArray two = new JSONArray();
            for (int i = 0; i < Math.min(2, all.size()); i++) two.put(all.get((start + i) % all.size()));
            return new JSONObject().put("categoryCode", code).put("categoryName", categoryName(code))
                    .put("materialList", two);
        });
        route("pay/products", (s, b) -> data.getJSONArray("products"));
        // orders are placed with the payment services, which answer unpaid: nothing to record, no order is paid
        route("pay/order", (s, b) -> new JSONObject());
        route("pay/check", (s, b) -> new JSONObject().put("singNo", "").put("checkStatus", false));
        // the OSS stand-in puts each file at <endpoint>/<bucket>/<key>, where it is then served
        route("oss/sts", (s, b) -> new JSONObject().put("bucket", "uploads").put("endpoint", baseUrl() + "files/upload")
                .put("accessKeyId", "local").put("accessKeySecret", "local")
                .put("securityToken", "local").put("expiration", ""));
        route("task/faceSubmit", (s, b) -> submitFaceTask(b));
        route("task/faceQuery", (s, b) -> queryFaceTask(b));
        route("task/faceCancel", (s, b) -> {
            JSONObject task = tasks.get(hiddenValue(b, "processId"));
            if (task != null) task.put("jobStatusCode", 3).put("jobStatus", "cancelled");
            return new JSONObject();
        });
        route("works/list", (s, b) -> new JSONArray(works()));
        route("works/i2v", (s, b) -> page(new JSONArray(i2vWorks), b));
        route("works/i2v/delete", (s, b) -> {
            JSONArray ids = b.optJSONArray("ids");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                int id = ids.optInt(i);
                synchronized (i2vWorks) {
                    i2vWorks.removeIf(w -> w.optInt("id") == id);
                }
            }
            return new JSONObject();
        });
        route("works/delete", (s, b) -> deleteWorks(b.optJSONArray("ids")));
        route("", (s, b) -> hiddenRequest(b));
        FunctionRoutes.install(this);
        FaceRoutes.install(this);
    }

    /**
     * The requests of MineWorkRequest: path and keys hidden, so every one reaches "/" with all its values under "",
     * of which the last one put stays. Told apart by that value: a list of numbers deletes those works; a text asks
     * for the categories whose modelCode it is (all of them if it is empty). The works list
     * names its keys (worksType, page, pageSize): one page of the works of that type; so does the sticker list
     * (modelCode, categoryCode, page, pageSize, materialId): one page of the category's stickers. The ad SDK's statistics reports
     * (EventSender) come here too, their event under "": an object holding "event" and "properties"; each is kept in
     * {@link #sdkEvents} and answered with an empty object, the SDK reading nothing but the code.
     */
    private Object hiddenRequest(JSONObject body) throws JSONException {
        Object value = body.opt("");
        if (body.has("worksType")) {
            JSONArray typed = new JSONArray();
            for (JSONObject w : works()) {
                if (w.optString("worksType").equals(body.optString("worksType"))) typed.put(w);
            }
            return page(typed, body);
        }
        if (body.has("categoryCode")) {
            return page(stickers(body.optString("categoryCode"), body.optString("materialId")), body);
        }
        if (value instanceof JSONObject && ((JSONObject) value).has("event") && ((JSONObject) value).has("properties")) {
            sdkEvents.add((JSONObject) value);
            return new JSONObject();
        }
        if (value instanceof JSONArray) {
            return deleteWorks((JSONArray) value);
        }
        JSONArray all = data.getJSONArray("categories"), out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject category = all.getJSONObject(i);
            if (value == null || "".equals(value) || value.equals(category.optString("modelCode"))) out.put(category);
        }
        return out;
    }

    /**
     * The stickers of data.json of a category (all if it names none), each with its layers (1: a picture, 2: a
     * cut-out person); the asked material, the one the user chose, comes first, whichever category is asked.
     */
    private JSONArray stickers(String categoryCode, String materialId) throws JSONException {
        JSONArray all = (JSONArray) withBase(data.getJSONArray("stickers"));
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject sticker = all.getJSONObject(i);
            if (sticker.optString("materialId").equals(materialId)) out.add(0, sticker);
            else if (categoryCode.isEmpty() || categoryCode.equals(sticker.optString("categoryCode"))) out.add(sticker);
        }
        return new JSONArray(out);
    }

    private JSONObject deleteWorks(JSONArray ids) {
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                String id = String.valueOf(ids.opt(i));
                synchronized (works) {
                    works.removeIf(w -> id.equals(w.optString("id")));
                }
            }
        }
        return new JSONObject();
    }

    // ------------------------------------------------------------------ materials

    private List<JSONObject> materialObjects(String categoryCode) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = data.getJSONArray("materials");
        for (int i = 0; i < all.length(); i++) {
            JSONObject m = all.getJSONObject(i);
            if (categoryCode == null || categoryCode.isEmpty() || categoryCode.equals(m.optString("categoryCode"))) {
                list.add(material(m));
            }
        }
        return list;
    }

    private JSONObject material(JSONObject m) throws JSONException {
        String id = m.getString("materialId");
        JSONObject out = new JSONObject(m.toString());
        out.remove("color");
        out.put("modelCode", m.optString("modelCode", ""));
        out.put("thumbUrl", baseUrl() + "files/thumb/" + id + ".png");
        out.put("videoUrl", baseUrl() + "files/video/" + id + ".mp4");
        out.put("layoutInfos", new JSONArray()
                .put(new JSONObject().put("type", 1).put("url", baseUrl() + "files/video/" + id + ".mp4"))
                .put(new JSONObject().put("type", 2).put("url", baseUrl() + "files/thumb/" + id + ".png")));
        out.put("redirectInfo", new JSONArray());
        return out;
    }

    /** The haircuts of data.json, answered as the materials are. */
    JSONArray haircuts() throws JSONException {
        JSONArray out = new JSONArray(), all = data.getJSONArray("haircuts");
        for (int i = 0; i < all.length(); i++) out.put(material(all.getJSONObject(i)));
        return out;
    }

    private JSONArray materials(String categoryCode) throws JSONException {
        return new JSONArray(materialObjects(categoryCode));
    }

    private JSONArray search(String keyword) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject m : materialObjects(null)) {
            if (keyword.isEmpty() || m.optString("name").toLowerCase().contains(keyword.toLowerCase())
                    || categoryName(m.optString("categoryCode")).equalsIgnoreCase(keyword)) {
                out.put(m);
            }
        }
        return out;
    }

    private JSONObject findMaterial(String materialId) throws JSONException {
        for (JSONObject m : materialObjects(null)) {
            if (m.getString("materialId").equals(materialId)) return m;
        }
        return null;
    }

    private String categoryName(String code) throws JSONException {
        JSONArray categories = data.getJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            if (categories.getJSONObject(i).optString("categoryCode").equals(code)) {
                return categories.getJSONObject(i).optString("categoryName");
            }
        }
        return "";
    }

    private int colorOf(String materialId) throws JSONException {
        JSONObject m = template(materialId);
        return m == null ? 0x607D8B : Integer.parseInt(m.getString("color").substring(1), 16);
    }

    /** The material or haircut of data.json whose materialId or videoNo is [id], or null. */
    private JSONObject template(String id) throws JSONException {
        for (String list : new String[]{"materials", "haircuts"}) {
            JSONArray all = data.getJSONArray(list);
            for (int i = 0; i < all.length(); i++) {
                JSONObject m = all.getJSONObject(i);
                if (m.getString("materialId").equals(id) || m.optString("videoNo").equals(id)) return m;
            }
        }
        return null;
    }

    /** One page (keys page from 1, pageSize) of a list. */
    private static JSONArray page(JSONArray list, JSONObject body) throws JSONException {
        int page = Math.max(1, body.optInt("page", 1));
        int size = Math.max(1, body.optInt("pageSize", list.length() == 0 ? 1 : list.length()));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(list.length(), page * size); i++) out.put(list.get(i));
        return out;
    }

    private Object withBase(Object json) throws JSONException {
        String text = json.toString().replace("{base}", baseUrl());
        return text.startsWith("[") ? new JSONArray(text) : new JSONObject(text);
    }

    // ------------------------------------------------------------------ face tasks

    /**
     * Records a face task: the faces are the uploads its "inputUrlList" names (each item's "url"), each cut to the box
     * of its "detectFaceInfo" (x, y, width, height) if it has one and set where its template face "faceId" is; the
     * template the material (or haircut) whose materialId or videoNo the body gives under "innerMaterialId" or
     * "materialId". A task that names no uploaded face fails. Its result is a picture for an image task ("modelCode"
     * image_driving), a haircut or two faces, else a video.
     */
    private JSONObject submitFaceTask(JSONObject body) throws JSONException {
        JSONArray faces = new JSONArray();
        JSONArray inputs = body.optJSONArray("inputUrlList");
        for (int i = 0; inputs != null && i < inputs.length(); i++) {
            JSONObject input = inputs.getJSONObject(i);
            String url = input.optString("url");
            if (url.startsWith(baseUrl()) && files.containsKey(url.substring(baseUrl().length()))) {
                faces.put(new JSONObject().put("path", url.substring(baseUrl().length()))
                        .put("box", input.optJSONObject("detectFaceInfo")).put("faceId", input.optString("faceId")));
            }
        }
        JSONObject material = template(body.optString("innerMaterialId"));
        if (material == null) material = template(body.optString("materialId"));
        if (faces.length() == 0 || material == null) return null;
        boolean hair = material.has("level");
        String type = hair ? WORKS_HAIR : faces.length() > 1 || "image_driving".equals(body.optString("modelCode")) ? WORKS_IMAGE : WORKS_VIDEO;
        int n = ids.getAndIncrement();
        JSONObject task = new JSONObject().put("jobId", "job" + n).put("processId", "p" + n)
                .put("faces", faces).put("materialId", material.getString("materialId")).put("worksType", type).put("polls", 0)
                .put("jobStatusCode", 1).put("jobStatus", "processing");
        tasks.put("p" + n, task);
        return new JSONObject().put("jobId", "job" + n).put("processId", "p" + n).put("processTime", 3);
    }

    /** The task's id: its body's value under the plain key, else under "" (the last hidden key put: processId). */
    private static String hiddenValue(JSONObject body, String key) {
        return body.has(key) ? body.optString(key) : body.optString("", "");
    }

    private JSONObject queryFaceTask(JSONObject body) throws Exception {
        JSONObject task = tasks.get(hiddenValue(body, "processId"));
        if (task == null) return null;
        synchronized (task) {
            int polls = task.getInt("polls") + 1;
            task.put("polls", polls);
            if (task.getInt("jobStatusCode") == 1 && polls > pendingPolls) {
                finishTask(task);
            }
        }
        JSONObject answer = new JSONObject().put("jobStatusCode", task.getInt("jobStatusCode"))
                .put("jobStatus", task.getString("jobStatus"));
        if (task.has("videoInfo")) answer.put("videoInfo", task.getJSONObject("videoInfo"));
        return answer;
    }

    /** Builds the task's result from its uploads and records it as a work. */
    private void finishTask(JSONObject task) throws Exception {
        String id = task.getString("processId");
        String materialId = task.getString("materialId");
        List<BufferedImage> faces = new ArrayList<>();
        List<Rectangle> places = new ArrayList<>();
        for (int i = 0; i < task.getJSONArray("faces").length(); i++) {
            JSONObject input = task.getJSONArray("faces").getJSONObject(i);
            byte[] upload = files.get(input.getString("path"));
            BufferedImage face = upload == null ? null : ImageIO.read(new ByteArrayInputStream(upload));
            if (face == null) {
                task.put("jobStatusCode", 3).put("jobStatus", "the upload is no picture");
                return;
            }
            JSONObject box = input.optJSONObject("box");
            if (box != null) {
                // the chosen face: its box, kept inside the picture
                int x = Math.max(0, Math.min(face.getWidth() - 1, box.optInt("x"))), y = Math.max(0, Math.min(face.getHeight() - 1, box.optInt("y")));
                face = face.getSubimage(x, y, Math.max(1, Math.min(face.getWidth() - x, box.optInt("width"))),
                        Math.max(1, Math.min(face.getHeight() - y, box.optInt("height"))));
            }
            faces.add(face);
            places.add(templateFace(materialId, input.optString("faceId")));
        }
        int w = 360, h = 640;
        List<BufferedImage> frames = new ArrayList<>();
        boolean video = WORKS_VIDEO.equals(task.getString("worksType"));
        for (int i = 0; video && i < 8; i++) {
            frames.add(composite(faces, places, colorOf(materialId), w, h, i / 8f));
        }
        String videoPath = "files/result/" + id + (video ? ".mp4" : ".png");
        if (video) files.put(videoPath, Mp4Writer.h264(frames, w, h, 8));
        files.put("files/result/" + id + ".png", encode(composite(faces, places, colorOf(materialId), w, h, 0f), "png"));
        String url = baseUrl() + videoPath;
        task.put("jobStatusCode", 2).put("jobStatus", "done")
                .put("videoInfo", new JSONObject().put("frame", frames.size()).put("width", w).put("height", h)
                        .put("videoUrl", url));
        works.add(0, new JSONObject().put("id", String.valueOf(ids.getAndIncrement())).put("materialId", materialId)
                .put("worksType", task.getString("worksType")).put("worksUrl", url).put("thumbUrl", baseUrl() + "files/result/" + id + ".png"));
    }

    /** The box of the template face [faceId] of a material's "extraJsonUrl" (its thumbnail's frame), or null. */
    private Rectangle templateFace(String materialId, String faceId) throws JSONException {
        JSONObject m = template(materialId);
        JSONArray faces = new JSONArray(m == null ? "[]" : m.optString("extraJsonUrl", "[]"));
        for (int i = 0; i < faces.length(); i++) {
            JSONObject f = faces.getJSONObject(i), box = f.getJSONObject("FaceInfo");
            if (f.optString("FaceId").equals(faceId)) return new Rectangle(box.getInt("X"), box.getInt("Y"), box.getInt("Width"), box.getInt("Height"));
        }
        return null;
    }

    static BufferedImage composite(BufferedImage face, int rgb, int w, int h, float phase) {
        return composite(Collections.singletonList(face), Collections.singletonList(null), rgb, w, h, phase);
    }

    /**
     * The template's frame (its colour, a band that moves with {@code phase}) with the faces set in their places
     * (a template face's box), those without one side by side in its middle.
     */
    static BufferedImage composite(List<BufferedImage> faces, List<Rectangle> places, int rgb, int w, int h, float phase) {
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(rgb).darker());
        g.fillRect(0, (int) (phase * h), w, h / 8);
        int side = w * 3 / 4 / faces.size();
        for (int i = 0; i < faces.size(); i++) {
            BufferedImage face = faces.get(i);
            Rectangle place = places.get(i) != null ? places.get(i)
                    : new Rectangle((w - side * faces.size()) / 2 + i * side, (h - side) / 2, side, side);
            float scale = Math.max(place.width / (float) face.getWidth(), place.height / (float) face.getHeight());
            int fw = Math.round(face.getWidth() * scale), fh = Math.round(face.getHeight() * scale);
            g.setClip(new java.awt.geom.Ellipse2D.Float(place.x, place.y, place.width, place.height));
            g.drawImage(face, place.x + (place.width - fw) / 2, place.y + (place.height - fh) / 2, fw, fh, null);
        }
        g.dispose();
        return out;
    }

    /** A solid placeholder picture: a disc of the colour on a lighter ground. */
    static BufferedImage placeholder(int rgb, int w, int h) {
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setColor(new Color(rgb).brighter());
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(rgb));
        int d = Math.min(w, h) * 2 / 3;
        g.fillOval((w - d) / 2, (h - d) / 2, d, d);
        g.dispose();
        return out;
    }

    static byte[] encode(BufferedImage image, String format) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ files

    /** The file at a path: stored (uploads, results) or made from the data (thumbnails, banners, template videos). */
    private byte[] fileAt(String path) throws Exception {
        byte[] stored = files.get(path);
        if (stored != null) return stored;
        String name = path.substring(path.lastIndexOf('/') + 1);
        String id = name.contains(".") ? name.substring(0, name.indexOf('.')) : name;
        if (path.startsWith("files/thumb/")) {
            return encode(placeholder(colorOf(id), 360, 640), "png");
        }
        if (path.startsWith("files/banner/")) {
            return encode(placeholder(0x3949AB, 720, 240), "png");
        }
        if (path.startsWith("files/video/")) {
            List<BufferedImage> frames = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                BufferedImage frame = placeholder(colorOf(id), 360, 640);
                Graphics2D g = frame.createGraphics();
                g.setColor(Color.WHITE);
                g.fillRect(0, i * 80, 360, 40);
                g.dispose();
                frames.add(frame);
            }
            byte[] video = Mp4Writer.h264(frames, 360, 640, 8);
            files.put(path, video);
            return video;
        }
        return null;
    }

    private void storeUpload(String path, byte[] body) {
        files.put(path, body);
        lastUpload = path;
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            String method = exchange.getRequestMethod();
            byte[] body = readAll(exchange.getRequestBody());
            DEVICE.set(String.valueOf(exchange.getRequestHeaders().getFirst("deviceId")));
            requests.add(method + " " + path);
            if (Boolean.getBoolean("backend.log")) System.err.println("backend: " + method + " " + path);
            if (standin.adserver.AdServer.handles(path)) {
                // the ad mediation SDK's own ad server (ad helper's stand-in)
                Object[] ad = standin.adserver.AdServer.answer(path, body);
                send(exchange, 200, (String) ad[0], (byte[]) ad[1]);
                return;
            }
            if (method.equals("GET") || method.equals("HEAD")) {
                byte[] file = fileAt(path);
                if (file == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, contentType(path), method.equals("HEAD") ? new byte[0] : file);
                }
                return;
            }
            if (path.startsWith("oss/") || path.startsWith("files/upload/")) {
                // uploads: files/upload/<bucket>/<object key> (the OSS stand-in) or oss/<bucket>/<object key>
                String stored = path.startsWith("oss/") ? "files/upload/" + path.substring(4) : path;
                if (path.startsWith("oss/sts")) {
                    answerJson(exchange, path, body);
                    return;
                }
                storeUpload(stored, body);
                send(exchange, 200, "application/json", new JSONObject().put("code", 200)
                        .put("", baseUrl() + stored).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            answerJson(exchange, path, body);
        } catch (Exception e) {
            byte[] text = ("{\"code\":500,\"msg\":" + JSONObject.quote(String.valueOf(e)) + "}")
                    .getBytes(StandardCharsets.UTF_8);
            send(exchange, 500, "application/json", text);
        }
    }

    private void answerJson(HttpExchange exchange, String path, byte[] body) throws Exception {
        Route route = routes.get(path);
        if (route == null) {
            send(exchange, 404, "application/json", "{\"code\":404}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JSONObject request = text.startsWith("{") ? new JSONObject(text) : new JSONObject();
        Object result = route.answer(this, request);
        if (result == null) {
            send(exchange, 400, "application/json", "{\"code\":400}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // "data": the plain key of the com.zentavo pages' readers
        JSONObject answer = new JSONObject().put("code", 200).put("msg", "ok").put("success", true).put("", result)
                .put(LITERAL_DATA_KEY, result).put("data", result);

        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String contentType(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg") || path.endsWith(".jpeg")) return "image/jpeg";
        if (path.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
