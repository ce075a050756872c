/*
 * Stand-in for the UniMod runtime, written for this project from its own calls
 * (no registry serves UniMod); it is not the original library.
 */
package com.evelopers.unimod.runtime;

/**
 * Hands a built-in engine the controlled object for each name of its model.
 */
public interface ControlledObjectsMap {
    ControlledObject getControlledObject(String name);
}
