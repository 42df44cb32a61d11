// Stand-in for the servers the app calls (the boards API, the remote ads config and the pins'
// image hosts), which can't be had here: one HTTP server on 127.0.0.1 that serves the files under
// stubs/www/<host>/<path> (a path ending in "/" serves its index.json), 404 for what it lacks.
// While it runs, the JVM's http and https URLs go to it, so the app's URLs stay as written.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

public final class BoardsServer {
    private static final String PORT = "boards.server.port";

    private BoardsServer() {
    }

    /** Starts the server and the URL routing once per JVM; later calls find them running. */
    public static synchronized void start(String root) throws IOException {
        if (System.getProperty(PORT) != null) {
            return;
        }
        Path files = Paths.get(root).toAbsolutePath();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path file = files.resolve(path.substring(1) + (path.endsWith("/") ? "index.json" : "")).normalize();
            boolean found = file.startsWith(files) && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : new byte[0];
            exchange.getResponseHeaders().set("Content-Type", !found ? "text/plain"
                    : file.toString().endsWith(".png") ? "image/png" : "application/json");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        System.setProperty(PORT, String.valueOf(http.getAddress().getPort()));
        URL.setURLStreamHandlerFactory(protocol -> protocol.equals("http") || protocol.equals("https") ? new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) {
                return new Forwarded(url);
            }
        } : null);
    }

    /** A connection to url's host and path, answered by the server. */
    static final class Forwarded extends HttpURLConnection {
        private HttpResponse<byte[]> response;

        Forwarded(URL url) {
            super(url);
        }

        @Override
        public void connect() throws IOException {
            if (response != null) {
                return;
            }
            // Drops the URL's scheme, port and query and always sends a GET. A real
            // HttpURLConnection sends the method, headers and body that were set.
            URI target = URI.create("http://127.0.0.1:" + System.getProperty(PORT) + "/" + url.getHost() + url.getPath());
            try {
                response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(target).GET().build(),
                        HttpResponse.BodyHandlers.ofByteArray());
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            responseCode = response.statusCode();
            connected = true;
        }

        @Override
        public int getResponseCode() throws IOException {
            connect();
            return responseCode;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            connect();
            if (responseCode >= 400) {
                throw new FileNotFoundException(url.toString());
            }
            return new ByteArrayInputStream(response.body());
        }

        @Override
        public InputStream getErrorStream() {
            return response != null && responseCode >= 400 ? new ByteArrayInputStream(response.body()) : null;
        }

        @Override
        public String getHeaderField(String name) {
            List<String> values = getHeaderFields().get(name);
            return values == null ? null : values.get(0);
        }

        @Override
        public Map<String, List<String>> getHeaderFields() {
            try {
                connect();
            } catch (IOException e) {
                return Map.of();
            }
            return response.headers().map();
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean usingProxy() {
            return false;
        }
    }
}
