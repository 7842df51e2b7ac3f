package app.dispatch2;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.internal.measurement.b_2;
import com.google.android.gms.internal.measurement.g_2;
import com.google.android.gms.internal.measurement.n_2;
import com.google.android.gms.internal.measurement.o_2;
import com.google.android.gms.internal.measurement.q_2;
import com.google.android.gms.internal.measurement.s_2;
import com.google.android.gms.internal.measurement.w_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import scope.Scope;

/** runObservers (kind 25) with script-defined observers. */
public class ScriptEngineObserversTest {
    private final Scope scope = new Scope();

    private static o_2 call(w_2 command, n_2... args) {
        return new o_2(Integer.toString(command.d), Arrays.asList(args));
    }

    /** function (e) { e.setEventName(e.getEventName() + tag); return result; } */
    private n_2 appender(String tag, n_2 result) {
        o_2 event = call(w_2.GET, new q_2("e"));
        o_2 name = call(w_2.APPLY, event, new q_2("getEventName"), call(w_2.CREATE_ARRAY));
        o_2 rename = call(w_2.APPLY, event, new q_2("setEventName"), call(w_2.CREATE_ARRAY, call(w_2.ADD, name, new q_2(tag))));
        return s_2.b(scope, Arrays.asList(n_2.j, call(w_2.CREATE_ARRAY, new q_2("e")), rename, call(w_2.RETURN, result)));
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
        EventContext frame = new EventContext(new b_2("open", 1L, new HashMap<>()));
        observers.runObservers(scope, frame);
        assertEquals("openads", frame.event.name);
    }
}
