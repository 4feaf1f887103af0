package com.welvilio.agent.h;

/**
 * Callback for listeners driven by the frame monitor's ticks.
 */
public interface TickListener {

    public void onTick(long watchMs);

}
