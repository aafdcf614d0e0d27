/*
 * Provides three shared executors. One thread runs tasks in submission order, a pool of three
 * threads handles parallel work, and one executor posts tasks onto the Android main thread through
 * a Handler.
 */
package com.valvirex.android.extension;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {
    private static final AppExecutors INSTANCE = new AppExecutors();

    private Executor singleExecutor;
    private Executor fixedExecutor;
    private MainThreadExecutor mainExecutor;

    /**
     * The constructor is public, so any instance created apart from getInstance starts its own new
     * threads. Nothing here ever shuts these pools down.
     */
    public AppExecutors() {
        this.singleExecutor = Executors.newSingleThreadExecutor();
        this.fixedExecutor = Executors.newFixedThreadPool(3);
        this.mainExecutor = new MainThreadExecutor();
    }

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public Executor getSingleExecutor() {
        return this.singleExecutor;
    }

    public MainThreadExecutor getMainExecutor() {
        return this.mainExecutor;
    }

    public Executor getFixedExecutor() {
        return this.fixedExecutor;
    }

    public static class MainThreadExecutor implements Executor {
        private Handler handler = new Handler(Looper.getMainLooper());

        public MainThreadExecutor() {
        }

        @Override
        public void execute(Runnable command) {
            this.handler.post(command);
        }

        /**
         * The delay is in milliseconds, as Handler.postDelayed expects, and the task still runs on
         * the main looper.
         */
        public void executeDelayed(Runnable command, long delay) {
            this.handler.postDelayed(command, delay);
        }
    }
}
