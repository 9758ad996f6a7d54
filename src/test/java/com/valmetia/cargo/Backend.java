package com.valmetia.cargo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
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

    /** Runs the main looper until the condition holds (the app's requests answer on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        throw new AssertionError("timed out waiting");
    }
}
