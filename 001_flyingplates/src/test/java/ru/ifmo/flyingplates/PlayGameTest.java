/*
 * Waits until every plate has a nonzero Q and every plate still flying lies farther along x than
 * at the start, meaning both players' managers have acted and the flying plates moved forward.
 */
package ru.ifmo.flyingplates;

import java.util.List;

import org.junit.Test;

import ru.ifmo.flyingplates.common.Plate;
import ru.ifmo.flyingplates.common.Plates;
import ru.ifmo.flyingplates.utils.Vector;

public class PlayGameTest {

    @Test
    public void eachTickTheManagersSteerAndThePlatesMove() throws Exception {
        TestGame.startGame();
        List<Vector> start = TestGame.positions();
        TestGame.waitUntil("both managers steer and every flying plate moves", () -> {
            List<Plate> plates = Plates.getPlates();
            for (int i = 0; i < plates.size(); i++) {
                Plate plate = plates.get(i);
                // A plate that is no longer flying passes on its Q alone; index i assumes
                // Plates.getPlates() keeps the order of the start snapshot.
                if (plate.getQ() == 0 || plate.isFlying() && plate.getPosition().x <= start.get(i).x) {
                    return false;
                }
            }
            return true;
        });
    }
}
