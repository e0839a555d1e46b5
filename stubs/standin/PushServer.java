// Stand-in for the operator's push server (the socket the app's PushService keeps open): line-delimited
// JSON over TCP on 127.0.0.1; hands out client ids, checks logins, answers heartbeats and sends the
// collectors the notices of their parking lots (contracts, "Push socket").
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushServer implements State.Notifier {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final State state;
    private final ServerSocket server;
    private final List<Conn> conns = new CopyOnWriteArrayList<>();

    class Conn {
        final Socket socket; final Writer out; final String clientId = UUID.randomUUID().toString();
        volatile String puid;
        Conn(Socket s) throws IOException {
            socket = s;
            out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
        }
        synchronized void send(Object frame) {
            try {
                out.write(GSON.toJson(frame) + "\n");
                out.flush();
            } catch (IOException e) {
                close();
            }
        }
        void close() {
            conns.remove(this);
            try { socket.close(); } catch (IOException ignored) { }
        }
    }

    public PushServer(State state, int port) throws IOException {
        this.state = state;
        // This listens on loopback only, so only this machine can connect, while phones reach the
        // operator's push server over the network.
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "standin-push-accept");
        t.setDaemon(true);
        t.start();
    }

    public int port() { return server.getLocalPort(); }

    private void acceptLoop() {
        while (true) {
            try {
                final Conn c = new Conn(server.accept());
                conns.add(c);
                Thread t = new Thread(() -> serve(c), "standin-push-" + c.clientId);
                t.setDaemon(true);
                t.start();
            } catch (IOException ignored) {
                // that client is gone; keep accepting
            }
        }
    }

    private void serve(Conn c) {
        c.send(State.map("type", "connect", "code", 0, "msg", "服务端分配clientid", "client_id", c.clientId));
        try (BufferedReader in = new BufferedReader(new InputStreamReader(c.socket.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().isEmpty()) continue;
                JsonObject f;
                try {
                    f = new JsonParser().parse(line).getAsJsonObject();
                } catch (RuntimeException e) {
                    c.send(State.map("type", "error", "code", 1, "msg", "bad frame"));
                    continue;
                }
                String type = field(f, "type");
                if ("heartbeat".equals(type)) {
                    c.send(State.map("type", "heartbeat"));
                } else if ("login".equals(type)) {
                    login(c, f);
                } else {
                    c.send(State.map("type", "error", "code", 1, "msg", "unknown frame type: " + type));
                }
            }
        } catch (IOException ignored) {
            // connection dropped
        } finally {
            c.close();
        }
    }

    private static String field(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private void login(Conn c, JsonObject f) {
        String puid = field(f, "puid"), clientId = field(f, "client_id");
        String expected = StandinServer.sign(clientId, field(f, "v"));
        String msg;
        int code = 1;
        if (!c.clientId.equals(clientId)) msg = "client_id 不匹配";
        else if (!expected.equals(field(f, "sign"))) msg = "sign error";
        else if (!state.userExists(puid)) msg = "用户不存在";
        else { code = 0; msg = "登录成功"; c.puid = puid; }
        c.send(State.map("type", "login", "code", code, "msg", msg, "client_id", c.clientId, "puid", puid));
    }

    /** Sends a CommonNotify to every connection logged in as uid. */
    @Override
    public void notice(String uid, String type, String msg, String oid) {
        for (Conn c : conns)
            if (uid.equals(c.puid))
                c.send(State.map("type", type, "code", 0, "msg", msg, "puid", uid, "status", 1, "oid", oid));
    }

    /** The uids logged in right now (one entry per connection). */
    public List<String> loggedIn() {
        List<String> out = new ArrayList<>();
        for (Conn c : conns) if (c.puid != null) out.add(c.puid);
        return out;
    }
}
