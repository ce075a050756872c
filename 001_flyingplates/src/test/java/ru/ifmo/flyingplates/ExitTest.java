/*
 * Closes the game window during a running game and checks that the window is disposed. It then
 * polls for up to 30 seconds until no live non-daemon thread is left apart from the test's own and
 * DestroyJavaVM. Any such thread would keep the JVM running after the window has gone.
 */
package ru.ifmo.flyingplates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

import ru.ifmo.flyingplates.core.gui.Screen;

public class ExitTest {

    @Test
    public void closingTheWindowEndsTheGameAndLeavesNoThreadToKeepTheProcess() throws Exception {
        Screen screen = TestGame.startGame();
        // The close event is dispatched on the event thread, and invokeAndWait returns only after
        // the window's close handling has run, so isDisplayable can be checked straight after.
        SwingUtilities.invokeAndWait(() -> screen.dispatchEvent(new WindowEvent(screen, WindowEvent.WINDOW_CLOSING)));
        assertFalse(screen.isDisplayable());
        long end = System.currentTimeMillis() + 30000;
        List<String> left = threadsKeepingTheProcess();
        while (!left.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            left = threadsKeepingTheProcess();
        }
        assertEquals(new ArrayList<String>(), left);
    }

    private static List<String> threadsKeepingTheProcess() {
        List<String> threads = new ArrayList<String>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // The list holds each offending thread's name and stack, so a failed assertion shows
            // where the thread is blocked.
            if (thread.isAlive() && !thread.isDaemon() && thread != Thread.currentThread()
                    && !thread.getName().equals("DestroyJavaVM")) {
                threads.add(thread.getName() + " " + java.util.Arrays.toString(thread.getStackTrace()));
            }
        }
        return threads;
    }
}
