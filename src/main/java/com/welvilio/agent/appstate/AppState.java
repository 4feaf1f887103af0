/*
 * States that AppStateEngine hands to its listeners; its own lifecycle callbacks send only
 * BACKGROUND and FOREGROUND.
 */
package com.welvilio.agent.appstate;

public enum AppState
{
  BACKGROUND,  FOREGROUND,  APP_START;
}
