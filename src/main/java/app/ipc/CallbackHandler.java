/*
 * Handles messages on a looper in a mode chosen by the variant number given at construction.
 * Variant 3 checks each message's what code and throws for code 3 or any code it does not list.
 * Variant 4 keeps itself running by posting one delayed message for each message it receives.
 * Every other variant, including 1 from the looper-only constructor, falls back to the base
 * Handler behaviour.
 */
package app.ipc;

import app.currencytable.ui.TypeDispatcher;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ads.signals.ExceptionUtils;

import java.util.List;

public class CallbackHandler extends Handler {

    /**
     * Set once at construction; handleMessage switches on it for every message, so a handler
     * cannot change mode later.
     */
    public final int variant;

    public CallbackHandler(Looper looper ) {
        super(looper);
        this.variant = 1;
        Looper.getMainLooper();
    }

    public CallbackHandler(Looper looper, Handler.Callback callback, int variant) {
        super(looper, callback);
        this.variant = variant;
    }

    public CallbackHandler(Looper looper, int variant) {
        super(looper);
        this.variant = variant;
    }

    @Override
    public void handleMessage(Message message) {
        switch (variant) {
            case 3: {
                if (message.what == 3) {
                    // The exception built from the message object is thrown out of handleMessage
                    // on the looper's thread.
                    throw ExceptionUtils.toException(message.obj);
                }
                if (message.what == 8) {
                    List items = (List) message.obj;
                    // An empty list returns without further action.
                    if (items.size() > 0) {
                        items.get(0).getClass();
                        TypeDispatcher.throwClassCast();
                    }
                }
                else if (message.what == 13) {
                    List items = (List) message.obj;
                    if (items.size() > 0) {
                        items.get(0).getClass();
                        TypeDispatcher.throwClassCast();
                    }
                }
                else {
                    throw new AssertionError("Unknown handler message received: " + message.what);
                }
                return;
            }
            case 4:
                // Re-posts itself every second
                sendMessageDelayed(obtainMessage(), 1000L);
                return;
            default:
                super.handleMessage(message);
                return;
        }
    }
}
