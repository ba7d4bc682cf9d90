/*
 * Shows a loaded consent form as a full-screen, non-cancelable dialog over the CurrencyTable
 * activity. showForm acts only when the activity's consent info is ready with a stored
 * "consent_status" of 2, and it then requires the main thread and a single show per form. A
 * repeated show, or a dialog without a window, reports a ConsentFailure with code 3 and calls
 * activity.prepareForm(). On success the lifecycle callbacks, dismiss listener and dialog are
 * stored on the form, and the form view is sent the presented event.
 */
package app.currencytable.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import callbacks.ConsentFormCallback;

import com.lanrevo.android.currencytable.crypto.activity.CurrencyTable;

import compat.ConsentLogger;
import compat.WindowInsetsHelper;

import consent.ConsentDialogForm;
import consent.ConsentFailure;
import app.threading.ConsentFormHolder;
import app.threading.ConsentFormHost;
import consent.ConsentInfoState;
import app.threading.ConsentLifecycleCallbacks;
import app.threading.ConsentPostTask;
import app.threading.Threads;

import java.util.Objects;

public final class ConsentFormLoader implements ConsentFormCallback {
    public final CurrencyTable activity;

    public ConsentFormLoader(CurrencyTable activity) {
        this.activity = activity;
    }

    @Override
    public void showForm(ConsentDialogForm form) {
        CurrencyTable activity = this.activity;
        ConsentInfoState consentInfo = activity.consentInfo;
        boolean statusReady;
        // Reading statusReady under consentInfo.lock makes a write from another thread visible
        // here.
        synchronized (consentInfo.lock) {
            statusReady = consentInfo.statusReady;
        }
        // While the status is not ready the preference is not read and 0 is compared instead, so
        // the method returns without effect unless the ready status is 2.
        if ((!statusReady ? 0 : consentInfo.store.preferences.getInt("consent_status", 0)) == 2) {
            ActivityHolder holder = new ActivityHolder(activity);
            Handler mainHandler = Threads.MAIN_HANDLER;
            // Off the main thread nothing is built, and control falls through to the failure log
            // below.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // compareAndSet lets exactly one call per form pass; later calls get a message
                // chosen by whether this is a privacy options form.
                if (!form.showCalled.compareAndSet(false, true)) {
                    new ConsentFailure(!form.privacyOptions ? "ConsentForm#show can only be invoked once." : "Privacy options form is being loading. Please try again later.", 3).report();
                    ConsentInfoState currentInfo = activity.consentInfo;
                    boolean currentReady;
                    synchronized (currentInfo.lock) {
                        currentReady = currentInfo.statusReady;
                    }
                    if (currentReady) {
                        currentInfo.store.preferences.getInt("consent_status", 0);
                    }
                    activity.prepareForm();
                    return;
                }
                ConsentFormHolder formView = form.formView;
                ConsentFormHost host = formView.host;
                Objects.requireNonNull(host);
                // The host task is queued on the form view's handler rather than run inline.
                ConsentPostTask consentPostTask = new ConsentPostTask(host, 0);
                formView.handler.post(consentPostTask);
                ConsentLifecycleCallbacks consentLifecycleCallbacks = new ConsentLifecycleCallbacks(form, activity);
                // The callbacks are both registered with the application and kept on the form.
                form.application.registerActivityLifecycleCallbacks(consentLifecycleCallbacks);
                form.lifecycleCallbacks.set(consentLifecycleCallbacks);
                form.activityHolder.activity = activity;
                Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
                dialog.setContentView(form.formView);
                // Back presses and outside touches cannot dismiss the dialog.
                dialog.setCancelable(false);
                Window window = dialog.getWindow();
                if (window == null) {
                    new ConsentFailure("Activity with null windows is passed in.", 3).report();
                    ConsentInfoState currentInfo = activity.consentInfo;
                    boolean currentReady;
                    synchronized (currentInfo.lock) {
                        currentReady = currentInfo.statusReady;
                    }
                    if (currentReady) {
                        currentInfo.store.preferences.getInt("consent_status", 0);
                    }
                    activity.prepareForm();
                    return;
                }
                // The window fills both directions; the transparent background lets
                // the translucent theme show through.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                // From API 30 edge-to-edge layout uses setDecorFitsSystemWindows(false). Older
                // releases OR the legacy fullscreen, hide-navigation and stable layout flags into
                // the existing ones, which keeps the earlier bits.
                if (Build.VERSION.SDK_INT >= 30) {
                    WindowInsetsHelper.setDecorFitsSystemWindows(window, false);
                } else {
                    View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
                // The dismiss listener is set before show, so it is in place whenever the dialog
                // is dismissed.
                form.dismissListener.set(holder);
                dialog.show();
                form.dialog = dialog;
                // Sent after show, so the form's content learns that the message is on screen; the
                // payload is empty.
                form.formView.dispatchEvent("UMP_messagePresented", "");
                return;
            }
            ConsentLogger.fail("Method must be call on main thread.");
        }
    }
}
