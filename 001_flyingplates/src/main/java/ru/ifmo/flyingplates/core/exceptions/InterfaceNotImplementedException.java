package ru.ifmo.flyingplates.core.exceptions;

/**
 * Thrown when class doesnot implement required interface.
 */
public class InterfaceNotImplementedException extends Exception
{
    /**
     * Fixed id so serialized instances stay compatible when the class is rebuilt.
     */
    private static final long serialVersionUID = 1L;
}
