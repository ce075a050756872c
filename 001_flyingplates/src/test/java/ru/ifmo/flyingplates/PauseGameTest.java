/*
 * Pressing Pause renames the action to Continue and keeps every plate position unchanged for half
 * a second. Pressing it again renames it back to Pause, and the positions change once more.
 */
package ru.ifmo.flyingplates;

import static org.junit.Assert.assertEquals;

import javax.swing.Action;

import org.junit.Test;

import ru.ifmo.flyingplates.core.gui.Screen;

public class PauseGameTest {

    @Test
    public void pauseFreezesThePlatesAndContinueResumes() throws Exception {
        Screen screen = TestGame.startGame();
        TestGame.press(screen.pauseGameAction);
        TestGame.waitUntil("it reads Continue", () -> "Continue".equals(screen.pauseGameAction.getValue(Action.NAME)));
        // This snapshot is compared by List.equals over Vector objects, and Vector does not
        // override equals.
        Object frozen = TestGame.positions();
        Thread.sleep(500);
        assertEquals(frozen, TestGame.positions());

        TestGame.press(screen.pauseGameAction);
        TestGame.waitUntil("it reads Pause", () -> "Pause".equals(screen.pauseGameAction.getValue(Action.NAME)));
        TestGame.waitUntil("the plates move again", () -> !frozen.equals(TestGame.positions()));
    }
}
