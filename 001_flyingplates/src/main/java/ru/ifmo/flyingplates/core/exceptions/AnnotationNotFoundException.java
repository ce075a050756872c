package ru.ifmo.flyingplates.core.exceptions;

/**
 * Thrown when the annotation is not implemented but it is required. 
 */
public class AnnotationNotFoundException extends Exception
{
    /**
     * Fixed id so serialized instances stay compatible when the class is rebuilt.
     */
    private static final long serialVersionUID = 1L;
}
