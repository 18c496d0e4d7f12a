/*
 * Single-method callback interface whose implementers receive a no-argument animEnd notification.
 */
package com.app.util;

public interface AnimationEndListener {
    void animEnd();
}
