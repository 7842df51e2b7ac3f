/*
 * The base for handlers that hold the commands they accept. unsupported builds its message with
 * StringConcat.join2 and throws IllegalArgumentException.
 */
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;

import strings.StringConcat;

/** A command handler: commands lists the commands it handles. */
public abstract class CommandHandler {
    public final ArrayList<Command> commands = new ArrayList<>();

    /** Refuses a command this handler does not support; always throws. */
    public void unsupported(String name) {
        throw new IllegalArgumentException(StringConcat.join2("Command not supported: ", name));
    }
}
