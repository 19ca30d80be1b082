// Stands in for the realtime database SDK's repo: runs its work on one background thread and, for
// each added registration, reads the value at the path once from <database url>/<path> and hands
// it to the listener on the main thread.
package c.b.b.i.q;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import c.b.b.i.a_2;
import c.b.b.i.b_2;
import c.b.b.i.s.i;

public class m {
    public final String a;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "database-repo");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public m(String url) {
        this.a = url;
    }

    public void b(Runnable runnable) {
        executor.execute(runnable);
    }

    public void a(o0 registration) {
        String path = registration.c.a.a;
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(a + "/" + path).openConnection();
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new RuntimeException("HTTP " + con.getResponseCode() + " for " + con.getURL());
            }
            StringBuilder body = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    body.append(line).append("\n");
                }
            }
            // Whole numbers come out of JSONTokener as Integer, or as Long when too large. The SDK
            // gives Long for every whole number, and it keeps calling the listener on each change,
            // not once.
            Object value = new JSONTokener(body.toString()).nextValue();
            if (value == JSONObject.NULL) {
                value = null;
            }
            a_2 snapshot = new a_2(new i(new AbstractMap.SimpleImmutableEntry<>(path, value)));
            mainHandler.post(() -> registration.b.a(snapshot));
        } catch (Exception e) {
            b_2 error = new b_2(e.toString());
            mainHandler.post(() -> registration.b.a(error));
        }
    }
}
