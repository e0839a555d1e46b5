/*
 * Keeps the push connection alive and turns server lines into app broadcasts. onStartCommand
 * either starts a Connection on its own thread or tears it down. The connection field, guarded by
 * the service lock, holds at most one live Connection; onConnectionEnded clears it only if it
 * still refers to the connection that ended. Inside a Connection, run reads lines and passes each
 * to handleFrame. handleFrame answers the connect frame with a login, then posts the broadcast to
 * the main thread. Heartbeats from every connection run on the single scheduled executor, and send
 * is synchronized so that heartbeat and login lines never interleave.
 */
package com.soltezo.ucheuxingcharge.push;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.gson.Gson;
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
 * the main thread; the network work runs on a background thread.
 */
public class PushService extends Service {

    /**
     * Intent extra naming what to do: "set" or "cancel".
     */
    public static final String ORDER = "order";

    /**
     * The second item in the login signature list, after the client id and before the version,
     * client type and signature extra.
     */
    private static final String SECRET_KEY = "YOUR_SECRET_KEY";

    /**
     * Used both for the outgoing heartbeat frame and to skip incoming heartbeats, which are never
     * broadcast.
     */
    private static final String TYPE_HEARTBEAT = "heartbeat";

    /**
     * One Gson instance is shared by the socket threads and the heartbeat thread; Gson is safe to
     * use from several threads.
     */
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
        mainHandler = new Handler(Looper.getMainLooper());
        // A single thread runs the heartbeats; it is shut down only in onDestroy, so it outlives
        // each Connection.
        heartbeatExecutor = Executors.newSingleThreadScheduledExecutor();

        connectivityReceiver = new ConnectivityReceiver(this);
        // The receiver is registered for the whole life of the service and unregistered first
        // thing in onDestroy.
        registerReceiver(connectivityReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart by the system (null intent) connects like "set".
        if (intent != null && "cancel".equals(intent.getStringExtra(ORDER))) {
            disConnect();
            stopSelf();
            return START_NOT_STICKY;
        }
        connect();
        // START_STICKY makes the system recreate the service after a kill, which then comes back
        // here with a null intent and reconnects.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered and its queued callbacks are dropped before disconnecting,
        // so nothing can call connect on a service that is being destroyed.
        unregisterReceiver(connectivityReceiver);
        connectivityReceiver.handler.removeCallbacksAndMessages(null);
        disConnect();
        heartbeatExecutor.shutdownNow();
        super.onDestroy();
    }

    /**
     * Opens the push connection on a background thread unless one is already opening or open.
     */
    public synchronized void connect() {
        // Repeated "set" starts or connectivity events while a connection is opening or open add
        // no second socket.
        if (connection == null) {
            connection = new Connection();
            new Thread(connection, "PushService-socket").start();
        }
    }

    /**
     * Closes the push connection, if any.
     */
    public synchronized void disConnect() {
        if (connection != null) {
            // Closing the socket makes the blocked readLine throw on the socket thread; that
            // thread's finally block then runs onConnectionEnded, which finds the field already
            // cleared here.
            connection.close();
            connection = null;
        }
    }

    private synchronized void onConnectionEnded(Connection ended) {
        // Compares by identity, so an old connection that ends after a new one has started leaves
        // the new one in place.
        if (connection == ended) {
            connection = null;
        }
    }

    /**
     * Handles one line from the server (on the socket thread).
     */
    private void handleFrame(Connection conn, String line) {
        // The line is first parsed only for its type; it is parsed again below as the bean that
        // matches that type.
        String type = gson.fromJson(line, HeartBeat.class).type;
        if (TYPE_HEARTBEAT.equals(type)) {
            return;
        }
        // Locale.US keeps the upper-casing independent of the device language. For example,
        // "connect" becomes CONNECT.
        PushManager.BusinessType businessType = PushManager.BusinessType.valueOf(type.toUpperCase(Locale.US));
        BaseBean data;
        switch (businessType) {
            case LOGIN:
                data = gson.fromJson(line, LoginResponse.class);
                break;
            case CONNECT:
                InitConnect init = gson.fromJson(line, InitConnect.class);
                // The login is written on the socket thread right away, before the connect frame
                // is broadcast.
                conn.send(buildLoginRequest(init.client_id));
                data = init;
                break;
            default:
                data = gson.fromJson(line, CommonNotify.class);
        }
        final Intent intent = new Intent(UUPushBaseReceiver.ACTION_PUSH);
        intent.putExtra("type", businessType);
        intent.putExtra("data", data);
        // Broadcasts are sent from the main thread; the intent is final so the posted Runnable can
        // use it.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                sendBroadcast(intent);
            }
        });
    }

    private LoginRequest buildLoginRequest(String clientId) {
        String ct = MyUtil.getClientType();
        String v = MyUtil.getVersionName(this);
        // The order of the signed items is client id, key, version, client type and extra; a
        // different order gives a different sign.
        String sign = MyUtil.buildSign(Arrays.asList(clientId, SECRET_KEY, v, ct, MyUtil.getSignExtra()));
        return new LoginRequest(sign, ct, v, clientId, Utils.getUid());
    }

    /**
     * One socket: the thread running it connects, reads line frames until the socket closes, and
     * schedules the heartbeat meanwhile.
     */
    private class Connection implements Runnable {

        /**
         * The socket is created unconnected, so close works even if connect has not finished or
         * has failed.
         */
        private final Socket socket = new Socket();
        private Writer writer;
        private ScheduledFuture<?> heartbeat;

        @Override
        public void run() {
            try {
                // A port that is not a number throws NumberFormatException, a RuntimeException. It
                // is caught below and ends this connection.
                socket.connect(new InetSocketAddress(Utils.getTollSocketUrl(),
                        Integer.parseInt(Utils.getTollSocketPort())));
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(socket.getInputStream(), "UTF-8"));
                writer = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
                // Scheduled only after writer is set, so every heartbeat has a writer. The first
                // one goes 30 s after connecting and then one every 30 s.
                heartbeat = heartbeatExecutor.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        send(new HeartBeat(TYPE_HEARTBEAT));
                    }
                }, 30, 30, TimeUnit.SECONDS);

                String line;
                // readLine returns null when the server closes the stream, which ends the loop
                // normally.
                while ((line = reader.readLine()) != null) {
                    handleFrame(this, line);
                }
            } catch (IOException | RuntimeException e) {
                LogUtils.warn("Socket: " + e);
            } finally {
                // heartbeat is still null when connect or stream setup failed before it was
                // scheduled.
                if (heartbeat != null) {
                    heartbeat.cancel(false);
                }
                close();
                // Runs on every exit, normal or failed, so the service can accept a new connect
                // afterwards.
                onConnectionEnded(this);
            }
        }

        /**
         * Writes one frame; on failure the socket is closed. Not for the main thread.
         */
        synchronized void send(Object frame) {
            try {
                writer.write(gson.toJson(frame) + "\n");
                writer.flush();
            } catch (IOException e) {
                // After a failed write the socket is closed, which ends the read loop in run and
                // with it this connection.
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
                // nothing more to do
            }
        }
    }
}
