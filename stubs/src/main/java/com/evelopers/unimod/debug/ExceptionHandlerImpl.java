/*
 * Stand-in for the UniMod runtime, written for this project from its own calls
 * (no registry serves UniMod); it is not the original library.
 */
package com.evelopers.unimod.debug;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Logs an exception that an input or action threw, with its stack trace; the engine goes on with
 * the next event.
 */
public class ExceptionHandlerImpl {
    private static final Log log = LogFactory.getLog(ExceptionHandlerImpl.class);

    public void handleException(Throwable e) {
        log.error("Exception in the state machine", e);
    }
}
