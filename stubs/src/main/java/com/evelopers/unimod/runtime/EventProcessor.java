/*
 * Stand-in for the UniMod runtime, written for this project from its own calls
 * (no registry serves UniMod); it is not the original library.
 */
package com.evelopers.unimod.runtime;

import com.evelopers.unimod.core.stateworks.Event;
import com.evelopers.unimod.core.stateworks.Model;
import com.evelopers.unimod.debug.ExceptionHandlerImpl;
import com.evelopers.unimod.runtime.context.StateMachineContext;
import com.evelopers.unimod.runtime.logger.SimpleLogger;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs an engine's state machine, one event at a time as its EventManager hands them on.
 */
public class EventProcessor {
    private final ModelEngine engine;
    private final Model model;
    private final Map<String, Object> objects;
    private final List<SimpleLogger> listeners = new CopyOnWriteArrayList<SimpleLogger>();
    private final List<ExceptionHandlerImpl> handlers = new CopyOnWriteArrayList<ExceptionHandlerImpl>();
    private Model.State state;

    EventProcessor(ModelEngine engine, Model model, Map<String, Object> objects) {
        this.engine = engine;
        this.model = model;
        this.objects = objects;
    }

    public void addEventProcessorListener(SimpleLogger listener) {
        listeners.add(listener);
    }

    public void addExceptionHandler(ExceptionHandlerImpl handler) {
        handlers.add(handler);
    }

    void enterInitial(StateMachineContext context) {
        try {
            enter(model.initial, context);
        } catch (Throwable e) {
            report(e);
        }
    }

    /**
     * Takes the first transition from the current state for this event whose guard holds. An
     * event before the initial state, after a final one, or with no such transition is ignored;
     * an input or action that throws ends the event where it stands.
     */
    void process(Event event, StateMachineContext context) {
        if (state == null || state.isFinal) {
            return;
        }
        try {
            for (SimpleLogger listener : listeners) {
                listener.eventStarted(event.getName(), state.name);
            }
            Model.Transition transition = select(event.getName(), context);
            if (transition != null) {
                fire(transition, context);
            }
        } catch (Throwable e) {
            report(e);
        }
    }

    private void fire(Model.Transition transition, StateMachineContext context) throws Throwable {
        for (SimpleLogger listener : listeners) {
            listener.transitionFired(transition);
        }
        for (String[] action : transition.actions) {
            call(action[0], action[1], context);
        }
        enter(transition.target, context);
    }

    /** Enters the state and follows its eventless transition; a final state ends the engine. */
    private void enter(Model.State target, StateMachineContext context) throws Throwable {
        state = target;
        if (state.isFinal) {
            engine.dispose();
            return;
        }
        Model.Transition eventless = select(null, context);
        if (eventless != null) {
            fire(eventless, context);
        }
    }

    private Model.Transition select(String event, StateMachineContext context) throws Throwable {
        Model.Transition otherwise = null;
        for (Model.Transition transition : state.transitions) {
            if (event == null ? transition.event != null : !event.equals(transition.event)) {
                continue;
            }
            if (transition.otherwise) {
                if (otherwise == null) {
                    otherwise = transition;
                }
            } else if (holds(transition, context)) {
                return transition;
            }
        }
        return otherwise;
    }

    private boolean holds(Model.Transition transition, StateMachineContext context) throws Throwable {
        if (transition.input == null) {
            return true;
        }
        Object value = call(transition.object, transition.input, context);
        if (transition.op == null) {
            return ((Boolean) value).booleanValue() != transition.negate;
        }
        int compared = Integer.compare(((Number) value).intValue(), transition.value);
        switch (transition.op) {
            case "==": return compared == 0;
            case "!=": return compared != 0;
            case "<": return compared < 0;
            case "<=": return compared <= 0;
            case ">": return compared > 0;
            default: return compared >= 0;
        }
    }

    private Object call(String object, String method, StateMachineContext context) throws Throwable {
        Object target = objects.get(object);
        if (target == null) {
            throw new EventProcessorException("Unknown controlled object: " + object);
        }
        try {
            return target.getClass().getMethod(method, StateMachineContext.class).invoke(target, context);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private void report(Throwable e) {
        if (handlers.isEmpty()) {
            e.printStackTrace();
        }
        for (ExceptionHandlerImpl handler : handlers) {
            handler.handleException(e);
        }
    }
}
