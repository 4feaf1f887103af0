/*
 * Forwards each broadcast it receives to the ForegroundTracker it was built with, then clears that
 * tracker's pending flag through the static setter.
 */
package com.welvilio.agent.appstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ActivityStateReceiver
  extends BroadcastReceiver
{
  private ForegroundTracker tracker;
  
  ActivityStateReceiver(ForegroundTracker tracker)
  {
    this.tracker = tracker;
  }
  
  public final void onReceive(Context context, Intent intent)
  {
    this.tracker.handleBroadcast();
    // The pending flag is cleared only after handleBroadcast has returned.
    ForegroundTracker.setPending(this.tracker, false);
  }
}
