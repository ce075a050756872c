/*
 * Pauses a running game and renders the field panel into an image with the area, trace and circle
 * items all unticked. It then ticks each item alone and expects the pixels to differ from that
 * plain rendering.
 */
package ru.ifmo.flyingplates.core.gui;

import static org.junit.Assert.assertFalse;

import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Test;

import ru.ifmo.flyingplates.TestGame;

public class DisplayOptionsTest {

    @Test
    public void areaTraceAndCircleAreDrawnOnlyWhileTicked() throws Exception {
        Screen screen = TestGame.startGame();
        Thread.sleep(500);
        // Pausing keeps the plates still, so any pixel difference comes from the ticked option
        // alone.
        TestGame.press(screen.pauseGameAction);
        TestGame.waitUntil("the game pauses", () -> "Continue".equals(screen.pauseGameAction.getValue(Action.NAME)));
        JCheckBoxMenuItem[] options = {screen.cbArea, screen.cbTrace, screen.cbCircle};
        for (JCheckBoxMenuItem option : options) {
            option.setSelected(false);
        }
        int[] plain = paint(screen);
        for (JCheckBoxMenuItem option : options) {
            option.setSelected(true);
            assertFalse(option.getText() + " changes the field", Arrays.equals(plain, paint(screen)));
            option.setSelected(false);
        }
    }

    /**
     * Paints the panel on the event thread into an off-screen image of the panel's current size
     * and returns the pixels as packed RGB ints, so two renderings can be compared with
     * Arrays.equals.
     */
    private static int[] paint(Screen screen) throws Exception {
        FieldPanel field = screen.fieldPanel;
        BufferedImage image = new BufferedImage(field.getWidth(), field.getHeight(), BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> field.paint(image.getGraphics()));
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }
}
