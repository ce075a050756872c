/*
 * Stand-in for the UniMod runtime, written for this project from its own calls
 * (no registry serves UniMod); it is not the original library.
 */
package com.evelopers.unimod.runtime;

/**
 * Marks a controlled object: its public xN(StateMachineContext) methods are the inputs and its
 * public zN(StateMachineContext) methods the actions that a model names.
 */
public interface ControlledObject {
}
