/*
 * Stand-in for the UniMod runtime, written for this project from its own calls
 * (no registry serves UniMod); it is not the original library.
 */
package com.evelopers.unimod.runtime.context;

/**
 * What an event is handled in; handed to every input and action.
 */
public interface StateMachineContext {
}
