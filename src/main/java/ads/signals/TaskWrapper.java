/*
 * Bundles an int kind, a target and an argument so that one class can act as a completer attacher,
 * an event consumer, a key operation and a task completion listener. attach registers a cancel
 * flag on the completer's future and then submits work to the given executor. onComplete hands the
 * result to c20 or to a yz2, depending on kind. consume and invokeWith ignore kind and cast target
 * and argument to fixed types.
 */
package ads.signals;

import ads_mobile_sdk.c20;
import ads_mobile_sdk.ei1;
import ads_mobile_sdk.fi1;
import ads_mobile_sdk.ko1;
import ads_mobile_sdk.sg2;
import ads_mobile_sdk.yz2;

import completion.CompletionHandler;
import concurrency.CancelFlagListener;
import concurrency.DirectExecutor;
import functions.Action;
import futures.CompleterAttacher;
import futures.FutureCompleter;
import futures.ListenableResult;
import results.EmptyResult;
import tasks.CompletionListener;
import tasks.TaskResult;
import tasks.TaskSource;
import work.ForegroundRequest;

import java.security.GeneralSecurityException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskWrapper implements CompletionListener, EventConsumer, KeyOperation, CompleterAttacher {
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskWrapper(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public Object attach(FutureCompleter completer) {
        // Kind 4 expects an Executor target and a ForegroundRequest argument, and every other kind
        // expects an Executor and an Action. The two paths differ only in the listener mode (0 or
        // 1), the task mode (2 or 3) and the value returned.
        switch (kind) {
            case 4: {
                Executor executor = (Executor) target;
                ForegroundRequest request = (ForegroundRequest) argument;
                // The same AtomicBoolean goes to both the listener and the submitted task, so the
                // two share one cancellation flag.
                AtomicBoolean cancelled = new AtomicBoolean(false);
                CancelFlagListener listener = new CancelFlagListener(cancelled, 0);
                ListenableResult resolver = completer.future;
                // A completer with no future skips listener registration but still submits the
                // task.
                if (resolver != null) {
                    resolver.addListener(listener, DirectExecutor.INSTANCE);
                }
                executor.execute(new androidx.emoji2.text.l_2(cancelled, completer, request, 2));
                return "setForegroundAsync";
            }
            default: {
                Executor executor = (Executor) target;
                Action action = (Action) argument;
                AtomicBoolean cancelled = new AtomicBoolean(false);
                CancelFlagListener listener = new CancelFlagListener(cancelled, 1);
                ListenableResult resolver = completer.future;
                if (resolver != null) {
                    resolver.addListener(listener, DirectExecutor.INSTANCE);
                }
                executor.execute(new androidx.emoji2.text.l_2(cancelled, completer, action, 3));
                return EmptyResult.INSTANCE;
            }
        }
    }

    @Override
    public void consume(ei1 callback) {
        // Ignores kind; target must be an fi1 and argument a ko1.
        fi1.a((fi1) target, (ko1) argument, callback);
    }

    /**
     * Ignores kind and has the sg2 target act on the stored KeyMaterial with ctx; any
     * GeneralSecurityException passes straight through.
     */
    public Object invokeWith(ei1 ctx) throws GeneralSecurityException {
        return ((sg2) target).a((KeyMaterial) argument, ctx);
    }

    @Override
    public void onComplete(TaskResult result) {
        // Kind 0 forwards to the static c20.a with target as the CompletionHandler; any other kind
        // treats target as a yz2 and argument as its TaskSource.
        switch (kind) {
            case 0:
                c20.a((CompletionHandler) target, (c20) argument, result);
                break;
            default:
                ((yz2) target).a((TaskSource) argument, result);
                break;
        }
    }
}
