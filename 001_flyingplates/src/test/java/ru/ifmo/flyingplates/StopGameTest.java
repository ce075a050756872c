package ru.ifmo.flyingplates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.Action;

import org.junit.Test;

import ru.ifmo.flyingplates.core.gui.Screen;

public class StopGameTest {

    @Test
    public void stopEndsTheGameAndEnablesStartAndManagers() throws Exception {
        Screen screen = TestGame.startGame();
        TestGame.press(screen.stopGameAction);
        TestGame.waitUntil("Start is enabled", () -> screen.startGameAction.isEnabled());
        assertTrue(((Action) screen.managersSettingsAction).isEnabled());
        assertFalse(screen.pauseGameAction.isEnabled());
        assertFalse(screen.stopGameAction.isEnabled());
        Object stopped = TestGame.positions();
        Thread.sleep(500);
        assertEquals(stopped, TestGame.positions());
    }
}
