/*
 * Stand-in for the app's backend file hosts (share image, coupon and order pictures, photos, the APK):
 * builds small placeholder PNGs and the update package, so that nothing has to be kept as binary files.
 */
package stub.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Builds every non-JSON response body in memory. contentType checks the leading bytes for the
 * JPEG, GIF and PNG signatures before it falls back to the path's extension. placeholder ORs the
 * path's hash with 0x404040, so each channel is at least 0x40, and passes the colour to png. png
 * deflates rows that each start with filter byte 0, then wraps them in IHDR, IDAT and IEND chunks
 * whose CRC covers the type and the body. apk puts size−512 random bytes, seeded by size, after
 * the note, so one size always gives the same archive.
 */
final class Media {
    private Media() {
    }

    static boolean isImagePath(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        return p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".gif")
                || p.endsWith(".bmp") || p.endsWith(".webp");
    }

    static String contentType(String path, byte[] bytes) {
        if (bytes.length > 3 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        if (bytes.length > 4 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F') {
            return "image/gif";
        }
        if (bytes.length > 8 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P') {
            return "image/png";
        }
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".html") || p.endsWith(".htm")) {
            return "text/html; charset=utf-8";
        }
        if (p.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        return "application/octet-stream";
    }

    /** A placeholder picture for a path: its colour comes from the path, its size from the kind of picture. */
    static byte[] placeholder(String path) {
        int hash = path.hashCode();
        int rgb = 0x404040 | (hash & 0xbfbfbf);
        String p = path.toLowerCase(Locale.ROOT);
        if (p.contains("avatar") || p.contains("share")) {
            return png(160, 160, rgb);
        }
        if (p.contains("coupon")) {
            return png(480, 240, rgb);
        }
        return png(400, 300, rgb);
    }

    /** A solid RGB PNG with a lighter band across it, so that pictures are told apart on screen. */
    static byte[] png(int width, int height, int rgb) {
        try {
            int r = (rgb >> 16) & 0xff;
            int g = (rgb >> 8) & 0xff;
            int b = rgb & 0xff;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < height; y++) {
                raw.write(0); // filter: none
                boolean band = y > height * 2 / 5 && y < height * 3 / 5;
                for (int x = 0; x < width; x++) {
                    raw.write(band ? (r + 255) / 2 : r);
                    raw.write(band ? (g + 255) / 2 : g);
                    raw.write(band ? (b + 255) / 2 : b);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream compressed = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            while (!deflater.finished()) {
                int n = deflater.deflate(buffer);
                compressed.write(buffer, 0, n);
            }
            deflater.end();

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(out);
            data.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(height);
            h.writeByte(8); // bit depth
            h.writeByte(2); // colour type: RGB
            h.writeByte(0);
            h.writeByte(0);
            h.writeByte(0);
            chunk(data, "IHDR", header.toByteArray());
            chunk(data, "IDAT", compressed.toByteArray());
            chunk(data, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.writeInt(body.length);
        out.write(typeBytes);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        out.writeInt((int) crc.getValue());
    }

    /**
     * The update package: a zip archive (as an APK is) of about {@code size} bytes, holding a note and
     * stored filler, so that the download has a known Content-Length and takes a moment.
     */
    static byte[] apk(String appName, String version, int size) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream(size + 1024);
            ZipOutputStream zip = new ZipOutputStream(out);
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("Update package of " + appName + " " + version
                    + ", served by the server stand-in (stubs/server). It is not an installable app.\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            byte[] filler = new byte[Math.max(0, size - 512)];
            new Random(size).nextBytes(filler);
            ZipEntry entry = new ZipEntry("assets/filler.bin");
            entry.setMethod(ZipEntry.STORED);
            entry.setSize(filler.length);
            entry.setCompressedSize(filler.length);
            CRC32 crc = new CRC32();
            crc.update(filler);
            entry.setCrc(crc.getValue());
            zip.putNextEntry(entry);
            zip.write(filler);
            zip.closeEntry();
            zip.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The page an order is shared with: its name, its shop and its picture. */
    static byte[] sharePage(String name, String shop, String imgsrc) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>"
                + "<body><h1>" + name + "</h1><p>" + shop + "</p><p><img src=\"" + imgsrc + "\"></p></body></html>";
        return html.getBytes(StandardCharsets.UTF_8);
    }
}
