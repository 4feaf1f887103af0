package com.welvilio.agent.i;

/**
 * Has no members.
 */
final class Util2 {
}
