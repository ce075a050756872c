/*
 * Feeds screen events into the UniMod engine. init keeps the first engine it is given, and the
 * static fireEvent wraps a name and an optional parameter into an Event for that engine's event
 * manager, with a new context each time. Events fired before init are discarded.
 */
package ru.ifmo.flyingplates.core.gui;

import com.evelopers.common.exception.CommonException;
import com.evelopers.unimod.core.stateworks.Event;
import com.evelopers.unimod.runtime.EventProvider;
import com.evelopers.unimod.runtime.ModelEngine;
import com.evelopers.unimod.runtime.context.Parameter;
import com.evelopers.unimod.runtime.context.StateMachineContextImpl;

/**
 * Provider of events for the screen
 * 
 */
public class ScreenEventProvider implements EventProvider {
	public final static String E1 = "e1";
	public final static String E2 = "e2";
	public final static String E3 = "e3";
	public final static String E4 = "e4";
	
	public final static String E400 = "e400";

	/**
	 * The field is static so the Swing actions can fire events with no provider reference; all
	 * instances share it.
	 */
	private static ModelEngine engine;

	public void init(ModelEngine engine) throws CommonException {
		// Later init calls leave the first engine in place.
		if (ScreenEventProvider.engine != null)
			return;
		ScreenEventProvider.engine = engine;
	}

	public void dispose() {
	}

	public static void fireEvent(String name, Parameter parameter) {
		// A non-null parameter becomes a one-element array; null sends the event with no
		// parameters.
		if (engine != null)
			if (parameter == null)
				engine.getEventManager().handle(new Event(name), StateMachineContextImpl.create());
			else
				engine.getEventManager().handle(new Event(name, new Parameter[] { parameter }),
						StateMachineContextImpl.create());
	}

}
