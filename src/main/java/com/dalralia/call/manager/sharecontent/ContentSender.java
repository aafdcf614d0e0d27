/*
 * Re-sends the most recently stored frame to the RTC engine on a fixed cadence. A one-second
 * CountDownTimer ticks every 50 ms, and each tick posts message 3068 to the handler, which calls
 * sendContent. setContent replaces the frame that later ticks send. start is ignored while a run
 * is active, and stop cancels a run early.
 */
package com.dalralia.call.manager.sharecontent;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

import io.jalrovik.rtc.XYRTCEngine;
import io.jalrovik.rtc.XYRTCEngineFactory;

public class ContentSender {

    private static final String TAG = "HandlerTimer";

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            if(msg.what== 3068){
                sendContent();
            }
        }
    };

    private byte[] imageData;
    private int width;
    private int height;
    private int x;
    private int y;

    private boolean running;
    // 定义一个Java里的定时器
    private CountDownTimer timer = new CountDownTimer(1 * 1000, 50) {

        @Override
        public void onTick(long millisUntilFinished) {
            if (handler != null) {
                handler.sendEmptyMessage(3068);
            }
        }

        @Override
        public void onFinish() {
            // Clearing the flag lets a later start begin a new one-second run.
            running = false;
        }
    };

    public void sendContent() {
        // Ticks that arrive before any setContent send nothing.
        if (imageData != null) {
            XYRTCEngine engine = XYRTCEngineFactory.getEngine();
            engine.shareContent(imageData, imageData.length, width, height, x, y);
        }
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
        // Resetting here lets start restart the timer after an early stop.
        running = false;
    }

    public void start() {
        if (timer != null && !running) {
            running = true;
            timer.start();
        }
    }

    public byte[] getImageData() {
        return imageData;
    }

    public void setContent(byte[] imageData, int width, int height, int x, int y) {
        this.imageData = imageData;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
    }
}
