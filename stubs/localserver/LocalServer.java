// Stand-in for the app's remote hosts (config, notice, game files): a small local HTTP server that
// serves the files of a folder the user gives it (GET and HEAD, byte ranges). It has no canned
// answers: a path with no file is 404. Point the app at it with the system property
// CommonUtils.HOST_MAPPING_PROPERTY ("retro.server") = url().
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The decoded request path is resolved to a canonical file, and one that is not a regular file or
 * whose path does not begin with the root's gets 404. A Range of bytes=a-b or bytes=a- gives 206
 * with the end clamped to the file: bytes=10- on a 100-byte file sends 10-99/100, which is 90
 * bytes. A start past the end gives 416, and other Range forms are ignored. HEAD gets the headers
 * only.
 */
public class LocalServer {
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    private final File root;
    private final HttpServer server;

    /** Serves root on 127.0.0.1:port (0 = any free port). */
    public LocalServer(File root, int port) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
    }

    public LocalServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Base URL, e.g. http://127.0.0.1:43121 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
            File file = new File(root, path).getCanonicalFile();
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            if (!file.isFile() || !file.getPath().startsWith(root.getPath())) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            long length = file.length();
            long start = 0;
            long end = length - 1;
            int code = 200;
            String range = exchange.getRequestHeaders().getFirst("Range");
            Matcher matcher = range == null ? null : RANGE.matcher(range);
            if (matcher != null && matcher.matches()) {
                start = Long.parseLong(matcher.group(1));
                if (!matcher.group(2).isEmpty()) {
                    end = Math.min(end, Long.parseLong(matcher.group(2)));
                }
                if (start > end) {
                    exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                    exchange.sendResponseHeaders(416, -1);
                    return;
                }
                code = 206;
                exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
            }
            exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
            long count = end - start + 1;
            if (head) {
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(count));
                exchange.sendResponseHeaders(code, -1);
                return;
            }
            exchange.sendResponseHeaders(code, count == 0 ? -1 : count);
            try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
                in.seek(start);
                byte[] buffer = new byte[8192];
                while (count > 0) {
                    int read = in.read(buffer, 0, (int) Math.min(buffer.length, count));
                    if (read < 0) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    count -= read;
                }
            }
        } finally {
            exchange.close();
        }
    }

    /** java localserver.LocalServer <folder> [port] */
    public static void main(String[] args) throws IOException {
        LocalServer server = new LocalServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080).start();
        System.out.println("Serving " + args[0] + " at " + server.url());
    }
}
