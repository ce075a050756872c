/*
 * Launching the program without starting a game must open the titled window with the File, Game
 * and Settings menus in that order and the field panel on screen. Start must be enabled, and Pause
 * and Stop disabled.
 */
package ru.ifmo.flyingplates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ru.ifmo.flyingplates.core.gui.Screen;

public class StartProgramTest {

    @Test
    public void theWindowOpensWithStartEnabledAndPauseAndStopDisabled() throws Exception {
        // start() only opens the window; unlike startGame() it neither picks managers nor presses
        // Start.
        Screen screen = TestGame.start();
        assertEquals("Flying plates competition", screen.getTitle());
        assertTrue(screen.isShowing());
        assertEquals(3, screen.getJMenuBar().getMenuCount());
        assertEquals("File", screen.getJMenuBar().getMenu(0).getText());
        assertEquals("Game", screen.getJMenuBar().getMenu(1).getText());
        assertEquals("Settings", screen.getJMenuBar().getMenu(2).getText());
        assertTrue(screen.startGameAction.isEnabled());
        assertFalse(screen.pauseGameAction.isEnabled());
        assertFalse(screen.stopGameAction.isEnabled());
        assertTrue(screen.fieldPanel.isShowing());
    }
}
