package ru.ifmo.flyingplates.core.settings;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.JDialog;

import org.junit.Test;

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
        File noInfo = jar(NoInfo.class), noInterface = jar(NoInterface.class);
        try {
            List<String> names = new ArrayList<String>();
            for (ManagerContainer container : new ManagersSettings().getManagerContainers()) {
                names.add(container.getManagerInfo().name());
            }
            assertTrue(names.contains("Manager2") && names.contains("Manager3"));
            assertTrue(!names.contains("NoInterface") && names.size() == new File("managers").list().length - 2);
        } finally {
            noInfo.delete();
            noInterface.delete();
        }
    }

    /** A plug-in jar in managers/ whose Main-Class is the given class. */
    private static File jar(Class<?> main) throws Exception {
        File file = new File("managers", "test-" + main.getSimpleName() + ".jar");
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, main.getName());
        String entry = main.getName().replace('.', '/') + ".class";
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(file), manifest);
                InputStream in = main.getClassLoader().getResourceAsStream(entry)) {
            out.putNextEntry(new JarEntry(entry));
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
