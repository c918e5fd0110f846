// A stand-in for the app's own server, which is not here and is not rebuilt. It runs on a loopback
// address only (127.0.0.1, or the next free one, see start): an HTTP server that answers the paths
// the app's screens call (under "app/" as NetworkBase and HttpClient send them, and the few html/
// pages) in the envelope the app reads ({"code":0,"msg":"","data":...}, any other code an error
// with its "msg"), from the small seed set in ServerData, keeping what the app sends; pictures are
// what was uploaded at the address the answer gave it (an avatar, an identity picture), also when asked
// at a size ("!w_h" after the name), any other one plain placeholder PNG; an uploaded programme's sound as
// uploaded, other sounds (.mp3) and videos (.mp4) 16 KB of zero bytes, and so is the published release's package (.apk); and the
// message socket (MessageRelay). The app is pointed at it by
// the Java system property "pinealgland.server" (read by http.HttpUrl.SERVER), which start() sets
// before the app's classes read it.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class AppServer {

    /** The setting the app reads its server from (http.HttpUrl.SERVER). */
    public static final String PROPERTY = "pinealgland.server";
    /** The message socket's port, as utils.socket.SocketUtil names it. */
    public static final int SOCKET_PORT = 2346;

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Charset LATIN_1 = Charset.forName("ISO-8859-1");

    private static HttpServer http;
    private static MessageRelay relay;
    private static ServerData data;
    private static byte[] picture;

    private AppServer() {
    }

    /**
     * Starts with the message socket on SOCKET_PORT and the HTTP server on a free port, or on the
     * port that "pinealgland.server" already names (the app reads the setting once, so a restart in
     * the same run keeps its address); returns the base URL.
     */
    public static String start() throws IOException {
        return start((File) null);
    }

    /**
     * As start(), keeping the data in the given file between runs (what the app sent stays, and so
     * do the accounts it made and saved).
     */
    public static String start(File state) throws IOException {
        Matcher set = Pattern.compile("http://(127\\.0\\.0\\.\\d+):(\\d+)/")
                .matcher(System.getProperty(PROPERTY, ""));
        if (set.matches()) {
            return start(InetAddress.getByName(set.group(1)), Integer.parseInt(set.group(2)), SOCKET_PORT, state);
        }
        return start(0, SOCKET_PORT, state);
    }

    private static String start(int httpPort, int socketPort, File state) throws IOException {
        return start(InetAddress.getLoopbackAddress(), httpPort, socketPort, state);
    }

    /**
     * The app's socket port is fixed (SocketUtil.PORT) and the app takes the socket's host from
     * the setting: when another run on this machine holds the port on the given address, both
     * servers move to the next loopback address (127.0.0.2, ...), so that runs do not get each
     * other's messages.
     */
    private static synchronized String start(InetAddress host, int httpPort, int socketPort, File state) throws IOException {
        if (http == null) {
            byte[] address = host.getAddress();
            for (int n = address[3]; relay == null && n < 64; n++) {
                address[3] = (byte) n;
                try {
                    relay = new MessageRelay(InetAddress.getByAddress(address), socketPort);
                    host = InetAddress.getByAddress(address);
                } catch (IOException e) {
                    System.err.println("AppServer: no message socket on " + InetAddress.getByAddress(address) + ":" + socketPort + ": " + e);
                }
            }
            http = HttpServer.create(new InetSocketAddress(host, httpPort), 0);
            data = new ServerData(base(), state);
            System.getProperties().put("server.chatGroupMembers", (Function<String, List<String>>) data::chatGroupMembers); // for the chat stand-in (EMGroupManager.membersOf)
            if (relay != null) {
                relay.data = data;
            }
            http.createContext("/", AppServer::handle);
            http.setExecutor(Executors.newFixedThreadPool(4));
            http.start();
        }
        String base = base();
        System.setProperty(PROPERTY, base);
        return base;
    }

    private static String base() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            String type;
            // a picture asked at a size ("<picture>.png!486_486", the lists' thumbnails) is the picture itself
            String picturePath = path.replaceFirst("(?i)(\\.(png|jpe?g))![^/]*$", "$1");
            String lower = picturePath.toLowerCase();
            String page = data.page(path.substring(1));
            if (page != null) {
                body = page.getBytes(UTF_8);
                type = "text/html; charset=utf-8";
            } else if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
                byte[] uploaded = data.picture(picturePath.substring(1));
                body = uploaded != null ? uploaded : picture();
                type = "image/png";
            } else if (lower.endsWith(".mp3") || lower.endsWith(".mp4")) {
                // an uploaded programme's sound as uploaded; every other sound (radio programs) and video (class
                // recordings): 16 KB of zero bytes, which plays as nothing
                byte[] uploaded = data.picture(path.substring(1));
                body = uploaded != null ? uploaded : new byte[16 * 1024];
                type = lower.endsWith(".mp3") ? "audio/mpeg" : "video/mp4";
            } else if (lower.endsWith(".apk")) {
                body = ServerData.RELEASE_PACKAGE; // the published release's package (newUser/updateApp)
                type = "application/vnd.android.package-archive";
            } else {
                Map<String, String> params = params(exchange);
                String route = path.startsWith("/app/") ? path.substring(5) : path.substring(1);
                body = data.answer(route, params).getBytes(UTF_8);
                type = "application/json; charset=utf-8";
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** The query's fields and the body's, url-encoded or multipart (a file part keeps its file name, and its bytes in base64 as "bytes:" and its name). */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        decodeForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType == null || body.length == 0) {
            return params;
        }
        if (contentType.startsWith("multipart/")) {
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
            String text = new String(body, LATIN_1);
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String value = part.substring(split + 4);
                if (value.endsWith("\r\n")) {
                    value = value.substring(0, value.length() - 2);
                }
                String name = attribute(head, "name");
                String fileName = attribute(head, "filename");
                if (name != null) {
                    params.put(name, fileName != null ? fileName : new String(value.getBytes(LATIN_1), UTF_8));
                }
                if (name != null && fileName != null) {
                    // the file's bytes, for ServerData to keep what was uploaded
                    params.put("bytes:" + name, java.util.Base64.getEncoder().encodeToString(value.getBytes(LATIN_1)));
                }
            }
        } else {
            decodeForm(new String(body, UTF_8), params);
        }
        return params;
    }

    private static String attribute(String head, String key) {
        int start = head.indexOf(" " + key + "=\"");
        if (start < 0) {
            start = head.indexOf(";" + key + "=\"");
        }
        if (start < 0) {
            return null;
        }
        start += key.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    private static void decodeForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Every picture not uploaded (avatars, topic images, start image): one 64x64 grey-blue square. */
    private static synchronized byte[] picture() throws IOException {
        if (picture == null) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    image.setRGB(x, y, 0x7890A8);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            picture = out.toByteArray();
        }
        return picture;
    }
}
