/*
 * Links one player's Manager to the state machine. Each new wrapper takes the next player number
 * from a static counter. z1 picks the manager, lets it steer that player's plates and initializes
 * it, and z2 gives it one turn. z1 must run after the plates exist and before z2.
 */
package ru.ifmo.flyingplates.core;

import com.evelopers.unimod.runtime.ControlledObject;
import com.evelopers.unimod.runtime.context.StateMachineContext;

import ru.ifmo.flyingplates.common.Manager;
import ru.ifmo.flyingplates.common.Plate;
import ru.ifmo.flyingplates.core.settings.ManagerContainer;
import ru.ifmo.flyingplates.core.settings.ManagersSettings;

public final class ManagerWrapper implements ControlledObject {
    /**
     * Shared by all instances; with assertions on, a third wrapper fails the assert.
     */
    private static int playerCnt = 0;
    private final int player;

    private Manager manager;

    public ManagerWrapper() {
        player = playerCnt++;
        assert(player == 0 || player == 1);
    }

    public void z1(StateMachineContext smc) {
        Manager realManager = null;
        ClassLoader cl = ManagerWrapper.class.getClassLoader();
        // The first container that has a manager for this player wins, and its class loader goes
        // with it.
        for (ManagerContainer mc : ManagersSettings.getManagersSettings().getManagerContainers()) {
            if (mc.getManager(player) != null) {
                realManager = mc.getManager(player);
                cl = mc.getClassLoader(player);
                break;
            }
        }
        manager = realManager;
        // Makes the manager a setter of this player's plates; addSetter accepts this because the
        // caller is a ManagerWrapper.
        for (Plate plate: GameLogic.getPlates()) {
            if (plate.getPlayer() == player) {
                plate.addSetter(this, manager);
            }
        }
        // If no container gave a manager, manager is null and this call throws
        // NullPointerException.
        manager.init(cl, player);
    }

    public void z2(StateMachineContext smc) {
        manager.doTurn();
    }

}
