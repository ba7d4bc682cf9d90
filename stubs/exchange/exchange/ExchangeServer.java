/*
 * Stand-in for the exchanges' public price servers, which cannot be reached here: a small local
 * HTTP server that answers every request from a data file laid out by host and path under a root
 * folder, <root>/<host>/<path> (a path ending in "/" reads the file "index" there; where a file
 * <path>?<query> exists it answers that query). A request with no data file gets no reply: the
 * connection is closed. client() is the OkHttp client that the tests and the starts hand to
 * UrlContent: its interceptor sends every request to this server, keeping host and path.
 */
package exchange;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class ExchangeServer implements Closeable {

    private final File root;
    private final HttpServer server;

    public ExchangeServer(File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    private void answer(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath().endsWith("/") ? uri.getPath() + "index" : uri.getPath();
        File file = new File(root, path + "?" + uri.getRawQuery());
        if (uri.getRawQuery() == null || !file.isFile()) {
            file = new File(root, path);
        }
        if (!file.isFile()) {
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public OkHttpClient client() {
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            HttpUrl url = request.url();
            HttpUrl local = url.newBuilder().scheme("http")
                    .host(server.getAddress().getAddress().getHostAddress())
                    .port(server.getAddress().getPort())
                    .encodedPath("/" + url.host() + url.encodedPath()).build();
            return chain.proceed(request.newBuilder().url(local).build());
        }).build();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
