// Stand-in for the agency backend (a game's server that can't be had here): answers each API path
// from the JSON file of the same path beside this file (agent/xxx.json), or from a file of that
// path with its own name (agent/qr.png, the QR image the replies link to), and logs what it
// received. Each exchange runs on its own thread, so one that is never answered blocks no other.
// Run: java stubs/server/StubServer.java  (listens on the address of R.string.server_url)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public class StubServer {
    public static void main(String[] args) throws Exception {
        Path root = Paths.get("stubs/server").toAbsolutePath().normalize();
        String strings = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("name=\"server_url\"[^>]*>([^<]+)<").matcher(strings);
        if (!m.find()) throw new IllegalStateException("server_url not found in strings.xml");
        URI base = URI.create(m.group(1).trim());
        HttpServer server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        server.createContext("/", exchange -> answer(root, exchange));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("stub server on " + base);
    }

    private static void answer(Path root, HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] body = readAll(exchange.getRequestBody());
        System.out.println(exchange.getRequestMethod() + " /" + path
                + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery())
                + " token=" + exchange.getRequestHeaders().getFirst("token")
                + " body=" + describe(body, exchange.getRequestHeaders().getFirst("Content-Encoding")));
        Path file = root.resolve(path + ".json").normalize();
        if (!Files.isRegularFile(file)) file = root.resolve(path).normalize();
        byte[] reply;
        int status;
        if (file.startsWith(root) && Files.isRegularFile(file)) {
            reply = Files.readAllBytes(file);
            status = 200;
        } else {
            reply = ("{\"code\":404,\"message\":\"no stub for /" + path + "\"}").getBytes(StandardCharsets.UTF_8);
            status = 404;
        }
        String type = status == 404 || file.toString().endsWith(".json") ? null : Files.probeContentType(file);
        exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    //请求体可能是 JSON、表单、zlib 压缩的请求信封或 GZIP 压缩的 JSON，能读成文字的就打出来
    private static String describe(byte[] body, String encoding) {
        if (body.length == 0) return "(empty)";
        try {
            InputStream in = "gzip".equals(encoding)
                    ? new GZIPInputStream(new java.io.ByteArrayInputStream(body))
                    : new InflaterInputStream(new java.io.ByteArrayInputStream(body));
            return "(unpacked) " + new String(readAll(in), StandardCharsets.UTF_8);
        } catch (java.io.IOException notPacked) {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
