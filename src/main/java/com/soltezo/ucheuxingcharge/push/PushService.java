package com.soltezo.ucheuxingcharge.push;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soltezo.ucheuxingcharge.push.bean.BaseBean;
import com.soltezo.ucheuxingcharge.push.bean.CommonNotify;
import com.soltezo.ucheuxingcharge.push.bean.HeartBeat;
import com.soltezo.ucheuxingcharge.push.bean.InitConnect;
import com.soltezo.ucheuxingcharge.push.bean.LoginRequest;
import com.soltezo.ucheuxingcharge.push.bean.LoginResponse;
import com.soltezo.ucheuxingcharge.receiver.ConnectivityReceiver;
import com.soltezo.ucheuxingcharge.receiver.UUPushBaseReceiver;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.util.LogUtils;
import com.soltezo.ucheuxinglibs.util.MyUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 推送长连接服务
 * <p>
 * Keeps one socket to the push server (address saved from the config by
 * Utils.saveTollSocketAddress). Frames are JSON objects, one per line, UTF-8. The server's
 * "connect" frame gives the client id, the service answers with a signed LoginRequest, then sends
 * a HeartBeat every 30 s while connected. Every business frame is sent on as the broadcast
 * {@link UUPushBaseReceiver#ACTION_PUSH} with extras "type" (PushManager.BusinessType) and "data"
 * (the bean).
 * <p>
 * Started by ServiceManager with extra {@link #ORDER}: "set" connects, "cancel" disconnects and
 * stops the service. ConnectivityReceiver calls {@link #disConnect()} and {@link #connect()} from
 * the main thread; both return at once and leave the network work to background threads.
 */
public class PushService extends Service {

    /**
     * Intent extra naming what to do: {@link #ORDER_SET} or {@link #ORDER_CANCEL}.
     */
    public static final String ORDER = "order";
    public static final String ORDER_SET = "set";
    public static final String ORDER_CANCEL = "cancel";

    /**
     * Broadcast extras read by UUPushBaseReceiver.
     */
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_DATA = "data";

    private static final String SECRET_KEY = "YOUR_SECRET_KEY";

    private static final String TYPE_HEARTBEAT = "heartbeat";
    private static final long HEARTBEAT_PERIOD_SECONDS = 30;
    private static final int CONNECT_TIMEOUT_MILLIS = 10 * 1000;

    private final Gson gson = new Gson();

    private Handler mainHandler;
    private ScheduledExecutorService heartbeatExecutor;
    private ConnectivityReceiver connectivityReceiver;

    /**
     * The connection being opened or open; null when disconnected. Guarded by this.
     */
    private Connection connection;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.debug("PushService.onCreate()");
        mainHandler = new Handler(Looper.getMainLooper());
        heartbeatExecutor = Executors.newSingleThreadScheduledExecutor();

        connectivityReceiver = new ConnectivityReceiver(this);
        registerReceiver(connectivityReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String order = intent == null ? null : intent.getStringExtra(ORDER);
        LogUtils.debug("PushService.onStartCommand() order : " + order);

        if (ORDER_CANCEL.equals(order)) {
            disConnect();
            stopSelf();
            return START_NOT_STICKY;
        }

        // "set", or a restart by the system (null intent)
        if (order == null || ORDER_SET.equals(order)) {
            connect();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        LogUtils.debug("PushService.onDestroy()");
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
        disConnect();
        heartbeatExecutor.shutdownNow();
        super.onDestroy();
    }

    /**
     * Opens the push connection on a background thread unless one is already opening or open.
     */
    public synchronized void connect() {
        if (connection != null) {
            LogUtils.debug("Socket: already connected");
            return;
        }
        connection = new Connection();
        new Thread(connection, "PushService-socket").start();
    }

    /**
     * Closes the push connection, if any. The socket is closed on a background thread.
     */
    public void disConnect() {
        final Connection old;
        synchronized (this) {
            old = connection;
            connection = null;
        }
        if (old != null) {
            LogUtils.debug("Socket: disconnect");
            old.closed = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    old.close();
                }
            }, "PushService-close").start();
        }
    }

    /**
     * Whether a connection is being opened or is open.
     */
    public synchronized boolean isConnected() {
        return connection != null;
    }

    private synchronized void onConnectionEnded(Connection ended) {
        if (connection == ended) {
            connection = null;
        }
    }

    /**
     * Handles one line from the server (on the socket thread).
     */
    private void handleFrame(Connection conn, String line) {
        if (TextUtils.isEmpty(line) || TextUtils.isEmpty(line.trim())) {
            return;
        }
        LogUtils.debug("Socket: receive " + line);

        JsonObject json;
        try {
            json = gson.fromJson(line, JsonObject.class);
        } catch (RuntimeException e) {
            LogUtils.warn("Socket: bad frame " + line);
            return;
        }
        if (json == null) {
            return;
        }
        JsonElement typeElement = json.get("type");
        String type = typeElement == null || typeElement.isJsonNull() ? null : typeElement.getAsString();
        if (TextUtils.isEmpty(type) || TYPE_HEARTBEAT.equalsIgnoreCase(type)) {
            return;
        }

        PushManager.BusinessType businessType;
        try {
            businessType = PushManager.BusinessType.valueOf(type.toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            LogUtils.debug("Socket: unknown type " + type);
            return;
        }

        BaseBean data;
        switch (businessType) {
            case LOGIN:
                data = gson.fromJson(json, LoginResponse.class);
                break;
            case CONNECT: {
                InitConnect init = gson.fromJson(json, InitConnect.class);
                data = init;
                if (!TextUtils.isEmpty(init.client_id)) {
                    conn.send(buildLoginRequest(init.client_id));
                }
            }
            break;
            case PAY:
            case ORDER:
            case BOOKORDER:
            case ENTER:
            case CODE:
                data = gson.fromJson(json, CommonNotify.class);
                break;
            default:
                return;
        }
        sendPushBroadcast(businessType, data);
    }

    private LoginRequest buildLoginRequest(String clientId) {
        String ct = MyUtil.getClientType();
        String v = MyUtil.getVersionName(this);
        String sign = MyUtil.buildSign(Arrays.asList(clientId, SECRET_KEY, v, ct, MyUtil.getSignExtra()));
        return new LoginRequest(sign, ct, v, clientId, Utils.getUid());
    }

    /**
     * Sends the frame as the app's push broadcast, from the main thread.
     */
    private void sendPushBroadcast(PushManager.BusinessType type, BaseBean data) {
        final Intent intent = new Intent(UUPushBaseReceiver.ACTION_PUSH);
        intent.setPackage(getPackageName());
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_DATA, data);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                sendBroadcast(intent);
            }
        });
    }

    /**
     * One socket: the thread running it connects, reads line frames until the socket closes, and
     * schedules the heartbeat meanwhile.
     */
    private class Connection implements Runnable {

        private final Socket socket = new Socket();
        private Writer writer;
        private volatile ScheduledFuture<?> heartbeat;
        volatile boolean closed;

        @Override
        public void run() {
            try {
                String host = Utils.getTollSocketUrl();
                int port = Integer.parseInt(Utils.getTollSocketPort());
                if (TextUtils.isEmpty(host)) {
                    LogUtils.warn("Socket: no push address saved");
                    return;
                }
                LogUtils.debug("Socket: connecting " + host + ":" + port);
                socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MILLIS);
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(socket.getInputStream(), "UTF-8"));
                synchronized (this) {
                    writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"));
                }
                startHeartbeat();
                LogUtils.debug("Socket: connected");

                String line;
                while (!closed && (line = reader.readLine()) != null) {
                    handleFrame(this, line);
                }
            } catch (IOException | RuntimeException e) {
                if (!closed) {
                    LogUtils.warn("Socket: connection error " + e);
                }
            } finally {
                close();
                onConnectionEnded(this);
                LogUtils.debug("Socket: closed");
            }
        }

        private void startHeartbeat() {
            try {
                heartbeat = heartbeatExecutor.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        send(new HeartBeat(TYPE_HEARTBEAT));
                    }
                }, HEARTBEAT_PERIOD_SECONDS, HEARTBEAT_PERIOD_SECONDS, TimeUnit.SECONDS);
                if (closed) {
                    // closed while the heartbeat was being scheduled
                    heartbeat.cancel(false);
                }
            } catch (RuntimeException e) {
                // the service is being destroyed
                close();
            }
        }

        /**
         * Writes one frame; on failure the socket is closed. Not for the main thread.
         */
        synchronized void send(Object frame) {
            if (closed || writer == null) {
                return;
            }
            String text = gson.toJson(frame);
            try {
                writer.write(text);
                writer.write('\n');
                writer.flush();
                LogUtils.debug("Socket: send " + text);
            } catch (IOException e) {
                LogUtils.warn("Socket: send failed " + e);
                close();
            }
        }

        void close() {
            closed = true;
            ScheduledFuture<?> future = heartbeat;
            if (future != null) {
                future.cancel(false);
            }
            try {
                socket.close();
            } catch (IOException e) {
                // nothing more to do
            }
        }
    }
}
