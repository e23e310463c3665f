package server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One request to the stand-in backend: method, path, the params of the query string, an
 * urlencoded form body or multipart text parts (merged), the path variables of the route, the
 * multipart file part "file", and the user its Bearer token picks.
 */
public class Req {

    public final String method;
    public final String path;
    public byte[] fileBytes;
    public String fileName;

    private final Map<String, String> params = new HashMap<>();
    private final Map<String, String> pathVars = new HashMap<>();
    private final String authorization;
    private final Store store;

    Req(String method, String path, String query, String contentType, String authorization, byte[] body, Store store) {
        this.method = method;
        this.path = path;
        this.authorization = authorization;
        this.store = store;
        parseUrlEncoded(query);
        if (contentType != null && body.length > 0) {
            String ct = contentType.toLowerCase();
            if (ct.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
            } else if (ct.startsWith("multipart/form-data")) {
                parseMultipart(body, contentType);
            }
        }
    }

    /** The named param, "" when absent. */
    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /** The value a "{name}" segment of the route matched, "" when absent. */
    public String pathVar(String name) {
        String v = pathVars.get(name);
        return v == null ? "" : v;
    }

    /** The user of the Bearer token; Unauthorized (HTTP 401) when the token is missing or unknown. */
    public JsonObject user() {
        JsonObject u = userOrNull();
        if (u == null) {
            throw new Unauthorized("Unauthenticated.");
        }
        return u;
    }

    /** The user of the Bearer token, or null when it is missing or unknown. */
    public JsonObject userOrNull() {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        return store.userByToken(authorization.substring("Bearer ".length()).trim());
    }

    void setPathVars(Map<String, String> vars) {
        pathVars.putAll(vars);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void parseUrlEncoded(String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** Splits a multipart/form-data body on its boundary: text parts become params, the part "file" the file. */
    private void parseMultipart(byte[] body, String contentType) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + "boundary=".length());
        if (boundary.contains(";")) {
            boundary = boundary.substring(0, boundary.indexOf(';'));
        }
        boundary = boundary.replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int contentStart = headerEnd + 4;
            int contentEnd = next - 2; // CRLF before the next delimiter
            byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
            System.arraycopy(body, contentStart, content, 0, content.length);
            String name = headerValue(headers, "name");
            String filename = headerValue(headers, "filename");
            if (filename != null) {
                if ("file".equals(name)) {
                    fileBytes = content;
                    fileName = filename;
                }
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) {
                continue;
            }
            for (String piece : line.split(";")) {
                piece = piece.trim();
                if (piece.startsWith(key + "=")) {
                    return piece.substring(key.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
