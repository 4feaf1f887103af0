/*
 * Package-private class that declares no members.
 */
package com.welvilio.agent.appstate;

final class AppStateUtil {}
