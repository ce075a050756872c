/*
 * Stand-in for the UniMod runtime, written for this project from its own calls
 * (no registry serves UniMod); it is not the original library.
 */
package com.evelopers.unimod.core.stateworks;

import com.evelopers.unimod.runtime.context.Parameter;

public class Event {
    private final String name;

    public Event(String name) {
        this.name = name;
    }

    public Event(String name, Parameter[] parameters) {
        this(name);
    }

    public String getName() {
        return name;
    }
}
