/*
 * Writes a jar for the nested Configurable manager into managers/, opens Settings > Managers, and
 * ticks Configurable in column 0 and Manager2 in column 4. It expects "Config manager B" enabled
 * and "Config manager R" disabled, since Manager2 returns no dialog there. Clicking B must show
 * the dialog that Configurable returns.
 */
package ru.ifmo.flyingplates.core.gui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import ru.ifmo.flyingplates.TestGame;
import ru.ifmo.flyingplates.common.Manager;
import ru.ifmo.flyingplates.common.ManagerInfo;

public class ConfigManagerTest {

    @ManagerInfo(name = "Configurable", author = "", version = "", comment = "")
    public static class Configurable implements Manager {
        public void init(ClassLoader classLoader, int player) {
        }

        public void doTurn() {
        }

        public JDialog configManager(JDialog dialog) {
            // Returns the dialog it is given, or for null a new one titled "Configurable
            // settings", which the test then finds by that title.
            return dialog != null ? dialog : new JDialog((JDialog) null, "Configurable settings");
        }
    }

    @Test
    public void aConfigButtonIsEnabledWhenTheChosenManagerReturnsADialog() throws Exception {
        // The jar is written before the program starts, and deleted in finally so it does not stay
        // in managers/ for other test classes.
        File jar = TestGame.jar(Configurable.class);
        try {
            Screen screen = TestGame.start();
            JDialog dialog = TestGame.openManagers(screen);
            JTable table = TestGame.find(dialog, JTable.class);
            // The ticks are made through the table model on the event thread, as a user's clicks
            // would be; column 0 belongs to B and column 4 to R, as the button checks that follow
            // show.
            SwingUtilities.invokeAndWait(() -> {
                for (int row = 0; row < table.getRowCount(); row++) {
                    if ("Configurable".equals(table.getValueAt(row, 1))) {
                        table.setValueAt(true, row, 0);
                    }
                    if ("Manager2".equals(table.getValueAt(row, 1))) {
                        table.setValueAt(true, row, 4);
                    }
                }
            });
            assertTrue(TestGame.button(dialog, "Config manager B").isEnabled());
            assertFalse(TestGame.button(dialog, "Config manager R").isEnabled());
            TestGame.click(dialog, "Config manager B");
            TestGame.dialog("Configurable settings");
        } finally {
            jar.delete();
        }
    }
}
