/*
 * Shows GameResultDialog directly with two distances and reads its labels. Each distance is
 * printed to four decimals, and the result is a draw when the two are within a thousandth, e.g.
 * 5.0004 against 5.0; otherwise the farther player wins.
 */
package ru.ifmo.flyingplates.core.gui;

import static org.junit.Assert.assertEquals;

import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

import ru.ifmo.flyingplates.TestGame;

public class GameResultDialogTest {
    private final JFrame owner = new JFrame();

    @Test
    public void withinAThousandthItIsADrawElseTheFartherPlayerWins() throws Exception {
        List<String> draw = show(5.0004, 5.0);
        assertEquals("Player1 distance: 5.0004", draw.get(0));
        assertEquals("Player2 distance: 5.0000", draw.get(1));
        assertEquals("Game result: 'draw'.", draw.get(2));
        assertEquals("Game result: 'first player won'.", show(6, 5).get(2));
        assertEquals("Game result: 'second player won'.", show(5, 6).get(2));
    }

    private List<String> show(double first, double second) throws Exception {
        // The constructor is run with invokeLater and the dialog is found by polling; show() waits
        // until it closes, so the next call cannot find the previous dialog.
        SwingUtilities.invokeLater(() -> new GameResultDialog(owner, first, second));
        JDialog dialog = TestGame.dialog("The game is over");
        List<String> labels = TestGame.labels(dialog);
        TestGame.click(dialog, "OK");
        TestGame.waitUntil("the dialog closes", () -> !dialog.isShowing());
        return labels;
    }
}
