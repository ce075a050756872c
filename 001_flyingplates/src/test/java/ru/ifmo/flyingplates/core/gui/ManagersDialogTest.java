/*
 * Opens Settings > Managers and finds the Manager3 row by the name in column 1, then checks its
 * author and version columns. Ticking column 4 on that row must leave a player-1 manager in that
 * container only, and selecting the row must show its comment "Simple strategy, ver. 0.5".
 */
package ru.ifmo.flyingplates.core.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import ru.ifmo.flyingplates.TestGame;
import ru.ifmo.flyingplates.core.settings.ManagerContainer;
import ru.ifmo.flyingplates.core.settings.ManagersSettings;

public class ManagersDialogTest {

    @Test
    public void theDialogListsTheJarsAndTickingPicksAPlayersManager() throws Exception {
        Screen screen = TestGame.start();
        JDialog dialog = TestGame.openManagers(screen);
        JTable table = TestGame.find(dialog, JTable.class);
        List<ManagerContainer> containers = ManagersSettings.getManagersSettings().getManagerContainers();
        int row = -1;
        for (int i = 0; i < table.getRowCount(); i++) {
            // If several rows match, the last one is kept.
            if ("Manager3".equals(table.getValueAt(i, 1))) {
                row = i;
            }
        }
        assertTrue("Manager3 is listed", row >= 0);
        assertEquals("Alex Sample", table.getValueAt(row, 2));
        assertEquals("0.5", table.getValueAt(row, 3));

        int manager3 = row;
        // Both edits run on the event thread, and invokeAndWait returns only after they are done,
        // so the container checks below see the tick.
        SwingUtilities.invokeAndWait(() -> {
            table.setValueAt(true, manager3, 4);
            table.setRowSelectionInterval(manager3, manager3);
        });
        for (int i = 0; i < containers.size(); i++) {
            if (i == manager3) {
                // Assumes row i of the table and container i of ManagersSettings describe the same
                // manager.
                assertNotNull(containers.get(i).getManager(1));
            } else {
                assertNull(containers.get(i).getManager(1));
            }
        }
        TestGame.waitUntil("the comment shows", () -> TestGame.labels(dialog).contains("Simple strategy, ver. 0.5"));
        TestGame.click(dialog, "OK");
    }
}
