/*
 * Stand-in for the UniMod runtime, written for this project from its own calls
 * (no registry serves UniMod); it is not the original library.
 */
package com.evelopers.unimod.transform;

import com.evelopers.common.exception.CommonException;

/**
 * A model that can't be read: bad XML, a transition to an unknown state, a bad guard or action.
 */
public class TransformException extends CommonException {
    private static final long serialVersionUID = 1L;

    public TransformException(String message) {
        super(message);
    }

    public TransformException(String message, Throwable cause) {
        super(message, cause);
    }
}
