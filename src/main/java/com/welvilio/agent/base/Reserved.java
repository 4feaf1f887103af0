/*
 * Declares an empty package-private final class with no members.
 */
package com.welvilio.agent.base;

final class Reserved {
}
