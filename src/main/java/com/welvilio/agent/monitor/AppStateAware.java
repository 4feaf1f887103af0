package com.welvilio.agent.monitor;

import com.welvilio.agent.appstate.AppStateListener;

/**
 * Marks an app-state listener that AppStateEngine notifies ahead of all others.
 */
public interface AppStateAware extends AppStateListener {
}
