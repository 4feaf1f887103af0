package com.welvilio.reeiss.common.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a TimerTask at once and then every period ms on a timer thread until stop().
 */
public class MyTimeTask {

    private final long period;
    private final TimerTask task;
    private Timer timer;

    public MyTimeTask(long period, TimerTask task) {
        this.period = period;
        this.task = task;
    }

    public void start() {
        // A second start() is ignored while running. A cancelled TimerTask cannot be scheduled
        // again, so a stopped MyTimeTask cannot be restarted.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(task, 0, period);
        }
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        task.cancel();
    }
}
