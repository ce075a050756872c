/*
 * Stand-in for the UniMod runtime, written for this project from its own calls
 * (no registry serves UniMod); it is not the original library.
 */
package com.evelopers.unimod.runtime.context;

/**
 * A value that goes with an event. This project sends none, so it carries nothing here.
 */
public class Parameter {
}
