/*
 * Stand-in for the UniMod runtime, written for this project from its own calls
 * (no registry serves UniMod); it is not the original library.
 */
package com.evelopers.unimod.runtime.context;

public class StateMachineContextImpl implements StateMachineContext {

    public static StateMachineContext create() {
        return new StateMachineContextImpl();
    }
}
