/*
 * Checks runObservers on a handler built with 25, using observers written as script functions.
 * Each observer appends a tag to the event name and returns a chosen result. The handler's primary
 * and secondary fields are filled as integer-keyed maps, the event goes in wrapped in an
 * EventContext, and the final name shows which renames remained.
 */
package app.dispatch2;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.internal.measurement.CallNode;
import com.google.android.gms.internal.measurement.CaseHandler;
import com.google.android.gms.internal.measurement.Command;
import com.google.android.gms.internal.measurement.ObservedEvent;
import com.google.android.gms.internal.measurement.g_2;
import com.google.android.gms.internal.measurement.n_2;
import com.google.android.gms.internal.measurement.q_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import scope.Scope;

/** runObservers (kind 25) with script-defined observers. */
public class ScriptEngineObserversTest {
    private final Scope scope = new Scope();

    private static CallNode call(Command command, n_2... args) {
        return new CallNode(Integer.toString(command.code), Arrays.asList(args));
    }

    /** function (e) { e.setEventName(e.getEventName() + tag); return result; } */
    private n_2 appender(String tag, n_2 result) {
        CallNode event = call(Command.GET, new q_2("e"));
        CallNode name = call(Command.APPLY, event, new q_2("getEventName"), call(Command.CREATE_ARRAY));
        CallNode rename = call(Command.APPLY, event, new q_2("setEventName"), call(Command.CREATE_ARRAY, call(Command.ADD, name, new q_2(tag))));
        // The list given to defineFunction holds n_2.j, then the parameter names as a CREATE_ARRAY
        // node, then the body statements: the rename and a return of result.
        return CaseHandler.defineFunction(scope, Arrays.asList(n_2.j, call(Command.CREATE_ARRAY, new q_2("e")), rename, call(Command.RETURN, result)));
    }

    @Test
    public void primaryKeepsOrRollsBackAndSecondaryRunsLast() {
        TaggedHandler observers = new TaggedHandler(25);
        Map<Integer, n_2> primary = (Map<Integer, n_2>) observers.primary;
        primary.put(1, appender("a", new g_2(1.0)));
        primary.put(2, appender("b", new g_2(2.0)));
        primary.put(3, appender("c", new q_2("text")));
        primary.put(4, appender("d", new g_2(1.0)));
        ((Map<Integer, n_2>) observers.secondary).put(0, appender("s", new g_2(2.0)));
        EventContext frame = new EventContext(new ObservedEvent("open", 1L, new HashMap<>()));
        observers.runObservers(scope, frame);
        // In "openads", a and d, whose observers return 1, keep their tags, while b and c,
        // returning 2 and text, leave none; s from the secondary observer comes last and stays
        // even though it returns 2.
        assertEquals("openads", frame.event.name);
    }
}
