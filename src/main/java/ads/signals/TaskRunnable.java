/*
 * A single Runnable class that dispatches on kind to unrelated deferred actions, casting target
 * and payload to the types each branch expects. The branches call bd3.a, ev1.a or v13.b, feed a
 * payload into a Stage, or run a task on a SerialQueue. Others notify WorkProcessor listeners,
 * call a c_2 with a RunToken, fan a tracker's state out to listeners, or deliver a loaded
 * Typeface. Kind 4, kind 9 and any unlisted kind all take the serial-queue path.
 */
package ads.signals;

import ads_mobile_sdk.bd3;
import ads_mobile_sdk.ch2;
import ads_mobile_sdk.ev1;
import ads_mobile_sdk.v13;

import android.graphics.Typeface;

import app.threading.TypefaceCallback;

import listeners.StateListener;

import payloads.Payload;

import pipeline.Stage;

import serial.SerialQueue;

import trackers.StateTracker;

import work.RunToken;
import work.WorkListener;
import work.WorkProcessor;

import workspec.WorkKey;

import java.util.ArrayList;
import java.util.List;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Arguments that don't match the types the chosen branch casts to make run() throw
     * ClassCastException.
     */
    public TaskRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    // Runs the task, then lets the queue go on with the next one.
    public TaskRunnable(Runnable payload, SerialQueue target) {
        // Kind 9 has no case of its own, so it falls into the default branch shared with kind 4.
        this.kind = 9;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                bd3.a((Integer) this.target, (Runnable) this.payload);
                return;
            case 1:
                ev1.a((ev1) this.target, (String) this.payload);
                return;
            case 2:
                ((v13) this.target).b((ch2) this.payload);
                return;
            case 3: {
                Stage stage = (Stage) this.target;
                Payload item = (Payload) this.payload;
                stage.accept(item);
                return;
            }
            case 4:
            default: {
                SerialQueue queue = (SerialQueue) this.target;
                Runnable task = (Runnable) this.payload;
                // finally makes scheduleNext run even when the task throws, so one failing task
                // does not stop the queue from moving on; the exception still propagates.
                try {
                    task.run();
                } finally {
                    queue.scheduleNext();
                }
                return;
            }
            case 5: {
                WorkProcessor processor = (WorkProcessor) this.target;
                WorkKey workKey = (WorkKey) this.payload;
                // Listeners are read under processor.lock, so code that also takes the lock cannot
                // change the list mid-loop; each listener gets onExecuted(workKey, false).
                synchronized (processor.lock) {
                    ArrayList listeners = processor.listeners;
                    int size = listeners.size();
                    int i = 0;
                    while (i < size) {
                        Object listener = listeners.get(i);
                        i++;
                        ((WorkListener) listener).onExecuted(workKey, false);
                    }
                }
                return;
            }
            case 6: {
                androidx.emoji2.text.x_2 holder = (androidx.emoji2.text.x_2) this.target;
                RunToken token = (RunToken) this.payload;
                androidx.activity.result.c_2 registry = (androidx.activity.result.c_2) holder.b_3;
                // The registry is found through holder.b_3 and receives the token with the fixed
                // value 3.
                registry.B(token, 3);
                return;
            }
            case 7: {
                List<StateListener> listeners = (List<StateListener>) this.target;
                StateTracker tracker = (StateTracker) this.payload;
                for (StateListener listener : listeners) {
                    // tracker.currentState is read afresh for each listener, in list order.
                    listener.onStateChanged(tracker.currentState);
                }
                return;
            }
            case 8: {
                TypefaceCallback callback = (TypefaceCallback) this.target;
                Typeface typeface = (Typeface) this.payload;
                // The Typeface goes to the callback on whichever thread runs this task.
                callback.onTypefaceLoaded(typeface);
                return;
            }
        }
    }
}
