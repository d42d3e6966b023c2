// Stand-in for the other app's web site, which can't be reached here: serves, from a folder of post records
// (<code>.properties, media files in media/), each post's page in the shape PostParser reads, and its media.
// Usage: PostServer [records folder] [port]. A post's page answers any path that holds /p/<code>,
// so both http://127.0.0.1:8080/instagram.com/p/<code>/ and, through the server as HTTP proxy,
// http://www.instagram.com/p/<code>/ reach it.
package postserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PostServer {
    private static final Pattern POST_PATH = Pattern.compile("/p/([^/]+)");
    private final File records;
    private final HttpServer server;

    public PostServer(File records, int port) throws IOException {
        this.records = records;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String host = exchange.getRequestHeaders().getFirst("Host");
        Matcher post = POST_PATH.matcher(path);
        File media = new File(records, "media/" + new File(path).getName());
        if (path.startsWith("/media/") && media.isFile()) {
            send(exchange, 200, media.getName().endsWith(".mp4") ? "video/mp4" : "image/jpeg", Files.readAllBytes(media.toPath()));
        } else if (post.find() && new File(records, post.group(1) + ".properties").isFile()) {
            Properties record = new Properties();
            try (FileReader reader = new FileReader(new File(records, post.group(1) + ".properties"), StandardCharsets.UTF_8)) {
                record.load(reader);
            }
            // Media URLs are built from the request's Host header, so they point back at this
            // server, while the site serves media from separate hosts.
            send(exchange, 200, "text/html; charset=utf-8", page(record, "http://" + host + "/media/").getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The page: a script in the body whose JSON holds entry_data.PostPage[0].graphql.shortcode_media. */
    static String page(Properties record, String mediaBase) {
        String[] items = record.getProperty("media").split(",");
        StringBuilder media = new StringBuilder();
        if (items.length == 1) {
            media.append(mediaJson(items[0], mediaBase, false));
        } else {
            media.append("\"edge_sidecar_to_children\":{\"edges\":[");
            for (int i = 0; i < items.length; i++) {
                media.append(i == 0 ? "" : ",").append("{\"node\":{").append(mediaJson(items[i], mediaBase, true)).append("}}");
            }
            media.append("]}");
        }
        // The site's shortcode_media also carries fields such as __typename and shortcode; this
        // object holds only id, owner, caption and media, so code reading other fields finds them
        // absent.
        String shortcodeMedia = "{\"id\":" + quote(record.getProperty("id"))
                + ",\"owner\":{\"id\":" + quote(record.getProperty("owner.id")) + ",\"username\":" + quote(record.getProperty("owner.username"))
                + ",\"profile_pic_url\":" + quote(mediaBase + record.getProperty("owner.username") + ".jpg") + "}"
                + ",\"edge_media_to_caption\":{\"edges\":[{\"node\":{\"text\":" + quote(record.getProperty("caption")) + "}}]},"
                + media + "}";
        // Only window._sharedData is emitted; the site's page also carries its own scripts, styles
        // and meta tags.
        return "<!DOCTYPE html><html><head><title>Post</title></head><body>\n"
                + "<script type=\"text/javascript\">window._sharedData = {\"entry_data\":{\"PostPage\":[{\"graphql\":{\"shortcode_media\":"
                + shortcodeMedia + "}}]}};</script>\n</body></html>\n";
    }

    /** One item "id file width height". */
    private static String mediaJson(String item, String mediaBase, boolean withId) {
        String[] parts = item.trim().split("\\s+");
        boolean video = parts[1].endsWith(".mp4");
        return (withId ? "\"id\":" + quote(parts[0]) + "," : "")
                + "\"is_video\":" + video + ",\"" + (video ? "video_url" : "display_url") + "\":" + quote(mediaBase + parts[1])
                + ",\"dimensions\":{\"width\":" + parts[2] + ",\"height\":" + parts[3] + "}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        File records = new File(args.length > 0 ? args[0] : "stubs/postserver/posts");
        PostServer server = new PostServer(records, args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Post server on http://127.0.0.1:" + server.getPort() + "/ serving " + records.getAbsolutePath());
    }
}
