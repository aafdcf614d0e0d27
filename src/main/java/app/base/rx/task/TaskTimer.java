package app.base.rx.task;

import android.log.L;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Runs a short task off the calling thread. The task gets the time (ms) at which it runs; the
 * tag names who asked for it in the log when the task fails.
 */
public class TaskTimer {

    private static final String TAG = "TaskTimer";

    public interface Task {
        void run(long timeStamp);
    }

    public static void schedule(long tag, Task task) {
        Completable.fromAction(() -> task.run(System.currentTimeMillis()))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, e -> L.e(TAG, "task of " + tag + " failed: " + e.getMessage()));
    }
}
