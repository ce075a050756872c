/*
 * Checks a Plate's access rules. Only the owner may move it, and a setter registered by the owner
 * may set Q and A. For this plate, Q is kept between 0 and 0.5 and A between -25 and 25. A refused
 * caller gets a SecurityError after the "Security error" dialog is answered No.
 */
package ru.ifmo.flyingplates.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ru.ifmo.flyingplates.TestGame;
import ru.ifmo.flyingplates.core.exceptions.SecurityError;
import ru.ifmo.flyingplates.utils.Vector;

public class PlateRulesTest {
    /**
     * Three distinct identities: owner creates the plate, setter is registered by owner, and
     * stranger never is.
     */
    private final Object owner = new Object(), setter = new Object(), stranger = new Object();
    private final Plate plate = new Plate(owner, 0, 0, new Vector(1, 1), new Vector(4, 0), 0.5);

    @Test
    public void onlyTheOwnerMovesAndOnlySettersSetClampedQAndA() throws Exception {
        plate.addSetter(owner, setter);
        plate.setPosition(owner, new Vector(2, 3));
        assertEquals(3, plate.getPosition().y, 0);
        plate.setQ(setter, 1);
        // setQ(1) yields 0.5 and setQ(-1) yields 0; setA(±40) yields ±25.
        assertEquals(0.5, plate.getQ(), 0);
        plate.setQ(setter, -1);
        assertEquals(0, plate.getQ(), 0);
        plate.setA(setter, 40);
        assertEquals(25, plate.getA(), 0);
        plate.setA(setter, -40);
        assertEquals(-25, plate.getA(), 0);

        assertRefused(() -> plate.setPosition(setter, new Vector(0, 0)));
        assertRefused(() -> plate.setQ(stranger, 1));
    }

    /** The refused call shows the security error dialog; answering No lets the error through. */
    private static void assertRefused(Runnable call) throws Exception {
        Throwable[] thrown = new Throwable[1];
        // The refused call runs on its own thread, so the test thread is free to find the dialog
        // and click No; join then waits until the error has been caught into thrown.
        Thread thread = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable e) {
                thrown[0] = e;
            }
        });
        thread.start();
        TestGame.click(TestGame.dialog("Security error"), "No");
        thread.join();
        assertTrue(thrown[0] instanceof SecurityError);
    }
}
