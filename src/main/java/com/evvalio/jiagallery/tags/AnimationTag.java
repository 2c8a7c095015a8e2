/*
 * Process-wide ticker that drives the tag pulse animation. Each tick passes a counter to
 * DrawTag.setStatus, notifies observers, and advances the counter modulo 8. Ticks are 100 ms
 * apart, except that after the counter wraps to 0 the next tick waits 1000 ms. Adding the first
 * observer starts the loop, and removing the last observer or clearing all of them cancels pending
 * callbacks. The Handler binds to the Looper of the thread that initialises the class.
 */
package com.evvalio.jiagallery.tags;

import android.os.Handler;

import java.util.Observable;
import java.util.Observer;

public class AnimationTag extends Observable {

    private static final AnimationTag instance = new AnimationTag();

    /**
     * Not reset by stop, so a restart resumes from the value where the loop stopped.
     */
    private int status = 1;

    private boolean running = false;
    private final Handler handler = new Handler();

    /**
     * Bridges only the one-second pause, by re-entering the tick loop with runnable2 posted
     * immediately.
     */
    public Runnable runnable1 = new Runnable() {
        @Override
        public void run() {
            handler.post(runnable2);
        }
    };
    public Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            DrawTag.setStatus(status);
            setChanged();
            notifyObservers();

            status++;
            status %= 8;
            if (status != 0) {
                handler.postDelayed(runnable2, 100);
            } else {
                handler.postDelayed(runnable1, 1000);
            }
        }
    };

    public static AnimationTag getInstance() {
        return instance;
    }

    @Override
    public void addObserver(Observer observer) {
        super.addObserver(observer);
        // The running flag keeps a second loop from being posted when more observers join.
        if (!running) {
            running = true;
            start();
        }
    }

    @Override
    public synchronized void deleteObserver(Observer o) {
        super.deleteObserver(o);
        if (countObservers() == 0) {
            stop();
        }
    }

    @Override
    public synchronized void deleteObservers() {
        super.deleteObservers();
        stop();
    }

    /**
     * Posts without delay, so the first frame is drawn on the next pass of the Handler's queue.
     */
    private void start() {
        handler.post(runnable2);
    }

    private void stop() {
        handler.removeCallbacks(runnable1);
        handler.removeCallbacks(runnable2);
        running = false;
    }
}
