package com.lanrevo.android.currencytable.crypto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrevo.android.currencytable.crypto.source.help.UrlContent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import exchange.ExchangeServer;

/**
 * What the starts and the screen tests share: the exchange stand-in handed to UrlContent, the
 * app's AsyncTasks run to their end, and the screen read as text or drawn into a PNG.
 */
public final class Screens {

    private static final int WIDTH = 720;
    private static final int HEIGHT = 1280;

    private Screens() {
    }

    public static ExchangeServer exchanges(String root) throws IOException {
        ExchangeServer server = new ExchangeServer(new File(root));
        // Every later load in the test reads the files under root through this shared client.
        // Nothing here resets it when the server is closed.
        UrlContent.getInstance().client = server.client();
        return server;
    }

    /** Sends the app's AsyncTasks to an executor that finishLoads runs. */
    public static PausedExecutorService loads() {
        // Must be installed before the activity is built, so that its first AsyncTasks queue here
        // instead of running on their own.
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        return executor;
    }

    /** Runs every load, and the loads their results start, to the end. */
    public static void finishLoads(PausedExecutorService executor) {
        // Idling delivers results whose handlers may queue new tasks. Looping until a pass runs no
        // task also finishes the chained loads.
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (executor.runAll() > 0);
    }

    /** The texts of the visible views, one a line, in screen order. */
    public static String texts(Activity activity) {
        View root = layout(activity);
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static View layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // An exact 720x1280 measure and layout gives lists their child rows. The row lookups in
        // the tests see only what fits this area.
        root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, WIDTH, HEIGHT);
        return root;
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped with its whole subtree. Empty texts add no line.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Writes target/<name>.png relative to the working directory. The target directory must
     * already exist.
     */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = layout(activity);
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/" + name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
