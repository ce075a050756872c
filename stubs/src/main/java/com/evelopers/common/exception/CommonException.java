/*
 * Stand-in for the UniMod runtime, written for this project from its own calls
 * (no registry serves UniMod); it is not the original library.
 */
package com.evelopers.common.exception;

public class CommonException extends Exception {
    private static final long serialVersionUID = 1L;

    public CommonException(String message) {
        super(message);
    }

    public CommonException(String message, Throwable cause) {
        super(message, cause);
    }
}
