/*
 * Stand-in for Google's Directions web service (see README.md), which can't be reached here. It
 * answers GET .../json?origin=lat,lng&destination=lat,lng&mode=... in the service's JSON format
 * with a route computed from the query: the straight line from origin to destination as an
 * encoded polyline, the great-circle distance, and a duration from a speed for each mode.
 * Start it with: java stubs/directions/DirectionsServer.java [port]
 */
package directions;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Answers a Directions-style query on a loopback HTTP server with a one-leg straight route,
 * written as JSON.
 */
public class DirectionsServer {
    private static final double EARTH_RADIUS_M = 6371000;

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Directions stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/maps/api/directions/");
    }

    /** Serves on the loopback address; port 0 takes a free one. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", DirectionsServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        byte[] body = answer(exchange.getRequestURI().getPath(), exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String answer(String path, String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    // Only origin, destination and mode are read from these parameters; others
                    // such as key or waypoints are ignored, while the real service checks the key
                    // and routes through waypoints.
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        double[] origin = parseLatLng(params.get("origin"));
        double[] dest = parseLatLng(params.get("destination"));
        // Origin and destination must be numeric lat,lng pairs here, so a place name gets
        // INVALID_REQUEST, whereas the real service geocodes addresses.
        if (!path.endsWith("/json") || origin == null || dest == null) {
            return "{\"routes\":[],\"status\":\"INVALID_REQUEST\"}";
        }
        String mode = params.getOrDefault("mode", "driving");
        // Any other mode, transit included, is timed at the driving speed; the real service plans
        // transit routes.
        double kmPerHour = mode.equals("walking") ? 5 : mode.equals("bicycling") ? 15 : 50;
        double metres = greatCircleMetres(origin, dest);
        long seconds = Math.round(metres / (kmPerHour / 3.6));
        String points = jsonEscape(encode(new double[][]{origin, dest}));
        String leg = String.format(Locale.US,
                "{\"distance\":{\"text\":\"%s\",\"value\":%d},\"duration\":{\"text\":\"%s\",\"value\":%d},"
                        + "\"start_location\":{\"lat\":%s,\"lng\":%s},\"end_location\":{\"lat\":%s,\"lng\":%s},"
                        + "\"steps\":[{\"travel_mode\":\"%s\",\"polyline\":{\"points\":\"%s\"}}]}",
                distanceText(metres), Math.round(metres), durationText(seconds), seconds,
                origin[0], origin[1], dest[0], dest[1], mode.toUpperCase(Locale.US), points);
        return "{\"routes\":[{\"legs\":[" + leg + "],\"overview_polyline\":{\"points\":\"" + points + "\"}}],\"status\":\"OK\"}";
    }

    private static double[] parseLatLng(String text) {
        try {
            String[] parts = text.split(",");
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    static double greatCircleMetres(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[0]);
        double lat2 = Math.toRadians(b[0]);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static String distanceText(double metres) {
        return metres < 1000 ? Math.round(metres) + " m" : String.format(Locale.US, "%.1f km", metres / 1000);
    }

    private static String durationText(long seconds) {
        long minutes = Math.max(1, Math.round(seconds / 60.0));
        if (minutes < 60) {
            return minutes + (minutes == 1 ? " min" : " mins");
        }
        long hours = minutes / 60;
        return hours + (hours == 1 ? " hour " : " hours ") + (minutes % 60) + " mins";
    }

    /** The encoded polyline format: deltas in 1e-5 degrees, zig-zag signed, five bits a character from '?'. */
    static String encode(double[][] points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5);
            long lng = Math.round(point[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long value, StringBuilder out) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }

    private static String jsonEscape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
