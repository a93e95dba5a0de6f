/*
 * Holds a static counter of Back presses that the player screen can read across instances.
 */
package com;

/** Back presses counted on the player screen. */
public final class BackPressState {
    public static int pressCount;
}
