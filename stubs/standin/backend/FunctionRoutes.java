/*
 * install builds one FunctionRoutes per server and binds each path to a lambda. Picture tasks go
 * through source() and decode(), which read a file on this server by its URL or else Base64 text.
 * They then apply a Transform, built from perPixel or Graphics2D drawing, and answer either a
 * stored PNG's URL or Base64 text. Shared state is the ids counter, which names result files, i2v
 * tasks and works, and the maps of i2v tasks and makes per device. A task turns SUCCEEDED or
 * FAILED only inside i2vQuery, once its poll count passes server.pendingPolls.
 */
package standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * The backend stand-in's answers for the picture functions (functions/, com.zentavo, com.quaronia): each task does a
 * real transformation of the picture it is given (the uploaded file its URL names or the Base64 picture of the body; a
 * task that names none fails), and answers the result as the app reads it.
 * <ul>
 * <li>task/artFilter, app/cartoon, task/age, task/gender: {resultUrl} of a PNG stored under files/result/;</li>
 * <li>task/imageMatting: {resultUrl} holding the cut-out itself as Base64 PNG (the picture's middle, the rest
 * transparent);</li>
 * <li>task/restorePhoto, task/cartoonOption (Base64 in, Base64 out): {data: {image}};</li>
 * <li>lastName/categories, lastName/list: the surname-avatar templates;</li>
 * <li>hair/materials: the haircuts of the request's gender and level ("type"); hair/list: all haircuts, page by page;
 * the face task makes a haircut's hairstyle as a picture;</li>
 * <li>i2v/list, i2v/material, i2v/makeTimes, i2v/sample, i2v/submit, i2v/queue, i2v/query: image-to-video; each
 * device has {@link #I2V_FREE_MAKES} makes, of which makeTimes answers those not yet submitted; a submitted task runs for {@link BackendServer#pendingPolls} queries, then succeeds with a video made from the
 * uploaded picture and is recorded in {@link BackendServer#i2vWorks}.</li>
 * </ul>
 */
final class FunctionRoutes {

    /** Task states of the image-to-video query (I2VApi's fallbacks). */
    static final String I2V_RUNNING = "RUNNING";
    static final String I2V_SUCCEEDED = "SUCCEEDED";

    private static final String[] I2V_NAMES = {"Spring walk", "Two of us", "Photo story"};
    /** imgType of the three templates: one picture, two pictures, a group. */
    private static final int[] I2V_IMG_TYPES = {0, 1, 2};
    static final int I2V_FREE_MAKES = 3;

    private final BackendServer server;
    private final AtomicInteger ids = new AtomicInteger(1);
    private final Map<String, JSONObject> i2vTasks = new LinkedHashMap<>();
    /** The image-to-video makes submitted, by device. */
    private final Map<String, Integer> i2vMakes = new java.util.concurrent.ConcurrentHashMap<>();

    private FunctionRoutes(BackendServer server) {
        this.server = server;
    }

    static void install(BackendServer server) {
        FunctionRoutes r = new FunctionRoutes(server);
        server.route("task/artFilter", (s, b) -> r.resultUrl("art", r.source(b), img -> artFilter(img, b.optInt("filterId", 1))));
        server.route("app/cartoon", (s, b) -> r.resultUrl("cartoon", r.source(b), FunctionRoutes::cartoon));
        server.route("task/age", (s, b) -> r.resultUrl("age", r.source(b), img -> age(img, b.optInt("age", 60))));
        server.route("task/gender", (s, b) -> r.resultUrl("gender", r.source(b), img -> gender(img, b.optInt("gender", 0))));
        server.route("task/imageMatting", (s, b) -> {
            BufferedImage img = r.source(b);
            return img == null ? null : new JSONObject().put("resultUrl", base64(matting(img)));
        });
        server.route("task/restorePhoto", (s, b) -> r.base64Answer(b, FunctionRoutes::restore));
        server.route("task/cartoonOption", (s, b) -> r.base64Answer(b, FunctionRoutes::cartoon));
        server.route("lastName/categories", (s, b) -> lastNameCategories());
        server.route("lastName/list", (s, b) -> r.lastNameList(b));
        server.route("hair/materials", (s, b) -> r.hairMaterials(b));
        server.route("hair/list", (s, b) -> pageOf(server.haircuts(), b));
        server.route("i2v/list", (s, b) -> pageOf(r.i2vItems(), b));
        server.route("i2v/material", (s, b) -> r.i2vItem(b.optInt("id", 1)));
        server.route("i2v/makeTimes", (s, b) -> new JSONObject().put("totalNum", I2V_FREE_MAKES)
                .put("remainNum", Math.max(0, I2V_FREE_MAKES - r.i2vMakes.getOrDefault(server.device(), 0))));
        server.route("i2v/sample", (s, b) -> new JSONObject().put("graphVideoUrl",
                server.baseUrl() + "files/video/i2v" + b.optInt("materialId", 1) + ".mp4"));
        server.route("i2v/submit", (s, b) -> r.i2vSubmit(b));
        server.route("i2v/queue", (s, b) -> r.i2vQueue());
        server.route("i2v/query", (s, b) -> r.i2vQuery(b));
    }

    interface Transform {
        BufferedImage apply(BufferedImage image);
    }

    // ------------------------------------------------------------------ sources and answers

    /**
     * The picture a task works on: the body's "image", "url" or "imgUrl" (an uploaded file's URL or Base64 text), else
     * the value under the hidden key "" if it is a URL; null if the body names none.
     */
    private BufferedImage source(JSONObject body) throws IOException {
        for (String key : new String[]{"image", "url", "imgUrl", ""}) {
            Object value = body.opt(key);
            if (value instanceof String && !((String) value).isEmpty()) {
                BufferedImage img = decode((String) value);
                if (img != null) return img;
            }
        }
        return null;
    }

    private BufferedImage decode(String value) throws IOException {
        String base = server.baseUrl();
        if (value.startsWith(base)) return read(server.file(value.substring(base.length())));
        if (value.startsWith("http")) return null;
        try {
            return read(Base64.getMimeDecoder().decode(value));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static BufferedImage read(byte[] bytes) throws IOException {
        return bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
    }

    private JSONObject resultUrl(String kind, BufferedImage source, Transform transform) throws Exception {
        if (source == null) return null;
        String path = "files/result/" + kind + ids.getAndIncrement() + ".png";
        server.putFile(path, BackendServer.encode(transform.apply(source), "png"));
        return new JSONObject().put("resultUrl", server.baseUrl() + path);
    }

    private JSONObject base64Answer(JSONObject body, Transform transform) throws Exception {
        BufferedImage source = source(body);
        if (source == null) return null;
        return new JSONObject().put("data", new JSONObject().put("image", base64(transform.apply(source))));
    }

    private static String base64(BufferedImage image) throws IOException {
        return Base64.getEncoder().encodeToString(BackendServer.encode(image, "png"));
    }

    private static JSONArray pageOf(JSONArray list, JSONObject body) throws JSONException {
        int page = Math.max(1, body.optInt("page", 1));
        int size = Math.max(1, body.optInt("pageSize", Math.max(1, list.length())));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(list.length(), page * size); i++) out.put(list.get(i));
        return out;
    }

    // ------------------------------------------------------------------ picture work

    private static BufferedImage copy(BufferedImage src, int type) {
        BufferedImage out = new BufferedImage(src.getWidth(), src.getHeight(), type);
        Graphics2D g = out.createGraphics();
        g.drawImage(src, 0, 0, null);
        g.dispose();
        return out;
    }

    private interface Pixel {
        int map(int r, int g, int b);
    }

    private static BufferedImage perPixel(BufferedImage src, Pixel pixel) {
        BufferedImage out = copy(src, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < out.getHeight(); y++) {
            for (int x = 0; x < out.getWidth(); x++) {
                int rgb = out.getRGB(x, y);
                out.setRGB(x, y, pixel.map((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF));
            }
        }
        return out;
    }

    private static int clamp(double v) {
        return (int) Math.max(0, Math.min(255, Math.round(v)));
    }

    private static int rgb(double r, double g, double b) {
        return (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }

    /** Art filter [type] (1..30): a hue turn by the type over a posterised picture. */
    static BufferedImage artFilter(BufferedImage src, int type) {
        float turn = (Math.max(1, type) % 30) / 30f;
        return perPixel(src, (r, g, b) -> {
            float[] hsb = Color.RGBtoHSB(r & 0xE0, g & 0xE0, b & 0xE0, null);
            return Color.HSBtoRGB((hsb[0] + turn) % 1f, Math.min(1f, hsb[1] * 1.4f + 0.1f), hsb[2]) & 0xFFFFFF;
        });
    }

    /** A comic look: few colour levels, strong saturation. */
    static BufferedImage cartoon(BufferedImage src) {
        return perPixel(src, (r, g, b) -> {
            float[] hsb = Color.RGBtoHSB(r, g, b, null);
            float bright = Math.round(hsb[2] * 4f) / 4f;
            return Color.HSBtoRGB(hsb[0], Math.min(1f, hsb[1] * 1.6f), Math.max(0.1f, bright)) & 0xFFFFFF;
        });
    }

    /** Older (age 40 and up): greyer, sepia and darker; younger: brighter and warmer, the more the younger. */
    static BufferedImage age(BufferedImage src, int age) {
        if (age >= 40) {
            double k = Math.min(1.0, (age - 30) / 50.0);
            return perPixel(src, (r, g, b) -> {
                double grey = 0.3 * r + 0.59 * g + 0.11 * b;
                return rgb((r * (1 - k) + grey * k * 1.07) * 0.92, (g * (1 - k) + grey * k * 0.95) * 0.92,
                        (b * (1 - k) + grey * k * 0.8) * 0.92);
            });
        }
        double k = Math.max(0, 40 - age) / 35.0;
        return perPixel(src, (r, g, b) -> rgb(r * (1 + 0.08 * k) + 24 * k, g * (1 + 0.05 * k) + 20 * k, b * (1 + 0.02 * k) + 12 * k));
    }

    /** Gender 0 (masculine): a cool tint; 1 (feminine): a warm pink tint. */
    static BufferedImage gender(BufferedImage src, int gender) {
        return gender == 1
                ? perPixel(src, (r, g, b) -> rgb(r * 1.1 + 14, g * 0.96, b * 1.04 + 8))
                : perPixel(src, (r, g, b) -> rgb(r * 0.92, g * 0.98, b * 1.1 + 12));
    }

    /** Photo restoration: stretched contrast. */
    static BufferedImage restore(BufferedImage src) {
        return perPixel(src, (r, g, b) -> rgb((r - 128) * 1.25 + 128, (g - 128) * 1.25 + 128, (b - 128) * 1.25 + 128));
    }

    /** The cut-out: the picture inside the central ellipse, transparent elsewhere. */
    static BufferedImage matting(BufferedImage src) {
        int w = src.getWidth(), h = src.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        // In this stub the cut-out is always this fixed central ellipse, whatever the picture
        // shows, where a matting service separates the subject it finds from the background.
        g.fill(new Ellipse2D.Float(w * 0.15f, h * 0.08f, w * 0.7f, h * 0.84f));
        g.setComposite(AlphaComposite.SrcIn);
        g.drawImage(src, 0, 0, null);
        g.dispose();
        return out;
    }

    // ------------------------------------------------------------------ surname avatars

    private static JSONArray lastNameCategories() throws JSONException {
        return new JSONArray()
                .put(new JSONObject().put("categoryCode", "ln1").put("categoryName", "Classic"))
                .put(new JSONObject().put("categoryCode", "ln2").put("categoryName", "Festive"));
    }

    private JSONArray lastNameList(JSONObject body) throws JSONException {
        String code = body.optString("categoryCode", "ln1");
        int page = body.optInt("page", 1);
        JSONArray out = new JSONArray();
        if (page > 1) return out;
        String[] colors = code.equals("ln2") ? new String[]{"#C62828", "#AD1457"} : new String[]{"#1565C0", "#2E7D32", "#6A1B9A"};
        for (int i = 0; i < colors.length; i++) {
            String id = code + "_" + (i + 1);
            out.put(new JSONObject()
                    .put("name", (code.equals("ln2") ? "Festive " : "Classic ") + (i + 1))
                    .put("baseImgUrl", server.baseUrl() + "files/thumb/" + id + ".png")
                    .put("thumbUrl", server.baseUrl() + "files/thumb/" + id + ".png")
                    .put("resourceUrl", "")
                    .put("vipStatus", i == colors.length - 1 ? 1 : 0)
                    .put("info", new JSONObject().put("x", 60).put("y", 200).put("w", 240).put("h", 240)
                            .put("fontColor", "#FFFFFF").put("strokeColor", colors[i]).put("strokeWidth", 3)
                            .put("shadowColor", "#66000000")));
        }
        return out;
    }

    // ------------------------------------------------------------------ haircuts

    private JSONArray hairMaterials(JSONObject body) throws JSONException {
        JSONArray all = server.haircuts(), out = new JSONArray();
        int gender = body.optInt("gender", 0);
        for (int i = 0; i < all.length(); i++) {
            JSONObject m = all.getJSONObject(i);
            if ((gender == 0 || m.getInt("gender") == gender) && m.getInt("level") == body.optInt("type", m.getInt("level"))) out.put(m);
        }
        return out;
    }

    // ------------------------------------------------------------------ image to video

    private JSONArray i2vItems() throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 1; i <= I2V_NAMES.length; i++) list.put(i2vItem(i));
        return list;
    }

    private JSONObject i2vItem(int id) throws JSONException {
        int n = Math.max(1, Math.min(I2V_NAMES.length, id));
        String base = server.baseUrl();
        JSONArray graphs = new JSONArray();
        for (int k = 0; k < 2; k++) {
            graphs.put(new JSONObject().put("id", n * 10 + k).put("combinType", k)
                    .put("graphUrl", base + "files/thumb/i2vg" + n + k + ".png"));
        }
        return new JSONObject().put("id", n).put("materialName", I2V_NAMES[n - 1])
                .put("descTitle", I2V_NAMES[n - 1]).put("imgType", I2V_IMG_TYPES[n - 1]).put("checkFace", n == 1 ? 1 : 0)
                .put("prompt", "a gentle camera move").put("thumbUrl", base + "files/thumb/i2v" + n + ".png")
                .put("videoUrl", base + "files/video/i2v" + n + ".mp4").put("vipStatus", 0).put("waitTime", 60)
                .put("phToVodGraphDtos", graphs);
    }

    private JSONObject i2vSubmit(JSONObject body) throws JSONException {
        i2vMakes.merge(server.device(), 1, Integer::sum);
        int n = ids.getAndIncrement();
        String taskId = "i2v" + n;
        JSONObject task = new JSONObject().put("taskId", taskId).put("materialId", body.optInt("materialId", 1))
                .put("imgUrl", body.optString("imgUrl"))
                .put("polls", 0).put("status", I2V_RUNNING);
        synchronized (i2vTasks) {
            i2vTasks.put(taskId, task);
        }
        return new JSONObject().put("id", taskId).put("requestId", "r" + n);
    }

    private JSONArray i2vQueue() throws JSONException {
        JSONArray out = new JSONArray();
        synchronized (i2vTasks) {
            for (JSONObject t : i2vTasks.values()) {
                if (I2V_RUNNING.equals(t.getString("status"))) {
                    out.put(new JSONObject().put("processId", t.getString("taskId"))
                            .put("materialId", String.valueOf(t.getInt("materialId"))).put("status", 0));
                }
            }
        }
        return out;
    }

    private JSONObject i2vQuery(JSONObject body) throws Exception {
        String taskId = body.optString("taskId", "");
        JSONObject task;
        synchronized (i2vTasks) {
            task = i2vTasks.get(taskId);
        }
        if (task == null) return null;
        synchronized (task) {
            int polls = task.getInt("polls") + 1;
            task.put("polls", polls);
            if (I2V_RUNNING.equals(task.getString("status")) && polls > server.pendingPolls) finishI2v(task);
        }
        JSONObject answer = new JSONObject().put("id", taskId).put("model", "standin").put("requestId", taskId)
                .put("taskStatus", task.getString("status")).put("taskStatusMsg", task.optString("message"));
        if (task.has("videoUrl")) {
            answer.put("videoResult", new JSONArray().put(new JSONObject().put("url", task.getString("videoUrl"))
                    .put("coverImageUrl", task.getString("thumbUrl"))));
        }
        return answer;
    }

    /** Makes the task's video from its picture (the picture with a band that moves) and records the work. */
    private void finishI2v(JSONObject task) throws Exception {
        String taskId = task.getString("taskId");
        BufferedImage picture = decode(task.optString("imgUrl"));
        if (picture == null) {
            task.put("status", "FAILED").put("message", "the upload is no picture");
            return;
        }
        int w = 360, h = 640;
        List<BufferedImage> frames = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            frames.add(BackendServer.composite(picture, 0x5E35B1, w, h, i / 8f));
        }
        String video = "files/result/" + taskId + ".mp4";
        String thumb = "files/result/" + taskId + ".png";
        server.putFile(video, Mp4Writer.h264(frames, w, h, 8));
        server.putFile(thumb, BackendServer.encode(BackendServer.composite(picture, 0x5E35B1, w, h, 0f), "png"));
        task.put("status", I2V_SUCCEEDED).put("videoUrl", server.baseUrl() + video).put("thumbUrl", server.baseUrl() + thumb);
        server.i2vWorks.add(0, new JSONObject().put("id", ids.getAndIncrement())
                .put("materialId", String.valueOf(task.getInt("materialId"))).put("processId", taskId)
                .put("status", 1).put("thumbUrl", server.baseUrl() + thumb).put("worksUrl", server.baseUrl() + video));
    }
}
