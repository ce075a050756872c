/*
 * Stand-in for the UniMod runtime, written for this project from its own calls
 * (no registry serves UniMod); it is not the original library.
 */
package com.evelopers.unimod.adapter.standalone;

/**
 * Anchors the console logging set-up: log4j.xml lies beside this class, and its name is the
 * logger's name.
 */
public final class Run {
    private Run() {
    }
}
