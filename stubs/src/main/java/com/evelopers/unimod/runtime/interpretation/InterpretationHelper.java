/*
 * Stand-in for the UniMod runtime, written for this project from its own calls
 * (no registry serves UniMod); it is not the original library.
 */
package com.evelopers.unimod.runtime.interpretation;

import com.evelopers.common.exception.CommonException;
import com.evelopers.unimod.core.stateworks.Model;
import com.evelopers.unimod.runtime.ControlledObjectsMap;
import com.evelopers.unimod.runtime.ModelEngine;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds engines that interpret a model. The boolean each factory takes has no use in this
 * stand-in.
 */
public class InterpretationHelper {
    private static final InterpretationHelper instance = new InterpretationHelper();

    public static InterpretationHelper getInstance() {
        return instance;
    }

    /**
     * Creates one object of each controlled-object class, in the model's order; start() then
     * starts the providers and enters the initial state. The engine processes its events on the
     * AWT event thread, as its objects may be windows.
     */
    public ModelEngine createStandAloneModelEngine(Model model, boolean flag) throws CommonException {
        Map<String, Object> objects = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, String> entry : model.controlledObjects.entrySet()) {
            objects.put(entry.getKey(), instantiate(entry.getValue()));
        }
        return new ModelEngine(model, objects, true);
    }

    /**
     * Takes the controlled objects from the map and starts no providers; the engine is in its
     * initial state at once.
     */
    public ModelEngine createBuildInModelEngine(Model model, ControlledObjectsMap map, boolean flag) throws CommonException {
        Map<String, Object> objects = new LinkedHashMap<String, Object>();
        for (String name : model.controlledObjects.keySet()) {
            objects.put(name, map.getControlledObject(name));
        }
        ModelEngine engine = new ModelEngine(model, objects, false);
        engine.enterInitial();
        return engine;
    }

    public static Object instantiate(String className) throws CommonException {
        try {
            return Class.forName(className, true, Thread.currentThread().getContextClassLoader())
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new CommonException("Can't create " + className, e);
        }
    }
}
