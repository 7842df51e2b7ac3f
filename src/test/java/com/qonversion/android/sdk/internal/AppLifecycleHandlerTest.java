/*
 * Checks that AppLifecycleHandler reports the foreground from ON_START through ON_RESUME, and the
 * background after ON_STOP.
 */
package com.qonversion.android.sdk.internal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycling;
import org.junit.Test;

public class AppLifecycleHandlerTest {
    @Test
    public void startAndStopMoveTheAppBetweenForegroundAndBackground() {
        AppLifecycleHandler handler = new AppLifecycleHandler();
        // Lifecycling adapts the handler into one event observer, so events are delivered directly
        // without a LifecycleRegistry; the owner gives no Lifecycle.
        LifecycleEventObserver observer = Lifecycling.lifecycleEventObserver(handler);
        LifecycleOwner owner = () -> null;

        observer.onStateChanged(owner, Lifecycle.Event.ON_START);
        assertTrue(handler.isInForeground());
        observer.onStateChanged(owner, Lifecycle.Event.ON_RESUME);
        assertTrue(handler.isInForeground());
        observer.onStateChanged(owner, Lifecycle.Event.ON_STOP);
        assertFalse(handler.isInForeground());
    }
}
