/*
 * Declares an empty, final, package-private class that has no members and no behavior.
 */
package com.welvilio.agent.view;

final class ViewHelper {

}
