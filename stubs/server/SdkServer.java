/*
 * Stand-in for the game's SDK server (not rebuilt here), on the JDK's HTTP server. From the
 * project's root: java stubs/server/SdkServer.java [port]. It answers {"code":0,"msg":..,"data":..}
 * (code 0: success) to POST /activate (activate.json), /gifad (gifad.json) and /identity (success
 * when idCard, name and tel are all given), and serves files/X at GET /files/X. Links in the JSON
 * files that start with files/ are answered as links to this server.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class SdkServer {

    // The port of CJM_SERVER_URL in src/main/AndroidManifest.xml
    public static final int DEFAULT_PORT = 8765;

    private final Path dir = Paths.get("stubs", "server");
    private final HttpServer http;

    public SdkServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        byte[] body = new byte[0];
        int status = 200;
        try {
            if (path.startsWith("/files/")) {
                body = Files.readAllBytes(dir.resolve("files").resolve(Paths.get(path.substring(7)).getFileName()));
            } else if (path.equals("/activate") || path.equals("/gifad")) {
                String data = Files.readString(dir.resolve(path.substring(1) + ".json"));
                body = answer(true, "ok", data.replace("\"files/", "\"" + base + "files/"));
            } else if (path.equals("/identity")) {
                String form = "&" + URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(),
                        StandardCharsets.UTF_8), StandardCharsets.UTF_8) + "&";
                boolean complete = !form.matches(".*&(idCard|name|tel)=&.*") && form.contains("&idCard=")
                        && form.contains("&name=") && form.contains("&tel=");
                body = answer(complete, complete ? "ok" : "实名信息不完整", "null");
            } else {
                status = 404;
            }
        } catch (IOException e) {
            status = 404;
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] answer(boolean success, String msg, String data) {
        String json = "{\"code\":" + (success ? 0 : 1) + ",\"msg\":\"" + msg + "\",\"data\":" + data + "}";
        return json.getBytes(StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new SdkServer(port).start();
        System.out.println("SDK server stand-in on http://127.0.0.1:" + port + "/");
    }
}
