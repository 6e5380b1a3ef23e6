package standin.backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Part of the backend stand-in: writes JPEG frames as a Motion-JPEG video track in an MP4 file (ISO base media:
 * ftyp, mdat, moov with one 'mp4v' track whose decoder config names JPEG, object type 0x6C).
 */
final class Mp4Writer {

    private Mp4Writer() {
    }

    static byte[] motionJpeg(List<byte[]> frames, int width, int height, int fps) throws IOException {
        int timescale = 1000, delta = timescale / fps, duration = delta * frames.size();
        byte[] ftyp = box("ftyp", concat(ascii("isom"), int32(512), ascii("isom"), ascii("iso2"), ascii("mp41")));
        int mdatSize = 8;
        for (byte[] f : frames) mdatSize += f.length;
        int dataOffset = ftyp.length + 8;

        ByteArrayOutputStream sizes = new ByteArrayOutputStream();
        for (byte[] f : frames) sizes.write(int32(f.length));
        byte[] stbl = box("stbl", concat(
                fullBox("stsd", 0, 0, concat(int32(1), box("mp4v", concat(
                        new byte[6], int16(1), new byte[16], int16(width), int16(height), int32(0x00480000),
                        int32(0x00480000), int32(0), int16(1), new byte[32], int16(0x18), int16(-1),
                        fullBox("esds", 0, 0, esDescriptor()))))),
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

    private static byte[] esDescriptor() throws IOException {
        byte[] decoderConfig = descriptor(4, concat(new byte[]{0x6C, 0x11}, new byte[]{0, 0, 0}, int32(0), int32(0)));
        byte[] sl = descriptor(6, new byte[]{2});
        return descriptor(3, concat(int16(1), new byte[]{0}, decoderConfig, sl));
    }

    private static byte[] descriptor(int tag, byte[] body) throws IOException {
        return concat(new byte[]{(byte) tag, (byte) body.length}, body);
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
