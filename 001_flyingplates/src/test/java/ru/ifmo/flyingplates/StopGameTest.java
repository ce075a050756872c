/*
 * Stop returns the actions to their pre-game state and stops the plates: two position snapshots
 * taken half a second apart, after the actions have switched, must be equal.
 */
package ru.ifmo.flyingplates;

import static org.junit.Assert.assertEquals;

import javax.swing.Action;

import org.junit.Test;

import ru.ifmo.flyingplates.core.gui.Screen;

public class StopGameTest {

    @Test
    public void stopEndsTheGameAndEnablesStartAndManagers() throws Exception {
        Screen screen = TestGame.startGame();
        TestGame.press(screen.stopGameAction);
        TestGame.waitUntil("Start and Managers are enabled, Pause and Stop disabled",
                () -> screen.startGameAction.isEnabled() && ((Action) screen.managersSettingsAction).isEnabled()
                        && !screen.pauseGameAction.isEnabled() && !screen.stopGameAction.isEnabled());
        Object stopped = TestGame.positions();
        Thread.sleep(500);
        assertEquals(stopped, TestGame.positions());
    }
}
