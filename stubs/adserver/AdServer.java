package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * STAND-IN for the ad library's server, which is not part of this project: a small HTTP server on
 * loopback that answers the SDK's requests from a data file (stubs/ads.json):
 * PUT /conf gives the file's "config", or 403 with the error key "ik" when the request's SDK key is
 * not the one the server was started with; POST /ad gives the next ad of the asked slot
 * ("standard" or "incentivized", in turn), or an empty answer when the file has none for it; GET
 * /media/... gives a solid placeholder PNG; POST /error and /shows are accepted and printed, one
 * line each, and kept in reports.
 */
public final class AdServer {

    public final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
    private final HttpServer server;
    private final String sdkKey;
    private final JSONObject data;
    private final String base;
    private final Map<String, Integer> nextAd = new HashMap<String, Integer>();

    private AdServer(int port, String sdkKey, File dataFile) throws Exception {
        this.sdkKey = sdkKey;
        this.data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.base = "http://127.0.0.1:" + port;
        server.createContext("/", this::handle);
        server.start();
    }

    public static AdServer start(int port, String sdkKey, File dataFile) throws Exception {
        return new AdServer(port, sdkKey, dataFile);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String body = read(exchange.getRequestBody());
            if (path.equals("/conf")) {
                String key = new JSONObject(body).getJSONObject("s").optString("pk");
                if (sdkKey.equals(key))
                    answer(exchange, 200, data.getJSONObject("config").toString().getBytes(StandardCharsets.UTF_8));
                else
                    answer(exchange, 403, "ik".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/ad")) {
                answer(exchange, 200, nextAd(new JSONObject(body).optBoolean("i") ? "incentivized" : "standard"));
            } else if (path.startsWith("/media/")) {
                answer(exchange, 200, placeholder());
            } else if (path.equals("/error") || path.equals("/shows")) {
                String line = path.substring(1) + " " + body;
                reports.add(line);
                System.out.println("[ad server] " + line);
                answer(exchange, 200, new byte[0]);
            } else {
                answer(exchange, 404, new byte[0]);
            }
        } catch (Exception e) {
            answer(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized byte[] nextAd(String slot) throws Exception {
        JSONArray ads = data.optJSONArray(slot);
        if (ads == null || ads.length() == 0)
            return new byte[0];
        int index = nextAd.containsKey(slot) ? nextAd.get(slot) : 0;
        nextAd.put(slot, index + 1);
        JSONObject ad = new JSONObject(ads.getJSONObject(index % ads.length()).toString());
        if (ad.optString("img").startsWith("/"))
            ad.put("img", base + ad.getString("img"));
        return new JSONObject().put("ad", ad).toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] placeholder() throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(0x2E7D32));
        graphics.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
