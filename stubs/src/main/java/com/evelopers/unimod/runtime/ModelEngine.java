/*
 * Stand-in for the UniMod runtime, written for this project from its own calls
 * (no registry serves UniMod); it is not the original library.
 */
package com.evelopers.unimod.runtime;

import com.evelopers.common.exception.CommonException;
import com.evelopers.unimod.core.stateworks.Model;
import com.evelopers.unimod.runtime.context.StateMachineContextImpl;
import com.evelopers.unimod.runtime.interpretation.InterpretationHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One running state machine. It starts no thread of its own: events are processed on the threads
 * that send them, or on the AWT event thread for an engine on the event thread.
 */
public class ModelEngine {
    private final Model model;
    private final EventProcessor processor;
    private final EventManager eventManager;
    private final List<EventProvider> providers = new ArrayList<EventProvider>();

    public ModelEngine(Model model, Map<String, Object> objects, boolean onEventThread) {
        this.model = model;
        processor = new EventProcessor(this, model, objects);
        eventManager = new EventManager(processor, onEventThread);
    }

    public EventManager getEventManager() {
        return eventManager;
    }

    public EventProcessor getEventProcessor() {
        return processor;
    }

    /**
     * Creates and inits the model's event providers, then enters the initial state.
     */
    public void start() throws CommonException {
        for (String className : model.eventProviders) {
            EventProvider provider = (EventProvider) InterpretationHelper.instantiate(className);
            providers.add(provider);
            provider.init(this);
        }
        enterInitial();
    }

    /** Enters the initial state in turn with the events. */
    public void enterInitial() {
        eventManager.run(new Runnable() {
            public void run() {
                processor.enterInitial(StateMachineContextImpl.create());
            }
        });
    }

    /** Called on entering a final state. */
    void dispose() {
        for (EventProvider provider : providers) {
            provider.dispose();
        }
    }
}
