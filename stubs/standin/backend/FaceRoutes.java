/*
 * Registers three routes on the server: a key route answering fresh random strings, and two
 * detection routes that decode the body's picture, collect regions with faces() (a breadth-first
 * flood fill from every unvisited pixel far enough from the top-left colour), and wrap each
 * region's box in the answer shape of their service. A body whose picture can't be decoded gets
 * the ImageDecodeFailed error in place of the face list.
 */
package standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * The backend stand-in's answers for the cloud face service (Tencent Cloud face detection, reached by
 * com.brimelor.base.tc.TCNetServer through the backend): app/tcKey gives a temporary key; tc/detectFace and
 * tc/detectFaceAttributes find the faces of the Base64 picture under "Image". The detector is plain: the background
 * is the colour of the picture's top-left pixel, and each connected region of pixels that differ from it, at least
 * MinFaceSize wide and high, is a face (the largest first, at most MaxFaceNum). A picture of one colour has none.
 */
final class FaceRoutes {

    /** How far (sum of the three channels) a pixel's colour must be from the background's to belong to a region. */
    private static final int COLOUR_DISTANCE = 48;

    private FaceRoutes() {
    }

    static void install(BackendServer server) {
        // In this stub the temporary secret ID, key and token are random UUIDs made on each call,
        // so they hold no credential the cloud service would accept.
        server.route("app/tcKey", (s, b) -> new JSONObject().put("tmpSecretId", "standin-" + UUID.randomUUID())
                .put("tmpSecretKey", UUID.randomUUID().toString()).put("token", UUID.randomUUID().toString()));
        // DetectFace: {ImageWidth, ImageHeight, FaceInfos: [{X, Y, Width, Height}]}
        server.route("tc/detectFace", (s, b) -> {
            BufferedImage image = image(b);
            if (image == null) return decodeError();
            JSONArray faces = new JSONArray();
            for (int[] f : faces(image, b.optInt("MinFaceSize", 34), b.optInt("MaxFaceNum", 1))) faces.put(rect(f));
            return sized(image).put("FaceInfos", faces);
        });
        // DetectFaceAttributes: {Response: {..., FaceDetailInfos: [{FaceRect, FaceDetailAttributesInfo: {Shape}}]}}
        server.route("tc/detectFaceAttributes", (s, b) -> {
            BufferedImage image = image(b);
            if (image == null) return new JSONObject().put("Response", decodeError());
            JSONArray infos = new JSONArray();
            for (int[] f : faces(image, b.optInt("MinFaceSize", 34), b.optInt("MaxFaceNum", 1))) {
                // In this stub the shape's Probability is always 0.9, whereas the cloud service
                // reports its own confidence for each face.
                infos.put(new JSONObject().put("FaceRect", rect(f)).put("FaceDetailAttributesInfo", new JSONObject()
                        .put("Shape", new JSONObject().put("Type", shape(f)).put("Probability", 0.9))));
            }
            return new JSONObject().put("Response", sized(image).put("FaceDetailInfos", infos));
        });
    }

    private static BufferedImage image(JSONObject body) throws IOException {
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(body.optString("Image", ""));
            return bytes.length == 0 ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static JSONObject decodeError() throws JSONException {
        return new JSONObject().put("RequestId", UUID.randomUUID().toString()).put("Error", new JSONObject()
                .put("Code", "FailedOperation.ImageDecodeFailed").put("Message", "the image can't be decoded"));
    }

    private static JSONObject sized(BufferedImage image) throws JSONException {
        return new JSONObject().put("ImageWidth", image.getWidth()).put("ImageHeight", image.getHeight())
                .put("FaceModelVersion", "3.0").put("RequestId", UUID.randomUUID().toString());
    }

    private static JSONObject rect(int[] face) throws JSONException {
        return new JSONObject().put("X", face[0]).put("Y", face[1]).put("Width", face[2]).put("Height", face[3]);
    }

    /** The face shape's type from the region's outline: 0 square (fills its box), 4 round (as wide as high), 2 oval. */
    private static int shape(int[] face) {
        if (face[4] > 0.9 * face[2] * face[3]) return 0;
        return face[2] >= 0.9 * face[3] ? 4 : 2;
    }

    /** The regions that differ from the background, as {x, y, width, height, pixels}, the largest first. */
    private static List<int[]> faces(BufferedImage image, int minSize, int max) {
        int w = image.getWidth(), h = image.getHeight();
        int[] rgb = image.getRGB(0, 0, w, h, null, 0, w);
        int background = rgb[0];
        boolean[] seen = new boolean[w * h];
        int[] queue = new int[w * h];
        List<int[]> faces = new ArrayList<>();
        for (int start = 0; start < w * h; start++) {
            if (seen[start] || !differs(rgb[start], background)) continue;
            int head = 0, tail = 0;
            queue[tail++] = start;
            seen[start] = true;
            int minX = w, minY = h, maxX = 0, maxY = 0;
            while (head < tail) {
                int p = queue[head++], x = p % w, y = p / w;
                minX = Math.min(minX, x);
                maxX = Math.max(maxX, x);
                minY = Math.min(minY, y);
                maxY = Math.max(maxY, y);
                int[] next = {x > 0 ? p - 1 : -1, x < w - 1 ? p + 1 : -1, y > 0 ? p - w : -1, y < h - 1 ? p + w : -1};
                for (int q : next) {
                    if (q >= 0 && !seen[q] && differs(rgb[q], background)) {
                        seen[q] = true;
                        queue[tail++] = q;
                    }
                }
            }
            int[] face = {minX, minY, maxX - minX + 1, maxY - minY + 1, tail};
            if (face[2] >= minSize && face[3] >= minSize) faces.add(face);
        }
        faces.sort((a, b) -> Integer.compare(b[4], a[4]));
        return faces.subList(0, Math.min(Math.max(0, max), faces.size()));
    }

    private static boolean differs(int a, int b) {
        return Math.abs((a >> 16 & 0xFF) - (b >> 16 & 0xFF)) + Math.abs((a >> 8 & 0xFF) - (b >> 8 & 0xFF))
                + Math.abs((a & 0xFF) - (b & 0xFF)) > COLOUR_DISTANCE;
    }
}
