// Stand-in for the app's backend server (not available here): a small local HTTP server on the
// address native-lib returns. It answers the app's form-encoded POSTs on one line each: "ads"
// with ads.json, "gamelist" with games.json, "gameresult" by keeping a wallet per user of
// users.json (+Earning on Success, -Earning on Reject); it also serves the game logos.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Backend {
    private final HttpServer server;
    private final Map<String, BigDecimal> wallets = new HashMap<>();
    private final Map<String, String> names = new HashMap<>();

    private Backend(URI address) throws IOException, JSONException {
        JSONArray users = new JSONObject(new String(read("users.json"), "UTF-8")).getJSONArray("Users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            wallets.put(user.getString("uid"), new BigDecimal(user.getString("wallet")));
            names.put(user.getString("uid"), user.getString("name"));
        }
        server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    /** Starts the server on the address given by the backend.url system property. */
    public static Backend start() throws IOException, JSONException {
        return new Backend(URI.create(System.getProperty("backend.url", "http://127.0.0.1:8089/")));
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized BigDecimal wallet(String uid) {
        return wallets.get(uid);
    }

    public String name(String uid) {
        return names.get(uid);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        int code = 200;
        try {
            if (path.equals("ads")) {
                body = read("ads.json");
            } else if (path.equals("gamelist")) {
                body = read("games.json");
            } else if (path.equals("gameresult")) {
                body = result(form(exchange.getRequestBody())).getBytes("UTF-8");
            } else {
                body = read(path);
            }
        } catch (Exception e) {
            code = 404;
            body = ("Not found: " + path).getBytes("UTF-8");
        }
        exchange.sendResponseHeaders(code, body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }

    synchronized String result(Map<String, String> form) throws JSONException {
        String uid = form.get("uid");
        String status = form.get("status");
        JSONObject reply = new JSONObject();
        if (uid == null || !wallets.containsKey(uid)) {
            return reply.put("status", "Failed").put("message", "InValid User").toString();
        }
        BigDecimal earning = new BigDecimal(form.get("Earning"));
        if ("Success".equals(status)) {
            wallets.put(uid, wallets.get(uid).add(earning));
        } else if ("Reject".equals(status)) {
            wallets.put(uid, wallets.get(uid).subtract(earning));
        }
        return reply.put("status", status).put("message", "Wallet balance " + wallets.get(uid)).toString();
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(readAll(in), "UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] read(String name) throws IOException {
        InputStream in = Backend.class.getResourceAsStream("/backend/" + name);
        if (in == null || name.contains("..")) {
            throw new IOException(name);
        }
        return readAll(in);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
