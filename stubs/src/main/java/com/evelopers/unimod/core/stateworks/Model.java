/*
 * Stand-in for the UniMod runtime, written for this project from its own calls
 * (no registry serves UniMod); it is not the original library.
 */
package com.evelopers.unimod.core.stateworks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A compiled state machine: its controlled objects and event providers, in the model's order, and
 * its states with their transitions.
 */
public class Model {
    /** Controlled object names, such as "o1", mapped to class names. */
    public final Map<String, String> controlledObjects = new LinkedHashMap<String, String>();
    public final List<String> eventProviders = new ArrayList<String>();
    public final Map<String, State> states = new LinkedHashMap<String, State>();
    public State initial;

    public static class State {
        public final String name;
        public final boolean isFinal;
        /** Tried in the model's order. */
        public final List<Transition> transitions = new ArrayList<Transition>();

        public State(String name, boolean isFinal) {
            this.name = name;
            this.isFinal = isFinal;
        }
    }

    /**
     * The guard is "else", or the input of object.input, negated, or compared with OP value, or
     * none at all (input null). An event of null makes the transition eventless.
     */
    public static class Transition {
        public final State source, target;
        public final String event;
        public boolean otherwise, negate;
        public String object, input, op;
        public int value;
        /** Each action as {object, method}, run in order. */
        public final List<String[]> actions = new ArrayList<String[]>();

        public Transition(State source, String event, State target) {
            this.source = source;
            this.event = event;
            this.target = target;
        }
    }
}
