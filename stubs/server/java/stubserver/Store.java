// Stand-in for the backend's database: in-memory clients, messages and files, seeded from data.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import javax.imageio.ImageIO;

/**
 * Holds the seed JSON, read with {base} and {files} replaced by the server URLs, plus the clients,
 * per-client messages, read marks and file bytes that reset rebuilds from it. Client ids start at
 * 101 and keep insertion order, while message and progress ids come from counters shared by all
 * clients. A seeded media value starting with '#' becomes a 64-pixel square PNG of that colour,
 * and any other value becomes a short text placeholder. unseen counts messages the client did not
 * write whose ids exceed its read mark, and seen only raises that mark, returning how many it
 * cleared. Most methods lock the store, and addMessage calls onMessage while holding that lock.
 */
public class Store {

    final JsonObject seed;
    private final BiConsumer<Integer, JsonObject> onMessage;
    private final Map<Integer, JsonObject> clients = new LinkedHashMap<>();
    private final Map<Integer, List<JsonObject>> messages = new HashMap<>();
    private final Map<Integer, Integer> seenUpTo = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    /** The last payment each client tried (always refused here). */
    public final Map<Integer, JsonObject> payments = new HashMap<>();
    private JsonObject home;
    private int nextClient, nextMessage, nextProgress;

    Store(Path data, BiConsumer<Integer, JsonObject> onMessage) throws IOException {
        String text = new String(Files.readAllBytes(data), StandardCharsets.UTF_8)
                .replace("{base}", StubServer.BASE).replace("{files}", StubServer.FILES);
        seed = new JsonParser().parse(text).getAsJsonObject();
        this.onMessage = onMessage;
        reset();
    }

    /** Back to the seed: no clients, messages or uploads. */
    private synchronized void reset() {
        clients.clear();
        messages.clear();
        seenUpTo.clear();
        files.clear();
        home = seed.getAsJsonObject("home").deepCopy();
        nextClient = 101;
        nextMessage = 1;
        nextProgress = 1;
        for (Map.Entry<String, JsonElement> m : seed.getAsJsonObject("media").entrySet()) {
            String v = m.getValue().getAsString();
            files.put("media/" + m.getKey(), v.startsWith("#") ? image(Color.decode(v)) : ("stub video " + m.getKey()).getBytes());
        }
    }

    public synchronized JsonObject client(int id) {
        return clients.get(id);
    }

    public synchronized JsonObject client(String email) {
        for (JsonObject c : clients.values()) {
            if (email != null && email.equalsIgnoreCase(str(c, "email"))) return c;
        }
        return null;
    }

    /** Registers a client as POST clients does; the password is the typed one (stored as md5). */
    public synchronized JsonObject addClient(String name, String email, String password) {
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        body.addProperty("email", email);
        body.addProperty("password", md5(password));
        return register(body, seed.getAsJsonObject("trainer").get("id").getAsString());
    }

    /** A text message from the trainer, without attachment; pushed on the chat channel. */
    public JsonObject addTrainerMessage(int clientId, String text) {
        return addTrainerMessage(clientId, text, null);
    }

    /** A message from the trainer, with an optional video attachment; pushed on the chat channel. */
    public synchronized JsonObject addTrainerMessage(int clientId, String text, String videoUrl) {
        JsonObject m = message(clientId, text, seed.getAsJsonObject("trainer").get("id").getAsInt(), videoUrl);
        return addMessage(clientId, m);
    }

    /** The client's messages, oldest first. */
    public synchronized List<JsonObject> messages(int clientId) {
        return new ArrayList<>(messages.getOrDefault(clientId, new ArrayList<>()));
    }

    public synchronized JsonObject home() {
        return home;
    }

    public synchronized byte[] file(String key) {
        return files.get(key);
    }

    public synchronized void putFile(String key, byte[] bytes) {
        files.put(key, bytes);
    }

    public static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // --- used by the HTTP handlers

    synchronized JsonObject register(JsonObject body, String trainerHeader) {
        JsonObject c = seed.getAsJsonObject("client").deepCopy();
        copyFields(body, c, "code");
        c.addProperty("id", nextClient++);
        JsonObject trainer = seed.getAsJsonObject("trainer");
        if (trainer.get("id").getAsString().equals(trainerHeader)) c.getAsJsonArray("trainers").add(trainer.deepCopy());
        JsonObject t = seed.getAsJsonObject("training").deepCopy();
        t.addProperty("training_at", LocalDate.now().plusDays(seed.get("training_in_days").getAsInt()).toString());
        c.add("training", t);
        clients.put(c.get("id").getAsInt(), c);
        return c;
    }

    synchronized JsonObject facebookClient(String md5Id) {
        for (JsonObject c : clients.values()) {
            if (str(c, "facebookid") != null && md5(str(c, "facebookid")).equals(md5Id)) return c;
        }
        return null;
    }

    static void copyFields(JsonObject from, JsonObject to, String... extra) {
        List<String> names = new ArrayList<>(List.of("name", "email", "password", "gender", "birth", "photo",
                "facebookid", "type", "weight", "height"));
        names.addAll(List.of(extra));
        for (String n : names) {
            if (from.has(n) && !from.get(n).isJsonNull()) to.add(n, from.get(n));
        }
    }

    /** Goal ids or goal objects in, seeded goal objects out. */
    JsonArray goals(JsonArray in) {
        JsonArray out = new JsonArray();
        for (JsonElement e : in) {
            JsonElement id = e.isJsonObject() ? e.getAsJsonObject().get("id") : e;
            if (id == null || id.isJsonNull()) id = e.isJsonObject() ? e.getAsJsonObject().get("goal_id") : null;
            for (JsonElement g : seed.getAsJsonArray("goals")) {
                if (id != null && !id.isJsonNull() && g.getAsJsonObject().get("id").getAsInt() == id.getAsInt()) out.add(g.deepCopy());
            }
        }
        return out;
    }

    /** The client as the app receives it: no password, has_message counted. */
    public synchronized JsonObject view(JsonObject c) {
        JsonObject v = c.deepCopy();
        v.remove("password");
        v.addProperty("has_message", unseen(c.get("id").getAsInt()));
        return v;
    }

    synchronized int unseen(int clientId) {
        int n = 0;
        for (JsonObject m : messages.getOrDefault(clientId, new ArrayList<>())) {
            if (m.get("author_id").getAsInt() != clientId && m.get("id").getAsInt() > seenUpTo.getOrDefault(clientId, 0)) n++;
        }
        return n;
    }

    synchronized int seen(int clientId, int upTo) {
        int before = unseen(clientId);
        seenUpTo.put(clientId, Math.max(upTo, seenUpTo.getOrDefault(clientId, 0)));
        return before - unseen(clientId);
    }

    synchronized JsonObject message(int clientId, String text, int authorId, String videoUrl) {
        JsonObject m = new JsonObject();
        m.addProperty("id", nextMessage++);
        m.addProperty("message", text);
        m.addProperty("trainer_id", seed.getAsJsonObject("trainer").get("id").getAsString());
        m.addProperty("author_id", authorId);
        m.addProperty("channel", "chat-message" + clientId);
        m.addProperty("created_at", System.currentTimeMillis());
        if (videoUrl != null) {
            m.addProperty("attach", videoUrl);
            m.addProperty("attach_type", "video");
        }
        return m;
    }

    synchronized JsonObject addMessage(int clientId, JsonObject m) {
        messages.computeIfAbsent(clientId, k -> new ArrayList<>()).add(m);
        onMessage.accept(clientId, m);
        return m;
    }

    synchronized JsonObject progress(JsonObject c, JsonObject body) {
        JsonObject p = new JsonObject();
        p.addProperty("id", nextProgress++);
        p.addProperty("client_id", c.get("id").getAsInt());
        for (String k : new String[]{"photo_front", "photo_side", "photo_back"}) p.addProperty(k, url(str(body, k)));
        p.addProperty("weight", str(body, "weight"));
        p.addProperty("height", str(body, "height"));
        p.addProperty("rating", 0);
        p.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        JsonArray list = new JsonArray();
        list.add(p);
        list.addAll(c.getAsJsonArray("progresses"));
        c.add("progresses", list);
        return p;
    }

    static String url(String key) {
        if (key == null || key.isEmpty() || key.startsWith("http")) return key;
        return StubServer.FILES + key;
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private static byte[] image(Color color) {
        try {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, color.getRGB());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
