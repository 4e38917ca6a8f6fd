// Stand-in for the app's backend, S3 file storage, ViaCEP and Pusher: one local server for tests and the start command.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Executors;

public class StubServer {

    public static final int PORT = 18765, WS_PORT = 18766;
    public static final String BASE = "http://127.0.0.1:" + PORT + "/", FILES = BASE + "files/";
    private static StubServer running;

    private final HttpServer http;
    private final PusherEndpoint pusher;
    private final Store store;

    /** Starts the server once per JVM (data file from -Dstubserver.data or stubs/server/data.json). */
    public static synchronized StubServer start() {
        if (running == null) {
            try {
                running = new StubServer();
            } catch (Exception e) {
                throw new IllegalStateException("stub server did not start", e);
            }
        }
        return running;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Stub server on " + BASE + ", Pusher endpoint on ws://127.0.0.1:" + WS_PORT);
        Thread.currentThread().join();
    }

    private StubServer() throws Exception {
        System.setProperty("java.awt.headless", "true");
        pusher = PusherEndpoint.open(WS_PORT);
        store = new Store(Paths.get(System.getProperty("stubserver.data", "stubs/server/data.json")),
                (id, m) -> pusher.push("chat-message" + id, "App\\Events\\ChatMessage", wrap(m)));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-http");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public Store store() {
        return store;
    }

    public HttpServer http() {
        return http;
    }

    public void stop() {
        synchronized (StubServer.class) {
            http.stop(0);
            pusher.close();
            running = null;
        }
    }

    private static String wrap(JsonObject message) {
        JsonObject o = new JsonObject();
        o.add("message", message);
        return o.toString();
    }

    private static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private static Reply json(int code, JsonElement e) {
        return new Reply(code, "application/json; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply html(int code, String s) {
        return new Reply(code, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return json(code, o);
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            byte[] in = ex.getRequestBody().readAllBytes();
            synchronized (store) {
                r = route(ex, ex.getRequestMethod(), ex.getRequestURI().getPath().substring(1), in);
            }
        } catch (RuntimeException e) {
            r = error(400, "Requisição inválida: " + e);
        }
        if (r.type != null) ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(r.body);
        }
    }

    private Reply route(HttpExchange ex, String method, String path, byte[] in) {
        String get = method.equals("GET") ? path : "", text = new String(in, StandardCharsets.UTF_8);
        JsonObject body = text.trim().startsWith("{") ? new JsonParser().parse(text).getAsJsonObject() : new JsonObject();
        JsonObject seed = store.seed;
        if (path.startsWith("files/")) {
            String key = path.substring(6);
            if (method.equals("PUT") || method.equals("POST")) {
                store.putFile(key, in);
                return new Reply(200, null, new byte[0]);
            }
            byte[] b = store.file(key);
            // A missing key gives a 404 with a JSON message here, whereas S3 answers with an XML
            // error body.
            return b == null ? error(404, "Arquivo não encontrado") : new Reply(200, type(key), b);
        }
        if (get.startsWith("ws/") && get.endsWith("/json/")) {
            String cep = get.substring(3, get.length() - 6).replaceAll("\\D", "");
            if (cep.length() != 8) return html(400, "<h1>Bad Request</h1>");
            JsonElement z = seed.getAsJsonObject("zipcodes").get(cep);
            return json(200, z != null ? z : new JsonParser().parse("{\"erro\": true}"));
        }
        if (get.equals("terms")) return html(200, seed.get("terms").getAsString());
        if (get.equals("goals")) return json(200, seed.getAsJsonArray("goals"));
        if (get.equals("home")) return json(200, store.home());
        if (get.startsWith("paypal/")) {
            return html(200, "<html><body><h1>PayPal</h1><p>Assinatura do cliente " + get.substring(7)
                    + ": pagamento pendente.</p></body></html>");
        }
        if (seed.getAsJsonObject("pages").has(get)) return html(200, seed.getAsJsonObject("pages").get(get).getAsString());
        if (path.equals("clients") && method.equals("POST")) {
            if (Store.str(body, "email") == null || Store.str(body, "password") == null) return error(422, "E-mail e senha são obrigatórios.");
            if (store.client(Store.str(body, "email")) != null) return error(422, "E-mail já cadastrado.");
            return json(200, store.view(store.register(body, ex.getRequestHeaders().getFirst("app-trainer-id"))));
        }
        if (!path.equals("clients") && !path.startsWith("clients/")) return error(404, "Não encontrado.");

        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) return error(401, "Não autorizado.");
        String cred = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = cred.indexOf(':');
        String email = cred.substring(0, Math.max(colon, 0)), pass = cred.substring(colon + 1);
        JsonObject c = store.client(email);
        if (c == null) c = store.facebookClient(pass);
        if (c == null) return error(401, "Usuário não encontrado.");
        String fb = Store.str(c, "facebookid");
        if (!pass.equals(Store.str(c, "password")) && (fb == null || !Store.md5(fb).equals(pass))) return error(401, "Senha inválida.");
        int id = c.get("id").getAsInt();
        if (path.startsWith("clients/payment")) {
            store.payments.put(id, body);
            return error(402, "Pagamento recusado.");
        }

        if (path.equals("clients") && method.equals("GET")) return json(200, store.view(c));
        if (path.startsWith("clients/") && path.substring(8).matches("\\d+") && method.equals("PUT")) {
            if (Integer.parseInt(path.substring(8)) != id) return error(403, "Proibido.");
            JsonObject other = store.client(Store.str(body, "email"));
            if (other != null && other != c) return error(422, "E-mail já cadastrado.");
            Store.copyFields(body, c);
            if (body.has("goals") && body.get("goals").isJsonArray()) c.add("goals", store.goals(body.getAsJsonArray("goals")));
            return json(200, store.view(c));
        }
        switch (method + " " + path) {
            case "POST clients/terms":
                c.addProperty("should_show_terms", false);
                return json(200, new JsonObject());
            case "GET clients/messages": {
                List<JsonObject> list = store.messages(id);
                JsonArray a = new JsonArray();
                list.forEach(a::add);
                return json(200, a);
            }
            case "POST clients/messages": {
                String trainerId = Store.str(body, "trainer_id");
                JsonObject m = store.message(id, Store.str(body, "message"), id, null);
                if (trainerId != null) m.addProperty("trainer_id", trainerId);
                if (Store.str(body, "attach") != null) {
                    m.addProperty("attach", Store.str(body, "attach"));
                    m.addProperty("attach_type", Store.str(body, "attach_type"));
                }
                return json(200, store.addMessage(id, m));
            }
            case "PUT clients/messages": {
                String q = ex.getRequestURI().getQuery() == null ? "" : ex.getRequestURI().getQuery();
                String upTo = q.replaceAll("(^|.*&)id=([0-9]*).*", "$2");
                JsonObject o = new JsonObject();
                o.addProperty("updated", upTo.matches("\\d+") ? store.seen(id, Integer.parseInt(upTo)) : 0);
                return json(200, o);
            }
            case "POST clients/progresses":
                c.addProperty("photo_requested", false);
                return json(200, store.progress(c, body));
            case "GET clients/photo-requests/skip":
                if (ex.getRequestHeaders().getFirst("app-trainer-id") == null) return error(400, "Treinador não informado.");
                c.addProperty("photo_requested", false);
                return new Reply(200, null, new byte[0]);
            case "POST clients/send-video": {
                JsonObject detail = detail(c, Store.str(body, "training_detail_id"));
                if (detail == null) return error(404, "Exercício não encontrado.");
                detail.addProperty("pending", false);
                JsonObject m = store.message(id, "Vídeo do exercício", id, Store.url(Store.str(body, "video")));
                return json(200, store.addMessage(id, m));
            }
            default:
        }
        if (method.equals("POST") && path.matches("clients/trainings/\\d+/finish")) {
            JsonElement t = c.get("training");
            if (t == null || !t.isJsonObject() || !path.equals("clients/trainings/" + t.getAsJsonObject().get("id").getAsString() + "/finish")) {
                return error(404, "Treino não encontrado.");
            }
            JsonObject done = t.getAsJsonObject(), rated = new JsonObject();
            done.add("rating", body.get("rating"));
            rated.add("training_id", done.get("id"));
            rated.add("rating", body.get("rating"));
            if (!c.has("finished")) c.add("finished", new JsonArray());
            c.getAsJsonArray("finished").add(rated);
            c.remove("training");
            return json(200, done);
        }
        return error(404, "Não encontrado.");
    }

    private static JsonObject detail(JsonObject c, String id) {
        JsonElement t = c.get("training");
        if (id == null || t == null || !t.isJsonObject()) return null;
        for (JsonElement d : t.getAsJsonObject().getAsJsonArray("details")) {
            if (d.getAsJsonObject().get("id").getAsString().equals(id)) return d.getAsJsonObject();
            if (d.getAsJsonObject().has("circuit")) {
                for (JsonElement ci : d.getAsJsonObject().getAsJsonArray("circuit")) {
                    if (ci.getAsJsonObject().get("id").getAsString().equals(id)) return ci.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static String type(String key) {
        String k = key.toLowerCase();
        if (k.endsWith(".png")) return "image/png";
        if (k.endsWith(".jpg") || k.endsWith(".jpeg")) return "image/jpeg";
        if (k.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }
}
