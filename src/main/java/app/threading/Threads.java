package app.threading;

import android.os.Handler;
import android.os.Looper;

public abstract class Threads {

    /**
     * Posts work to the main looper and is created when the class is first used.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper()); //main thread handler
    public static final BackgroundExecutor BACKGROUND = new BackgroundExecutor(); // Executor for background work

}
