/*
 * Writes two plug-in jars into managers/ and builds a fresh ManagersSettings. One jar's class
 * lacks @ManagerInfo, and the other's class has it but does not implement Manager. The check is
 * that neither of them is listed while Manager2 and Manager3 still are.
 */
package ru.ifmo.flyingplates.core.settings;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.junit.Test;

import ru.ifmo.flyingplates.TestGame;
import ru.ifmo.flyingplates.common.Manager;
import ru.ifmo.flyingplates.common.ManagerInfo;

public class ManagersSettingsTest {

    public static class NoInfo implements Manager {
        public void init(ClassLoader classLoader, int player) {
        }

        public void doTurn() {
        }

        public JDialog configManager(JDialog dialog) {
            return null;
        }
    }

    @ManagerInfo(name = "NoInterface", author = "", version = "", comment = "")
    public static class NoInterface {
    }

    @Test
    public void aJarWithoutManagerInfoOrWithoutImplementsManagerIsSkipped() throws Exception {
        File noInfo = TestGame.jar(NoInfo.class), noInterface = TestGame.jar(NoInterface.class);
        try {
            List<String> names = new ArrayList<String>();
            for (ManagerContainer container : new ManagersSettings().getManagerContainers()) {
                names.add(container.getManagerInfo().name());
            }
            assertTrue(names.contains("Manager2") && names.contains("Manager3"));
            // The count check expects every other entry in managers/ to yield one container: the
            // folder's entries minus the two test jars. Any other entry there that is not a
            // manager makes it fail.
            assertTrue(!names.contains("NoInterface") && names.size() == new File("managers").list().length - 2);
        } finally {
            noInfo.delete();
            noInterface.delete();
        }
    }
}
