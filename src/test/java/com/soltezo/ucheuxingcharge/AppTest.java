/*
 * Base class that every app test extends. Before each test it starts the StandinServer once per
 * JVM, puts the test's Application into Utils, seeds the config path, points api_url and the push
 * address at the server and re-arms the click debounce. After each test it waits for the request
 * pool to drain. Helpers register and log in a fresh collector with a parking lot, call server
 * services directly, wait on conditions while running the main looper, and read the visible texts
 * of a view tree.
 */
package com.soltezo.ucheuxingcharge;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.Gson;
import com.soltezo.ucheuxingcharge.bean.UserBean;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.ConfigInitUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import in.srain.cube.concurrent.SimpleExecutor;
import in.srain.cube.request.DefaultRequestProxy;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import standin.StandinServer;
import sun.misc.Unsafe;

import static org.junit.Assert.fail;

/**
 * Base of the app's tests: the stand-in servers run in this JVM on free loopback ports, and the
 * app's settings (api_url, push address) point at them, as a user's settings would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so one server serves every test in the JVM and keeps its state between them, which
     * is why each test takes a new mobile number.
     */
    protected static StandinServer server;
    /**
     * Offsetting by nanoTime lets reruns pick other numbers: an offset of 12345 gives 13812345000.
     * Every number stays 11 digits starting with 1, as OtherUtils.isMobileNumber requires.
     */
    private static long nextMobile = 13800000000L + (System.nanoTime() % 100000) * 1000;
    protected Application app;

    @Before
    public void pointAppAtServers() throws Exception {
        if (server == null) {
            server = new StandinServer(0, 0);
            // The ports in use are always read back through httpPort and pushPort, never written
            // as fixed numbers.
            server.start();
        }
        app = RuntimeEnvironment.getApplication();
        // A phone has one Application per process; Robolectric makes one per test, while the
        // context that Utils resolves when its class loads would stay the first test's.
        Field field = Utils.class.getDeclaredField("appContext");
        Field unsafeField = Unsafe.class.getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Unsafe unsafe = (Unsafe) unsafeField.get(null);
        // Writes the static field through Unsafe at its static base and offset, so the test's
        // Application is in place before anything in the test reaches Utils.
        unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), app);
        ConfigInitUtils.init(app);                  // as the splash screen of an earlier launch did
        apiBack();
        // Runs after apiBack; both addresses are rewritten before every test, so a test that moved
        // them leaves no trace in the next one.
        Utils.saveTollSocketAddress("127.0.0.1", server.pushPort());
        // ButterKnife's click debounce is a static flag that a click turns off until a runnable it
        // posts has run; the main looper is cleared between tests, so re-arm it as time would.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
    }

    /** Lets the requests a test left running answer within it, not in the next test. */
    @After
    public void finishRequests() throws Exception {
        Field executorField = SimpleExecutor.class.getDeclaredField("mThreadPool");
        Field proxyField = DefaultRequestProxy.class.getDeclaredField("mSimpleExecutor");
        executorField.setAccessible(true);
        proxyField.setAccessible(true);
        // The pool behind DefaultRequestProxy's shared executor, read through two private fields.
        final ThreadPoolExecutor pool = (ThreadPoolExecutor) executorField.get(proxyField.get(DefaultRequestProxy.getInstance()));
        // Both conditions are needed: an empty queue alone misses a request still running, and no
        // active thread alone misses a request waiting to start.
        waitUntil(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        // Runs the callbacks that finished requests posted to the main looper, so they are
        // delivered in this test.
        ShadowLooper.idleMainLooper();
    }

    /** Points the app's api_url at the stand-in (again, after a test pointed it where nothing listens). */
    protected void apiBack() {
        // The server's port can change from one JVM to the next, so the url is rebuilt from
        // httpPort each time.
        CacheUtils.putString(app, "api_url", "http://127.0.0.1:" + server.httpPort() + "/App/?service=");
    }

    /** Starts the refresh of the list under the view, as a pull does (the pull's animation never ends on a paused clock). */
    protected static void pullToRefresh(View list) throws Exception {
        PtrFrameLayout ptr = (PtrFrameLayout) list.findViewById(R.id.ptr_frame_layout);
        Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        ((PtrHandler) handler.get(ptr)).onRefreshBegin(ptr);
    }

    protected static synchronized String newMobile() {
        // synchronized keeps numbers unique across threads; from a start of 13800001000, calls
        // give 13800001000, then 13800001001.
        return String.valueOf(nextMobile++);
    }

    /** Calls a service of the stand-in directly, as the host side (another app) would. */
    protected static Object call(String service, String... kv) {
        Map<String, String> p = new HashMap<>();
        // kv alternates keys and values: ("mobile", m, "type", "1") gives a map with mobile and
        // type; an odd count throws ArrayIndexOutOfBoundsException at the last key.
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        return server.state().call(service, p);
    }

    /** A collector registered on the stand-in, with a parking lot of 10 stalls (2 reserved), logged in on this device. */
    protected UserBean loggedInCollector() {
        String mobile = newMobile();
        call("verify_code", "mobile", mobile, "type", "1");
        // lastCode reads the code that the verify_code call above made for this mobile, so the two
        // calls must stay in this order.
        call("user_register", "mobile", mobile, "code", server.lastCode(mobile), "pwd", "secret1");
        Gson gson = new Gson();
        // Round-trips the untyped result through JSON to build a UserBean from it.
        UserBean user = gson.fromJson(gson.toJson(call("User_login", "account", mobile, "pwd", "secret1")), UserBean.class);
        Object lot = call("ParkLot.setParkLot", "uid", user.uid, "usertoken", user.user_token, "puname", "公司",
                "plname", "一号车场", "address", "路一号", "allnum", "10", "booknum", "2", "pltype", "1");
        Utils.saveUser(user);
        // The new lot's id, read from the map the server returned, becomes the plid that later
        // bookings in the test use.
        Utils.setPlid(String.valueOf(((Map<?, ?>) lot).get("id")));
        Utils.setParklotAttached(true);
        return user;
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // 250 rounds with 20 ms sleeps give the 5 s limit; the looper runs before each check, so
        // main-thread callbacks land first.
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        fail("condition not met in 5 s");
    }

    /** The texts a user sees under the view. */
    protected static String texts(View v) {
        // A view that is hidden or gone adds nothing, and neither do its children.
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        // Depth-first, children in index order, so the text order follows the layout's child
        // order.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }
}
