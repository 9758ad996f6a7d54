package com.valmetia.cargo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.content.Context;

import com.google.gson.Gson;
import com.valmetia.cargo.bean.LoginBean;
import com.valmetia.cargo.ui.LoginActivity;
import com.valmetia.cargo.util.SPUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Runs the backend stand-in (stubs/server.py) for the tests, fresh from its data file. */
public final class Backend {
    private static int port;
    private static Process process;
    /** The SMS codes that the server printed, by phone. */
    public static final Map<String, String> codes = new ConcurrentHashMap<>();

    /** Starts a fresh server on this JVM's port and points cargo.api at it. */
    public static synchronized void restart() throws Exception {
        if (port == 0) {
            try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
            System.setProperty("cargo.api", "http://127.0.0.1:" + port + "/api");
            Runtime.getRuntime().addShutdownHook(new Thread(Backend::stop));
        }
        stop();
        codes.clear();
        process = new ProcessBuilder("python3", "stubs/server.py", "--port", String.valueOf(port),
                "stubs/data.json").directory(new File(".")).redirectErrorStream(true).start();
        CountDownLatch ready = new CountDownLatch(1);
        Process p = process;
        Thread reader = new Thread(() -> {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"))) {
                for (String line; (line = r.readLine()) != null; ) {
                    if (line.startsWith("listening")) ready.countDown();
                    String[] f = line.split(" ");
                    if (f.length == 3 && f[0].equals("sendcode")) codes.put(f[1], f[2]);
                }
            } catch (Exception ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        if (!ready.await(20, TimeUnit.SECONDS)) throw new IllegalStateException("server did not start");
    }

    public static synchronized void stop() {
        if (process != null) {
            process.destroy();
            try { process.waitFor(5, TimeUnit.SECONDS); } catch (InterruptedException ignored) { }
            process = null;
        }
    }

    /** POSTs a JSON body to the server, as the app does, and answers the body. */
    public static String post(String path, String json, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("cargo.api") + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        if (token != null) c.setRequestProperty("token", token);
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Logs the phone in with the server's SMS code and stores the login and the user where
     * LoginActivity and HomeFragment store them. Answers the token.
     */
    public static String login(Context con, String phone) throws Exception {
        codes.remove(phone); // a code from an earlier login is spent: wait for the new one
        post("/common/sendcode", "{\"phone\":\"" + phone + "\",\"sendType\":1}", null);
        waitFor(() -> codes.containsKey(phone));
        LoginBean lb = new Gson().fromJson(post("/common/register", "{\"roleId\":2,\"uname\":\"" + phone
                + "\",\"smscode\":\"" + codes.get(phone) + "\",\"registerType\":1}", null), LoginBean.class);
        String token = lb.getData().getToken();
        SPUtil.insSP(con, "data", "data_token", token);
        SPUtil.insSP(con, LoginActivity.USER, LoginActivity.USER_ID, lb.getData().getId() + "");
        SPUtil.insSP(con, "data", "data_user", post("/app/user/getUserInfo", "{}", token));
        return token;
    }

    /** waitFor that also moves the main looper's clock, which the refresh layout's animations need. */
    public static void until(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Runs the main looper until the condition holds (the app's requests answer on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        throw new AssertionError("timed out waiting");
    }
}
