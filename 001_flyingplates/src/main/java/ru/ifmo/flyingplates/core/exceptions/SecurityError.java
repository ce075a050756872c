/*
 * Error whose constructor asks the user in a yes/no dialog whether to terminate. Choosing yes
 * prints the stack trace and exits with status 0; otherwise construction finishes normally.
 */
package ru.ifmo.flyingplates.core.exceptions;

import javax.swing.JOptionPane;

/**
 * Thrown when security access is denied.
 */
public class SecurityError extends Error
{
    private static final long serialVersionUID = 1L;

    public SecurityError()
    {
        int answer = JOptionPane.showConfirmDialog(null, "Security error happened!\nWould you like to terminate application?", "Security error", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
        if (answer == JOptionPane.YES_OPTION)
        {
            this.printStackTrace();
            System.exit(0);
        }
    }
}
