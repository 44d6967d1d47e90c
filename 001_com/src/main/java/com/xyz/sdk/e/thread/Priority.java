/*
 * Task order for TaskExecutor; enum declaration order puts HIGH first, then NORMAL, then LOW.
 */
package com.xyz.sdk.e.thread;

public enum Priority {
    HIGH, NORMAL, LOW
}
