// Part of the replacement backend (tests and the start command): one request as xUtils sends it, with
// query, form, JSON-body and multipart fields merged into one map.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

final class Req {

    static final class Upload {
        final String filename;
        final byte[] data;

        Upload(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }

        String ext() {
            int dot = filename == null ? -1 : filename.lastIndexOf('.');
            String e = dot < 0 ? "" : filename.substring(dot + 1).toLowerCase();
            return e.matches("[a-z0-9]{1,5}") ? e : "bin";
        }
    }

    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, Upload> files = new LinkedHashMap<>();
    /** The JSON body when there is one (an object or an array). */
    Object json;

    Req(String rawQuery, byte[] body) {
        form(rawQuery);
        String text = new String(body, StandardCharsets.UTF_8);
        String t = text.trim();
        if (body.length > 2 && body[0] == '-' && body[1] == '-') {
            multipart(body);
        } else if (t.startsWith("{") || t.startsWith("[")) {
            try {
                json = JSON.parse(t);
            } catch (JSONException e) {
                json = null;
            }
            if (json instanceof JSONObject) {
                for (Map.Entry<String, Object> e : ((JSONObject) json).entrySet()) {
                    if (e.getValue() != null) params.putIfAbsent(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        } else {
            form(t);
        }
    }

    JSONObject body() {
        return json instanceof JSONObject ? (JSONObject) json : new JSONObject();
    }

    JSONArray bodyArray() {
        return json instanceof JSONArray ? (JSONArray) json : new JSONArray();
    }

    String str(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    int num(String name) {
        try {
            return Integer.parseInt(str(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    long lng(String name) {
        try {
            return Long.parseLong(str(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    boolean flag(String name) {
        String v = str(name);
        return "true".equalsIgnoreCase(v) || "1".equals(v);
    }

    int page() {
        return Math.max(0, num("page"));
    }

    private void form(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    /** multipart/form-data; the boundary is the body's first line. */
    private void multipart(byte[] b) {
        int eol = indexOf(b, "\r\n".getBytes(), 0);
        if (eol < 0) return;
        byte[] delim = ("\r\n" + new String(b, 0, eol, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = eol + 2;
        while (pos < b.length) {
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(), pos);
            if (headEnd < 0) return;
            String head = new String(b, pos, headEnd - pos, StandardCharsets.UTF_8);
            int end = indexOf(b, delim, headEnd + 4);
            if (end < 0) return;
            byte[] data = Arrays.copyOfRange(b, headEnd + 4, end);
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (name != null) {
                if (filename != null) files.put(name, new Upload(filename, data));
                else params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = end + delim.length + 2;
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int start = i + key.length() + 3;
        int end = head.indexOf('"', start);
        return end < 0 ? null : head.substring(start, end);
    }

    private static int indexOf(byte[] b, byte[] p, int from) {
        outer:
        for (int i = from; i <= b.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) {
                if (b[i + j] != p[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
