/*
 * Declares a callback that receives a long watchMs value for each tick.
 */
package com.welvilio.agent.frame;

public interface TickListener {

    public void onTick(long watchMs);

}
