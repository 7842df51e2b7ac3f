/*
 * Exposes the observed event to scripts as an object whose six named methods g dispatches by name.
 * Every call first reads context.event, so the next call uses a replaced event. Each method checks
 * its argument count, and unknown names fall through to the n_2 default g.
 */
package com.google.android.gms.internal.measurement;

import java.util.List;

import app.dispatch2.EventContext;
import scope.Scope;
import script.ScriptUtils;

/**
 * The value handed to event observers. Its methods read and change the context's current event,
 * always fetched anew so that a rollback is seen: getEventName(), setEventName(name),
 * getParam(key), setParam(key, value), getTimestamp(), setTimestamp(ms). Setters give undefined.
 */
public final class EventValue implements n_2 {
    private final EventContext context;

    public EventValue(EventContext context) {
        this.context = context;
    }

    @Override
    public String f() {
        return "[object Event]";
    }

    @Override
    public n_2 g(String name, Scope scope, List<n_2> args) {
        // Read once per call, so all the work of one call targets the same event.
        ObservedEvent event = context.event;
        switch (name) {
            case "getEventName":
                ScriptUtils.checkArgCount(name, args, 0);
                return new q_2(event.name);
            case "setEventName":
                ScriptUtils.checkArgCount(name, args, 1);
                event.name = args.get(0).f();
                return n_2.j;
            case "getParam":
                ScriptUtils.checkArgCount(name, args, 1);
                // A missing key gives n_2.j, not null.
                return event.params.getOrDefault(args.get(0).f(), n_2.j);
            case "setParam":
                ScriptUtils.checkArgCount(name, args, 2);
                event.params.put(args.get(0).f(), args.get(1));
                return n_2.j;
            case "getTimestamp":
                ScriptUtils.checkArgCount(name, args, 0);
                // The long timestamp becomes a double here. setTimestamp truncates back with
                // longValue, so 1500.7 is stored as 1500.
                return new g_2((double) event.timestamp);
            case "setTimestamp":
                ScriptUtils.checkArgCount(name, args, 1);
                event.timestamp = args.get(0).c().longValue();
                return n_2.j;
            default:
                return n_2.super.g(name, scope, args);
        }
    }
}
