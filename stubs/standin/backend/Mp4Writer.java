package standin.backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in: writes frames as an H.264 video track in an MP4 file (ISO base media: ftyp, mdat,
 * moov with one 'avc1' track). Each frame is an IDR picture of Baseline profile whose macroblocks are all I_PCM:
 * the raw YUV 4:2:0 samples, so the stream needs no transform and any H.264 decoder (and a player's MP4 reader,
 * which wants a codec it knows) takes it.
 */
final class Mp4Writer {

    private Mp4Writer() {
    }

    static byte[] h264(List<BufferedImage> images, int width, int height, int fps) throws IOException {
        int timescale = 1000, delta = timescale / fps, duration = delta * images.size();
        int mbWidth = (width + 15) / 16, mbHeight = (height + 15) / 16;
        byte[] sps = sps(mbWidth, mbHeight, mbWidth * 16 - width, mbHeight * 16 - height), pps = pps();
        List<byte[]> frames = new ArrayList<>();
        for (BufferedImage image : images) {
            byte[] nal = idrSlice(image, mbWidth, mbHeight, frames.size());
            frames.add(concat(int32(nal.length), nal));
        }
        byte[] ftyp = box("ftyp", concat(ascii("isom"), int32(512), ascii("isom"), ascii("iso2"), ascii("mp41")));
        int mdatSize = 8;
        for (byte[] f : frames) mdatSize += f.length;
        int dataOffset = ftyp.length + 8;

        ByteArrayOutputStream sizes = new ByteArrayOutputStream();
        for (byte[] f : frames) sizes.write(int32(f.length));
        byte[] stbl = box("stbl", concat(
                fullBox("stsd", 0, 0, concat(int32(1), box("avc1", concat(
                        new byte[6], int16(1), new byte[16], int16(width), int16(height), int32(0x00480000),
                        int32(0x00480000), int32(0), int16(1), new byte[32], int16(0x18), int16(-1),
                        box("avcC", concat(new byte[]{1, sps[1], sps[2], sps[3], (byte) 0xFF, (byte) 0xE1},
                                int16(sps.length), sps, new byte[]{1}, int16(pps.length), pps)))))),
                fullBox("stts", 0, 0, concat(int32(1), int32(frames.size()), int32(delta))),
                fullBox("stsc", 0, 0, concat(int32(1), int32(1), int32(frames.size()), int32(1))),
                fullBox("stsz", 0, 0, concat(int32(0), int32(frames.size()), sizes.toByteArray())),
                fullBox("stco", 0, 0, concat(int32(1), int32(dataOffset)))));
        byte[] minf = box("minf", concat(
                fullBox("vmhd", 0, 1, new byte[8]),
                box("dinf", fullBox("dref", 0, 0, concat(int32(1), fullBox("url ", 0, 1, new byte[0])))),
                stbl));
        byte[] mdia = box("mdia", concat(
                fullBox("mdhd", 0, 0, concat(int32(0), int32(0), int32(timescale), int32(duration), int16(0x55C4),
                        int16(0))),
                fullBox("hdlr", 0, 0, concat(int32(0), ascii("vide"), new byte[12], ascii("VideoHandler\0"))),
                minf));
        byte[] tkhd = fullBox("tkhd", 0, 3, concat(int32(0), int32(0), int32(1), int32(0), int32(duration),
                new byte[8], int16(0), int16(0), int16(0), int16(0), matrix(), int32(width << 16), int32(height << 16)));
        byte[] moov = box("moov", concat(
                fullBox("mvhd", 0, 0, concat(int32(0), int32(0), int32(timescale), int32(duration), int32(0x00010000),
                        int16(0x0100), new byte[10], matrix(), new byte[24], int32(2))),
                box("trak", concat(tkhd, mdia))));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(ftyp);
        out.write(int32(mdatSize));
        out.write(ascii("mdat"));
        for (byte[] f : frames) out.write(f);
        out.write(moov);
        return out.toByteArray();
    }

    /** Baseline profile, level 4.1, picture order count type 2, cropped to the picture from whole macroblocks. */
    private static byte[] sps(int mbWidth, int mbHeight, int cropRight, int cropBottom) {
        Bits b = new Bits();
        b.u(8, 66);
        b.u(8, 0xC0);
        b.u(8, 41);
        b.ue(0);
        b.ue(0);
        b.ue(2);
        b.ue(1);
        b.u(1, 0);
        b.ue(mbWidth - 1);
        b.ue(mbHeight - 1);
        b.u(1, 1);
        b.u(1, 1);
        boolean crop = cropRight > 0 || cropBottom > 0;
        b.u(1, crop ? 1 : 0);
        if (crop) {
            b.ue(0);
            b.ue(cropRight / 2);
            b.ue(0);
            b.ue(cropBottom / 2);
        }
        b.u(1, 0);
        return b.nal(0x67);
    }

    /** CAVLC, one slice group, deblocking control present (the slices turn it off). */
    private static byte[] pps() {
        Bits b = new Bits();
        b.ue(0);
        b.ue(0);
        b.u(1, 0);
        b.u(1, 0);
        b.ue(0);
        b.ue(0);
        b.ue(0);
        b.u(1, 0);
        b.u(2, 0);
        b.se(0);
        b.se(0);
        b.se(0);
        b.u(1, 1);
        b.u(1, 0);
        b.u(1, 0);
        return b.nal(0x68);
    }

    /** One I slice of the whole picture: each macroblock I_PCM, its samples converted from RGB (BT.601). */
    private static byte[] idrSlice(BufferedImage image, int mbWidth, int mbHeight, int idrPicId) {
        Bits b = new Bits();
        b.ue(0);
        b.ue(7);
        b.ue(0);
        b.u(4, 0);
        b.ue(idrPicId);
        b.u(1, 0);
        b.u(1, 0);
        b.se(0);
        b.ue(1);
        for (int mbY = 0; mbY < mbHeight; mbY++) {
            for (int mbX = 0; mbX < mbWidth; mbX++) {
                b.ue(25);
                b.align();
                for (int y = 0; y < 16; y++) {
                    for (int x = 0; x < 16; x++) {
                        int[] rgb = rgb(image, mbX * 16 + x, mbY * 16 + y);
                        b.u(8, sample(16 + (66 * rgb[0] + 129 * rgb[1] + 25 * rgb[2] + 128 >> 8)));
                    }
                }
                for (int plane = 0; plane < 2; plane++) {
                    for (int y = 0; y < 8; y++) {
                        for (int x = 0; x < 8; x++) {
                            int[] rgb = rgb(image, mbX * 16 + x * 2, mbY * 16 + y * 2);
                            b.u(8, sample(128 + ((plane == 0 ? -38 * rgb[0] - 74 * rgb[1] + 112 * rgb[2]
                                    : 112 * rgb[0] - 94 * rgb[1] - 18 * rgb[2]) + 128 >> 8)));
                        }
                    }
                }
            }
        }
        return b.nal(0x65);
    }

    /** The pixel's red, green and blue, the edge pixel for the padding beyond the picture. */
    private static int[] rgb(BufferedImage image, int x, int y) {
        int p = image.getRGB(Math.min(x, image.getWidth() - 1), Math.min(y, image.getHeight() - 1));
        return new int[]{p >> 16 & 0xFF, p >> 8 & 0xFF, p & 0xFF};
    }

    /** A PCM sample: early decoders take no 0. */
    private static int sample(int v) {
        return Math.max(1, Math.min(255, v));
    }

    /** An H.264 bit writer (fixed-width and Exp-Golomb codes) that ends as a NAL unit. */
    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int current, count;

        void u(int bits, int value) {
            for (int i = bits - 1; i >= 0; i--) {
                current = current << 1 | (value >> i & 1);
                if (++count == 8) {
                    out.write(current);
                    current = 0;
                    count = 0;
                }
            }
        }

        void ue(int value) {
            int length = 32 - Integer.numberOfLeadingZeros(value + 1);
            u(length - 1, 0);
            u(length, value + 1);
        }

        void se(int value) {
            ue(value <= 0 ? -2 * value : 2 * value - 1);
        }

        void align() {
            while (count != 0) u(1, 0);
        }

        /** The RBSP's stop bit, then the NAL header and the bytes with emulation prevention (00 00 0x -> 00 00 03 0x). */
        byte[] nal(int header) {
            u(1, 1);
            align();
            ByteArrayOutputStream nal = new ByteArrayOutputStream();
            nal.write(header);
            int zeros = 0;
            for (byte v : out.toByteArray()) {
                if (zeros >= 2 && (v & 0xFF) <= 3) {
                    nal.write(3);
                    zeros = 0;
                }
                nal.write(v);
                zeros = v == 0 ? zeros + 1 : 0;
            }
            return nal.toByteArray();
        }
    }

    private static byte[] matrix() throws IOException {
        return concat(int32(0x00010000), int32(0), int32(0), int32(0), int32(0x00010000), int32(0), int32(0), int32(0),
                int32(0x40000000));
    }

    private static byte[] box(String type, byte[] body) throws IOException {
        return concat(int32(8 + body.length), ascii(type), body);
    }

    private static byte[] fullBox(String type, int version, int flags, byte[] body) throws IOException {
        return box(type, concat(int32((version << 24) | flags), body));
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }

    private static byte[] int32(int v) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        new DataOutputStream(b).writeInt(v);
        return b.toByteArray();
    }

    private static byte[] int16(int v) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        new DataOutputStream(b).writeShort(v);
        return b.toByteArray();
    }

    private static byte[] concat(byte[]... parts) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p);
        return out.toByteArray();
    }
}
