package ru.ifmo.flyingplates;

import static org.junit.Assert.assertTrue;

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
        TestGame.waitUntil("both managers set the throttles", () -> {
            for (Plate plate : Plates.getPlates()) {
                if (plate.getQ() == 0) {
                    return false;
                }
            }
            return true;
        });
        List<Plate> plates = Plates.getPlates();
        for (int i = 0; i < plates.size(); i++) {
            if (plates.get(i).isFlying()) {
                assertTrue("plate " + i + " moved", plates.get(i).getPosition().x > start.get(i).x);
            }
        }
    }
}
