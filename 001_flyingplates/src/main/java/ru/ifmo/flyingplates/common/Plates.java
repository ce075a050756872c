/*
 * Static read-only access to the plates held by GameLogic, with lookups by player and by (player,
 * id).
 */
package ru.ifmo.flyingplates.common;

import java.util.ArrayList;
import java.util.List;

import ru.ifmo.flyingplates.core.GameLogic;

public class Plates {

    public static List<Plate> getPlates() {
        return GameLogic.getPlates();
    }
    
    public static List<Plate> getPlates(int player) {
        // A new list is built on every call, so changing it does not affect the game's list.
        List<Plate> ans = new ArrayList<Plate>();
        for (Plate plate: getPlates()) {
            if (plate.getPlayer() == player) {
                ans.add(plate);
            }
        }
        return ans;
    }
    
    public static Plate getPlate(int player, int id) {
        for (Plate plate: getPlates()) {
            if (plate.getPlayer() == player && plate.getId() == id) {
                return plate;
            }
        }
        // Returns null when no plate matches.
        return null;
    }

    /*
     * Looks a plate up by its index in the common list.
     * simpler to use getPlate(player, id)
     */
    @Deprecated
    public static Plate getPlate(int index) {
        // The index is a position in the combined list, where GameLogic puts player 0's plates
        // first and then player 1's.
        return GameLogic.getPlates().get(index);
    }
}
