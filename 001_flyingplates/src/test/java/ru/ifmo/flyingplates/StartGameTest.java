/*
 * Once a game runs, each player has eight plates, Start and Settings > Managers are disabled, and
 * Pause and Stop are enabled.
 */
package ru.ifmo.flyingplates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.Action;

import org.junit.Test;

import ru.ifmo.flyingplates.common.Plates;
import ru.ifmo.flyingplates.core.gui.Screen;

public class StartGameTest {

    @Test
    public void startPlacesEightPlatesAPlayerAndSwitchesTheActions() throws Exception {
        Screen screen = TestGame.startGame();
        assertEquals(8, Plates.getPlates(0).size());
        assertEquals(8, Plates.getPlates(1).size());
        assertFalse(screen.startGameAction.isEnabled());
        // managersSettingsAction is cast to Action to read its enabled state.
        assertFalse(((Action) screen.managersSettingsAction).isEnabled());
        assertTrue(screen.pauseGameAction.isEnabled());
        assertTrue(screen.stopGameAction.isEnabled());
    }
}
