package ru.ifmo.flyingplates.managers.automatonmanager.flyingplate.ep;

import com.evelopers.common.exception.CommonException;
import com.evelopers.unimod.runtime.EventProvider;
import com.evelopers.unimod.runtime.ModelEngine;

/**
 * Publishes two event name constants only. Its init and dispose are empty, so it keeps no engine
 * reference and sends nothing from here.
 */
@SuppressWarnings({"UnusedDeclaration", "UnnecessaryLocalVariable", "JavaDoc"})
public class MessageProcessor implements EventProvider {

	// Each value is an event name string. Keep the two distinct, or they become one event.
	public static final String E201 = "e201";
	public static final String E202 = "e202";


	/**
	 * Disposes state of this message processor. Performs cleanup of resources (closing connections to databases,
	 * stopping threads, freeing allocated memory, etc.) allocated by this message processor.
	 */
	@Override
	public void dispose() {
	}


	/**
	 * Initializes this message processor using specified model engine. Message processor
	 * can obtain required information from model engine about itself and the model
	 * its attached to (model name, model identifier, its priority, perhaps some
	 * model metadata) and use this information for its purpose.
	 *
	 * @param engine model engine
	 * @throws com.evelopers.common.exception.CommonException if initialization failed for some reason
	 */
	@Override
	public void init(ModelEngine engine) throws CommonException {
	}

}
