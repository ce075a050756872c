/*
 * Starts a game and waits for the result dialog, which shows only after play ends. It compares the
 * dialog's first two labels with each player's largest x among landed plates, printed to four
 * decimals. Then it clicks OK and checks that Start works again and a new game runs.
 */
package ru.ifmo.flyingplates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.swing.JDialog;

import org.junit.Test;

import ru.ifmo.flyingplates.common.Plate;
import ru.ifmo.flyingplates.common.Plates;
import ru.ifmo.flyingplates.core.gui.Screen;

public class GameOverTest {

    @Test
    public void whenNoPlateFliesTheResultShowsEachPlayersFarthestLandedPlate() throws Exception {
        Screen screen = TestGame.startGame();
        JDialog result = TestGame.dialog("The game is over");
        // Indexed by player number 0 or 1 and starting at 0, so a player with no landed plate
        // expects "0.0000".
        double[] best = new double[2];
        for (Plate plate : Plates.getPlates()) {
            // By the time the dialog shows, no plate may still be flying.
            assertTrue(!plate.isFlying());
            if (plate.isLanded()) {
                best[plate.getPlayer()] = Math.max(best[plate.getPlayer()], plate.getPosition().x);
            }
        }
        List<String> labels = TestGame.labels(result);
        assertEquals("Player1 distance: " + String.format("%.4f", best[0]), labels.get(0));
        assertEquals("Player2 distance: " + String.format("%.4f", best[1]), labels.get(1));
        assertTrue(labels.get(2).startsWith("Game result: "));

        TestGame.click(result, "OK");
        TestGame.waitUntil("Start is enabled", () -> screen.startGameAction.isEnabled());
        TestGame.press(screen.startGameAction);
        TestGame.waitUntil("a new game runs", () -> screen.pauseGameAction.isEnabled());
    }
}
