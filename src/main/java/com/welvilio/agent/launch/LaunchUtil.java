/*
 * Declares an empty final class with no members or behaviour.
 */
package com.welvilio.agent.launch;

final class LaunchUtil {

}
