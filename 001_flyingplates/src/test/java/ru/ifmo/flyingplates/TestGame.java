/*
 * Helpers that launch the program through Main, fire actions and click buttons on the Swing event
 * thread, and poll for conditions and dialogs with a 30-second limit. start opens the window, and
 * startGame adds a manager choice and a press of Start. The other helpers snapshot plate
 * positions, walk component trees for labels, buttons or a component of a given type, and write
 * plug-in jars into managers/.
 */
package ru.ifmo.flyingplates;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import ru.ifmo.flyingplates.common.Plate;
import ru.ifmo.flyingplates.common.Plates;
import ru.ifmo.flyingplates.core.gui.Screen;
import ru.ifmo.flyingplates.core.settings.ManagerContainer;
import ru.ifmo.flyingplates.core.settings.ManagersSettings;
import ru.ifmo.flyingplates.utils.Vector;

/**
 * Drives the game for the tests as Main starts it and as its menus and buttons send events. The
 * game's statics are set once a process, so each test class runs in a JVM of its own.
 */
public final class TestGame {

    /**
     * Runs Main with "A1.xml" and returns the first open Frame that is a Screen; if none exists
     * when run returns, the AssertionError ends the test.
     */
    public static Screen start() throws Exception {
        new Main().run("A1.xml");
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof Screen) {
                return (Screen) frame;
            }
        }
        throw new AssertionError("The game window did not open");
    }

    /** Picks the managers of these names for B and R, as ticking them does. */
    public static void choose(String blue, String red) {
        // Every container gets an explicit true or false for both players, so any earlier choice
        // is cleared; several containers with a matching name are all enabled, and with no match
        // that player is left without a manager.
        for (ManagerContainer container : ManagersSettings.getManagersSettings().getManagerContainers()) {
            container.setManagerEnabled(0, container.getManagerInfo().name().equals(blue));
            container.setManagerEnabled(1, container.getManagerInfo().name().equals(red));
        }
    }

    /** Opens Settings > Managers, as its menu item does. */
    public static JDialog openManagers(Screen screen) throws InterruptedException {
        // invokeLater posts the action without waiting, so a modal dialog opened by it cannot
        // block this thread; dialog() then polls until the window shows.
        SwingUtilities.invokeLater(() -> ((Action) screen.managersSettingsAction).actionPerformed(null));
        return dialog("Managers");
    }

    /**
     * Starts a game with Manager2 for both players and waits until it runs: the model enables
     * Stop last.
     */
    public static Screen startGame() throws Exception {
        Screen screen = start();
        choose("Manager2", "Manager2");
        press(screen.startGameAction);
        waitUntil("the game runs", () -> screen.stopGameAction.isEnabled());
        return screen;
    }

    /** Does what a click on the action's menu item or button does. */
    public static void press(Action action) throws Exception {
        // invokeAndWait runs the action on the event thread as a real click would, and returns
        // only after actionPerformed has finished; the event's source is TestGame.class and its
        // command is null.
        SwingUtilities.invokeAndWait(() -> action.actionPerformed(new ActionEvent(TestGame.class, ActionEvent.ACTION_PERFORMED, null)));
    }

    /**
     * Polls every 20 ms on the calling thread and fails after about 30 seconds; a condition
     * already true on the first read returns without sleeping.
     */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting until " + what);
            }
            Thread.sleep(20);
        }
    }

    public static List<Vector> positions() {
        List<Vector> positions = new ArrayList<Vector>();
        // Iterates over a copy rather than the list the game keeps changing; the snapshot holds
        // the plates' own Vector objects, which have no equals of their own, so two snapshots are
        // equal only where getPosition returned the identical instance.
        for (Plate plate : new ArrayList<Plate>(Plates.getPlates())) {
            positions.add(plate.getPosition());
        }
        return positions;
    }

    /** Waits for the shown dialog of this title. */
    public static JDialog dialog(String title) throws InterruptedException {
        // A one-element array lets the lambda hand the window back, since a lambda can capture
        // only effectively final locals.
        final JDialog[] found = new JDialog[1];
        waitUntil("the dialog '" + title + "' shows", () -> {
            for (Window window : Window.getWindows()) {
                // Only a showing JDialog with exactly this title counts; when several match, the
                // first in Window.getWindows() order wins.
                if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())) {
                    found[0] = (JDialog) window;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Depth-first in component order, so the indexes tests read (0, 1, 2) follow the order in
     * which the labels were added, with nested labels at their container's place.
     */
    public static List<String> labels(Container container) {
        List<String> texts = new ArrayList<String>();
        for (Component component : container.getComponents()) {
            if (component instanceof JLabel) {
                texts.add(((JLabel) component).getText());
            } else if (component instanceof Container) {
                texts.addAll(labels((Container) component));
            }
        }
        return texts;
    }

    /** Clicks the button of this text in the window. */
    public static void click(Container container, final String text) throws Exception {
        // fail throws, so a missing button never reaches doClick.
        AbstractButton button = button(container, text);
        if (button == null) {
            fail("No button " + text);
        }
        // doClick runs on the event thread, and invokeAndWait returns once the button's listeners
        // have run.
        SwingUtilities.invokeAndWait(() -> button.doClick());
    }

    /**
     * Depth-first search for the first AbstractButton whose text equals the given text exactly;
     * returns null when none matches.
     */
    public static AbstractButton button(Container container, String text) {
        for (Component component : container.getComponents()) {
            if (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText())) {
                return (AbstractButton) component;
            }
            if (component instanceof Container) {
                AbstractButton button = button((Container) component, text);
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    /** The first component of this type in the window. */
    public static <T extends Component> T find(Container container, Class<T> type) {
        // Depth-first like button(): a match inside an earlier child's subtree wins over a later
        // sibling; null if none.
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                return type.cast(component);
            }
            if (component instanceof Container) {
                T found = find((Container) component, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A plug-in jar in managers/ whose Main-Class is the given class. */
    public static File jar(Class<?> main) throws Exception {
        // Named from the simple class name, so two classes sharing a simple name write the same
        // file; managers/ must already exist, or FileOutputStream throws.
        File file = new File("managers", "test-" + main.getSimpleName() + ".jar");
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, main.getName());
        // For a nested class, getName keeps the $ separator, so the entry matches the class file,
        // e.g. .../ConfigManagerTest$Configurable.class; only this one class file goes into the
        // jar.
        String entry = main.getName().replace('.', '/') + ".class";
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(file), manifest);
                InputStream in = main.getClassLoader().getResourceAsStream(entry)) {
            out.putNextEntry(new JarEntry(entry));
            byte[] buffer = new byte[4096];
            // Copies in chunks of up to 4096 bytes until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
