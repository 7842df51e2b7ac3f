package com.qonversion.android.sdk.internal;

import androidx.lifecycle.f_2;
import androidx.lifecycle.g_2;
import androidx.lifecycle.m_2;
import androidx.lifecycle.q_2;

public class AppLifecycleHandler_LifecycleAdapter implements f_2 {
  final AppLifecycleHandler mReceiver;

  public AppLifecycleHandler_LifecycleAdapter(AppLifecycleHandler receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(m_2 owner, g_2.a_2 event, boolean onAny, q_2 logger) {
    boolean hasLogger = logger != null;
    // Any-event dispatch is ignored; only ON_START and ON_STOP reach the receiver.
    if (onAny) {
      return;
    }
    if (event == g_2.a_2.ON_START) {
      // Without a logger the call always runs; otherwise only if the name check passes.
      if (!hasLogger || logger.a("onMoveToForeground", 1)) {
        mReceiver.onMoveToForeground();
      }
      return;
    }
    if (event == g_2.a_2.ON_STOP) {
      if (!hasLogger || logger.a("onMoveToBackground", 1)) {
        mReceiver.onMoveToBackground();
      }
      return;
    }
  }
}
