/*
 * Stand-in for the UniMod runtime, written for this project from its own calls
 * (no registry serves UniMod); it is not the original library.
 */
package com.evelopers.unimod.runtime;

import com.evelopers.common.exception.CommonException;

public class EventProcessorException extends CommonException {
    private static final long serialVersionUID = 1L;

    public EventProcessorException(String message) {
        super(message);
    }
}
