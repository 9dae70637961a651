/** Stand-in for the search engines' suggestion servers: a tiny local HTTP server that answers the words
 * of a word file (one a line) starting with the query parameter q (all of them) in the OpenSearch form
 * ["q", ["word", ...]] that SuggestionFetcher reads. Start: java suggestserver.SuggestServer PORT WORDFILE,
 * then point the "sp_key_suggest_host" setting at 127.0.0.1:PORT (default 127.0.0.1:18080). */
package suggestserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class SuggestServer {

    /** Port 0 takes a free port: read it back from getAddress().getPort(). */
    public static HttpServer start(int port, String wordFile) throws IOException {
        final List<String> words = Files.readAllLines(Paths.get(wordFile), StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String q = "";
                String query = exchange.getRequestURI().getRawQuery();
                if (query != null) {
                    for (String pair : query.split("&")) {
                        if (pair.startsWith("q=")) q = URLDecoder.decode(pair.substring(2), "UTF-8");
                    }
                }
                StringBuilder list = new StringBuilder();
                int n = 0;
                for (String word : words) {
                    word = word.trim();
                    if (!word.isEmpty() && !q.isEmpty() && word.toLowerCase().startsWith(q.toLowerCase())) {
                        list.append(n++ == 0 ? "" : ",").append(quote(word));
                    }
                }
                byte[] body = ("[" + quote(q) + ",[" + list + "]]").getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("suggestion server on 127.0.0.1:" + server.getAddress().getPort());
    }
}
