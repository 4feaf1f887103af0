/*
 * Receives each state AppStateEngine dispatches; implementations that are also AppStateAware are
 * called before the rest.
 */
package com.welvilio.agent.appstate;

public abstract interface AppStateListener
{
  public abstract void onAppStateChanged(AppState appState);
}
