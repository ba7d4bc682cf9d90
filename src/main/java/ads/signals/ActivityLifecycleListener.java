/*
 * Contract for objects tied to an activity. Implementers must supply only attachment and
 * destruction handling. Every other lifecycle hook defaults to doing nothing, and onEvent defaults
 * to returning Done.INSTANCE at once without touching the continuation.
 */
package ads.signals;

import android.content.res.Configuration;

import events.EventInfo;

import results.Done;

import suspension.SuspendCallback;

public interface ActivityLifecycleListener {
    void onAttachActivity(androidx.activity.m_2 activity);

    void onDestroy();

    default void onStart() {
    }

    default void onStop() {
    }

    default void onRestart() {
    }

    default void onBackPressed() {
    }

    default void onConfigurationChanged(Configuration configuration) {
    }

    default void onPause() {
    }

    default void onResume() {
    }

    default void onCreate() {
    }

    default Object onEvent(EventInfo navigationEventInfo,  SuspendCallback continuation) {
        return Done.INSTANCE;
    }
}
