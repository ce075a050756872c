/*
 * Stand-in for the UniMod runtime, written for this project from its own calls
 * (no registry serves UniMod); it is not the original library.
 */
package com.evelopers.unimod.runtime.logger;

import com.evelopers.unimod.core.stateworks.Model;

import org.apache.commons.logging.Log;

/**
 * Logs each event an engine processes and each transition it takes.
 */
public class SimpleLogger {
    private final Log log;

    public SimpleLogger(Log log) {
        this.log = log;
    }

    public void eventStarted(String event, String state) {
        log.info("Event [" + event + "] in state [" + state + "]");
    }

    public void transitionFired(Model.Transition transition) {
        log.info("Transition [" + transition.source.name + "] -> [" + transition.target.name + "]");
    }
}
