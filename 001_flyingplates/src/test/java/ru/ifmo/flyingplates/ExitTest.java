package ru.ifmo.flyingplates;

import static org.junit.Assert.assertFalse;

import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

import org.junit.Test;

import ru.ifmo.flyingplates.core.gui.Screen;

public class ExitTest {

    @Test
    public void closingTheWindowEndsTheGameAndLeavesNoThreadToKeepTheProcess() throws Exception {
        Screen screen = TestGame.startGame();
        SwingUtilities.invokeAndWait(() -> screen.dispatchEvent(new WindowEvent(screen, WindowEvent.WINDOW_CLOSING)));
        assertFalse(screen.isDisplayable());
        TestGame.waitUntil("only this thread and daemons are left", () -> {
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.isAlive() && !thread.isDaemon() && thread != Thread.currentThread()
                        && !thread.getName().equals("DestroyJavaVM")) {
                    return false;
                }
            }
            return true;
        });
    }
}
