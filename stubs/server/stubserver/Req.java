package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** One request: path, body fields (keys normalised: lowercase, no '_'), uploaded files, and the caller. */
final class Req {
    final String path;
    final Map<String, String> params = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    /** Set by State.user(..) once the token has been looked at. */
    State.Tok tok;

    Req(String path) {
        this.path = path;
    }

    static String norm(String key) {
        return key.toLowerCase(Locale.ROOT).replace("_", "");
    }

    /** First non-blank value among the given names ("" if none). The client sends null values as " ". */
    String str(String... keys) {
        for (String k : keys) {
            String v = params.get(norm(k));
            if (v != null && v.trim().length() > 0) return v.trim();
        }
        return "";
    }

    long num(String key, long def) {
        String v = str(key);
        try {
            return v.isEmpty() ? def : (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    int integer(String key, int def) {
        return (int) num(key, def);
    }

    /** First of the names that carries a number. */
    int anyInt(int def, String... keys) {
        for (String k : keys) {
            long v = num(k, Long.MIN_VALUE);
            if (v != Long.MIN_VALUE) return (int) v;
        }
        return def;
    }

    byte[] file(String key) {
        return files.get(norm(key));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    void parseForm(String text) throws IOException {
        if (text == null) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(norm(k), v);
        }
    }

    /** multipart/form-data: text parts become params, parts with a filename become files. */
    void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4, dataEnd = next - 2; // CRLF before the next boundary
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = attr(headers, "name");
            if (name != null) {
                if (attr(headers, "filename") != null) files.put(norm(name), data);
                else params.put(norm(name), new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String headers, String attr) {
        String h = headers.replace(";", "; ");
        String key = " " + attr + "=\"";
        int i = h.indexOf(key);
        if (i < 0) return null;
        int s = i + key.length();
        int e = h.indexOf('"', s);
        return e < 0 ? null : h.substring(s, e);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
