/*
 * Stand-in for the app's content server (hipapi.php), used for runs and tests on this machine.
 * Serves, on 127.0.0.1 only: hipapi.php at any path ending in "hipapi.php" (GET query, POST
 * form-urlencoded or multipart; also a form with an option posted to a feed), the comment feeds at
 * "<post link>feed/", post and site pages,
 * uploaded images and generated placeholder images (.png/.jpg, .svg). State lives in HipSite.
 */
package com.selmerel.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import javax.imageio.ImageIO;

/**
 * Routes each request to HipSite after parsing it: handle merges the query string with a
 * form-urlencoded or multipart body into one field map, plus a map of uploaded files. Any path
 * ending in hipapi.php, or a feed path posted with an option field, gets the JSON from site.api.
 * Other paths are served as, in order, a feed's RSS, a stored upload, a PNG placeholder generated
 * once per path and kept in placeholders, an SVG tile, or site.html. A RuntimeException becomes a
 * 500 reply carrying the exception text.
 */
public final class HipServer {
    private static final String UTF8 = "; charset=UTF-8";
    private final HttpServer http;
    private final ExecutorService pool;
    private final HipSite site;
    private final Map<String, byte[]> placeholders = new ConcurrentHashMap<>();

    private HipServer(HttpServer http, ExecutorService pool, HipSite site) {
        this.http = http;
        this.pool = pool;
        this.site = site;
    }

    /**
     * Starts the server on 127.0.0.1:port (0 = any free port). Seed data is read from the folder in
     * the system property hipserver.seed, else the nearest stubs/server/seed above the working
     * directory, else the class path resources seed/*.
     */
    public static HipServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            HipSite site = new HipSite("http://127.0.0.1:" + http.getAddress().getPort() + "/", seed());
            ExecutorService pool = Executors.newFixedThreadPool(8, r -> {
                Thread t = new Thread(r, "hip-server");
                t.setDaemon(true);
                return t;
            });
            HipServer server = new HipServer(http, pool, site);
            http.createContext("/", server::handle);
            http.setExecutor(pool);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** e.g. "http://127.0.0.1:8089/"; hipapi.php is answered here and under any deeper path. */
    public String baseUrl() {
        return site.base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        HipServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Content server stand-in at " + server.baseUrl() + " (hipapi.php at any path)");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> fields = new HashMap<>();
            Map<String, HipSite.Upload> files = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), fields);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) multipart(body, type, fields, files);
            else if (body.length > 0) form(new String(body, StandardCharsets.UTF_8), fields);

            // A form posted to a comment feed (CommentActivity's testComment) is answered as hipapi.php.
            if (path.endsWith("hipapi.php") || path.matches(".*/feed/*") && fields.containsKey("option")) {
                Object reply = site.api(fields, files, ex.getRequestHeaders().getFirst("x-access-cookie"));
                send(ex, 200, "application/json", Json.write(reply).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String[] parts = path.replaceAll("^/+|/+$", "").split("/");
            String last = parts[parts.length - 1];
            if (last.equals("feed") && parts.length > 1) {
                String rss = site.feed(parts[parts.length - 2]);
                if (rss != null) send(ex, 200, "application/rss+xml" + UTF8, rss.getBytes(StandardCharsets.UTF_8));
                else send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            } else if (site.uploads.containsKey(path)) {
                send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", site.uploads.get(path));
            } else if (last.matches(".+\\.(png|jpe?g|gif)")) {
                send(ex, 200, "image/png", placeholders.computeIfAbsent(path, p -> png(label(last))));
            } else if (last.endsWith(".svg")) {
                send(ex, 200, "image/svg+xml", svg(label(last)).getBytes(StandardCharsets.UTF_8));
            } else {
                String html = site.html(last);
                if (html != null) send(ex, 200, "text/html" + UTF8, html.getBytes(StandardCharsets.UTF_8));
                else send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type.startsWith("application/json") ? type + UTF8 : type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** Text parts go to fields, parts with a filename to files. Bytes map 1:1 through ISO-8859-1. */
    private static void multipart(byte[] body, String type, Map<String, String> fields, Map<String, HipSite.Upload> files) {
        String boundary = type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split), data = part.substring(split + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=\"")) {
                String file = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                files.put(name, new HipSite.Upload(file, data.getBytes(StandardCharsets.ISO_8859_1)));
            } else {
                fields.put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String label(String file) {
        return file.replaceAll("\\.[^.]*$", "").replace('-', ' ').replace('_', ' ');
    }

    private static Color color(String label) {
        return Color.getHSBColor((label.hashCode() & 0xffff) / 65535f, 0.5f, 0.8f);
    }

    /** A 240x240 placeholder in a colour taken from the label, with the label written on it. */
    private static byte[] png(String label) {
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color(label));
        g.fillRect(0, 0, 240, 240);
        try {
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setColor(Color.WHITE);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 20));
            StringBuilder line = new StringBuilder();
            int y = 60;
            for (String word : label.split(" ")) {
                if (line.length() > 0 && line.length() + word.length() > 15) {
                    g.drawString(line.toString(), 16, y);
                    y += 28;
                    line.setLength(0);
                }
                line.append(line.length() > 0 ? " " : "").append(word);
            }
            g.drawString(line.toString(), 16, y);
        } catch (Throwable noFonts) {
            // the plain colour still shows
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static String svg(String label) {
        Color c = color(label);
        StringBuilder initials = new StringBuilder();
        for (String w : label.split(" ")) if (!w.isEmpty() && initials.length() < 2) initials.append(Character.toUpperCase(w.charAt(0)));
        return String.format("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"120\" height=\"120\" viewBox=\"0 0 120 120\">"
                + "<rect width=\"120\" height=\"120\" rx=\"20\" fill=\"#%02x%02x%02x\"/><text x=\"60\" y=\"74\" font-size=\"44\""
                + " font-family=\"sans-serif\" text-anchor=\"middle\" fill=\"#ffffff\">%s</text></svg>",
                c.getRed(), c.getGreen(), c.getBlue(), initials);
    }

    private static Function<String, String> seed() {
        String configured = System.getProperty("hipserver.seed");
        Path dir = configured == null ? null : Path.of(configured);
        for (Path d = Path.of("").toAbsolutePath(); dir == null && d != null; d = d.getParent())
            if (Files.isDirectory(d.resolve("stubs/server/seed"))) dir = d.resolve("stubs/server/seed");
        Path found = dir;
        return name -> {
            try {
                if (found != null) return Files.readString(found.resolve(name));
                try (InputStream in = HipServer.class.getResourceAsStream("/seed/" + name)) {
                    if (in == null) throw new FileNotFoundException("seed/" + name);
                    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        };
    }
}
