// Stand-in for the Pusher service: its WebSocket protocol (connect, subscribe, ping, channel events) on a local port.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pusher.java_websocket.WebSocket;
import com.pusher.java_websocket.handshake.ClientHandshake;
import com.pusher.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A local WebSocket server for the Pusher client protocol. Each accepted connection gets a counted
 * socket id, its channel set is kept until it closes, and push sends an event to every open
 * subscriber of a channel. open builds a single instance on a daemon thread and polls the port
 * until it accepts; close refuses new connections until open is called again.
 */
class PusherEndpoint extends WebSocketServer {

    private static PusherEndpoint instance;
    private final Map<WebSocket, Set<String>> subscriptions = new ConcurrentHashMap<>();
    private final AtomicInteger sockets = new AtomicInteger();
    private volatile boolean accepting = true;

    private PusherEndpoint(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
    }

    /**
     * One endpoint per JVM: this library cannot bind its port again soon after a stop. It is built on a
     * daemon thread so that its worker threads are daemons too.
     */
    static synchronized PusherEndpoint open(int port) throws InterruptedException {
        if (instance == null) {
            CountDownLatch built = new CountDownLatch(1);
            Thread t = new Thread(() -> {
                instance = new PusherEndpoint(port);
                built.countDown();
                instance.run();
            }, "stub-pusher");
            t.setDaemon(true);
            t.start();
            built.await();
            for (int i = 0; i < 100; i++) {
                try {
                    new Socket("127.0.0.1", port).close();
                    break;
                } catch (IOException e) {
                    Thread.sleep(20);
                }
            }
        }
        instance.accepting = true;
        return instance;
    }

    /** Drops every connection and refuses new ones until the next open. */
    void close() {
        accepting = false;
        for (WebSocket c : subscriptions.keySet()) c.close();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        if (!accepting) {
            conn.close();
            return;
        }
        subscriptions.put(conn, ConcurrentHashMap.newKeySet());
        conn.send(frame("pusher:connection_established", null,
                "{\"socket_id\":\"" + sockets.incrementAndGet() + ".1\",\"activity_timeout\":120}"));
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        subscriptions.remove(conn);
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject o = new JsonParser().parse(text).getAsJsonObject();
        String event = o.get("event").getAsString();
        if (event.equals("pusher:ping")) {
            conn.send(frame("pusher:pong", null, "{}"));
        } else if (event.equals("pusher:subscribe") || event.equals("pusher:unsubscribe")) {
            JsonElement data = o.get("data");
            if (data.isJsonPrimitive()) data = new JsonParser().parse(data.getAsString());
            String channel = data.getAsJsonObject().get("channel").getAsString();
            Set<String> subs = subscriptions.computeIfAbsent(conn, k -> ConcurrentHashMap.newKeySet());
            if (event.equals("pusher:unsubscribe")) {
                subs.remove(channel);
            } else {
                subs.add(channel);
                conn.send(frame("pusher_internal:subscription_succeeded", channel, "{}"));
            }
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    /** Sends an event to every connection subscribed to the channel; data is sent as a JSON string. */
    void push(String channel, String event, String data) {
        for (Map.Entry<WebSocket, Set<String>> e : subscriptions.entrySet()) {
            if (e.getValue().contains(channel) && e.getKey().isOpen()) e.getKey().send(frame(event, channel, data));
        }
    }

    private static String frame(String event, String channel, String data) {
        JsonObject f = new JsonObject();
        f.addProperty("event", event);
        if (channel != null) f.addProperty("channel", channel);
        f.addProperty("data", data);
        return f.toString();
    }
}
