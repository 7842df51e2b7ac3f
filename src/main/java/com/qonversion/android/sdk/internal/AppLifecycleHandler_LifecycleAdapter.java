/*
 * Forwards androidx lifecycle events to an AppLifecycleHandler: a start event calls
 * onMoveToForeground and a stop event calls onMoveToBackground, and every other event is ignored.
 */
package com.qonversion.android.sdk.internal;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppLifecycleHandler_LifecycleAdapter implements GeneratedAdapter {
  final AppLifecycleHandler mReceiver;

  public AppLifecycleHandler_LifecycleAdapter(AppLifecycleHandler receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The catch-all pass is skipped, since only the specific start and stop events drive the
    // handler.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      // Without a logger the callback always runs; with one, approveCall stops a repeat call for
      // the same event.
      if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
        mReceiver.onMoveToForeground();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("onMoveToBackground", 1)) {
        mReceiver.onMoveToBackground();
      }
      return;
    }
  }
}
