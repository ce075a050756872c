/*
 * Stand-in for the UniMod runtime, written for this project from its own calls
 * (no registry serves UniMod); it is not the original library.
 */
package com.evelopers.unimod.runtime;

import com.evelopers.common.exception.CommonException;

/**
 * Sends events to an engine. A stand-alone engine creates one of each provider of its model at
 * start and disposes of them when it reaches a final state.
 */
public interface EventProvider {
    void init(ModelEngine engine) throws CommonException;

    void dispose();
}
