package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's HTTP backend, which can't be had here: a small server on the JDK's
 * com.sun.net.httpserver that answers the app's /api/ calls from the data in seed.json (see
 * Store), wrapping each answer as {"code":1|0,"message":"...","data":...}. Picture addresses are
 * kept under the placeholder origin http://127.0.0.1 (/img/..., /uploads/...) and go out with the
 * origin the request reached; GET on them answers an upload's own bytes, else a PNG of one colour
 * taken from the path. Tests start it in-process with start(0); main() runs it alone (port from
 * args[0], default 8089).
 */
public class Backend {

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static class PatternRoute {
        final String method;
        final Pattern regex;
        final List<String> names;
        final Handler handler;

        PatternRoute(String method, Pattern regex, List<String> names, Handler handler) {
            this.method = method;
            this.regex = regex;
            this.names = names;
            this.handler = handler;
        }
    }

    private static final Pattern VAR = Pattern.compile("\\{(\\w+)\\}");

    public final Store store;

    private final Map<String, Handler> exact = new HashMap<>();
    private final List<PatternRoute> patterns = new ArrayList<>();
    private HttpServer server;
    private ExecutorService executor;

    public Backend() {
        store = new Store();
        AuthApi.register(this);
        UserApi.register(this);
        WalletApi.register(this);
        HomeApi.register(this);
        MessageApi.register(this);
        AddressApi.register(this);
        TeamApi.register(this);
        IncomeApi.register(this);
        MachineApi.register(this);
        ShopApi.register(this);
    }

    /** Starts a backend on the port (0 = a free one). */
    public static Backend start(int port) {
        Backend b = new Backend();
        try {
            b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port + ": " + e.getMessage(), e);
        }
        b.server.createContext("/", b::serve);
        // One worker: requests are handled one after another, so handlers need no locking.
        b.executor = Executors.newSingleThreadExecutor();
        b.server.setExecutor(b.executor);
        b.server.start();
        return b;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Adds a route; a pattern like "/api/order/{id}" matches one path segment per variable. */
    public void route(String method, String pattern, Handler h) {
        if (!pattern.contains("{")) {
            exact.put(method + " " + pattern, h);
            return;
        }
        List<String> names = new ArrayList<>();
        Matcher m = VAR.matcher(pattern);
        StringBuilder regex = new StringBuilder();
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(pattern.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(pattern.substring(last)));
        patterns.add(new PatternRoute(method, Pattern.compile(regex.toString()), names, h));
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if ("GET".equals(ex.getRequestMethod()) && (path.startsWith("/img/") || store.files.containsKey(path))) {
            byte[] file = store.files.get(path);
            send(ex, 200, file == null ? "image/png" : URLConnection.guessContentTypeFromName(path),
                    file == null ? placeholder(path) : file);
            return;
        }
        int status = 200;
        JsonObject body;
        try {
            String method = ex.getRequestMethod();
            Req req = new Req(method, path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"),
                    ex.getRequestHeaders().getFirst("Authorization"),
                    Req.readAll(ex.getRequestBody()), store);
            Handler h = exact.get(method + " " + path);
            if (h == null) {
                for (PatternRoute p : patterns) {
                    Matcher m = p.regex.matcher(path);
                    if (p.method.equals(method) && m.matches()) {
                        Map<String, String> vars = new LinkedHashMap<>();
                        for (int i = 0; i < p.names.size(); i++) {
                            vars.put(p.names.get(i), m.group(i + 1));
                        }
                        req.setPathVars(vars);
                        h = p.handler;
                        break;
                    }
                }
            }
            if (h == null) {
                status = 404;
                body = Reply.fail("no route " + method + " " + path).toJson();
            } else {
                Object result = h.handle(req);
                Reply reply = result instanceof Reply ? (Reply) result : Reply.ok(result);
                body = reply.toJson();
            }
        } catch (Unauthorized e) {
            status = 401;
            body = Reply.fail(e.getMessage()).toJson();
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = Reply.fail(String.valueOf(e.getMessage())).toJson();
        }
        String origin = "http://" + ex.getRequestHeaders().getFirst("Host");
        String json = Store.GSON.toJson(body).replace("http://127.0.0.1/img/", origin + "/img/")
                .replace("http://127.0.0.1/uploads/", origin + "/uploads/");
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        // One request a connection: no pooled connection is left for the server to drop unseen.
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A 64x64 PNG of one colour, taken from the path. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, path.hashCode() & 0xFFFFFF);
        image.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Backend b = start(port);
        System.out.println("Stand-in backend at http://127.0.0.1:" + b.port());
        System.out.println("Seed logins (phone / password):");
        for (JsonObject u : b.store.table("users")) {
            System.out.println("  " + Store.str(u, "phone") + " / " + Store.str(u, "password") + "  " + Store.str(u, "nickname"));
        }
        System.out.println("SMS codes the app asks for are printed below as [sms] <phone> type <t> code <code>.");
    }
}
