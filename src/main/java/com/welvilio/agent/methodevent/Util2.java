/*
 * Declares an empty package-private final class with no fields or methods.
 */
package com.welvilio.agent.methodevent;

final class Util2 {
}
