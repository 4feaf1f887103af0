package com.welvilio.agent.appstate;

import com.welvilio.agent.util.ContextUtils;
import com.welvilio.agent.util.StringUtils;

/**
 * Broadcast-driven variant of foreground tracking: when ActivityStateReceiver gets its broadcast,
 * the process state is checked again and AppStateEngine's listeners are told the result.
 * A check is pending from the time one is asked for until its broadcast has been handled.
 */
final class ForegroundTracker {

    private boolean pending;

    /**
     * The process state is read when the broadcast is handled, so listeners get the state at that
     * moment.
     */
    final void handleBroadcast() {
        boolean background = StringUtils.isAppInBackground(ContextUtils.getContext());
        AppStateEngine.getInstance().notifyService(background ? AppState.BACKGROUND : AppState.FOREGROUND);
    }

    static void setPending(ForegroundTracker tracker, boolean pending) {
        tracker.pending = pending;
    }
}
