/*
 * Tracks one foreground flag that each lifecycle callback overwrites, so isInForeground reflects
 * only the most recent move.
 */
package com.qonversion.android.sdk.internal;

import androidx.lifecycle.LifecycleObserver;

/**
 * Receives the app's move to the foreground (ON_START) and to the background (ON_STOP) through
 * its generated adapter, and keeps which of the two came last.
 */
public class AppLifecycleHandler implements LifecycleObserver {
  /**
   * Stays false until the first foreground move arrives.
   */
  private boolean inForeground;

  public void onMoveToForeground() {
    inForeground = true;
  }

  public void onMoveToBackground() {
    inForeground = false;
  }

  public boolean isInForeground() {
    return inForeground;
  }
}
