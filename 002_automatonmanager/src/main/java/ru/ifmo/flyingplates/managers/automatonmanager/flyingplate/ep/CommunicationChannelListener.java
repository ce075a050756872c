package ru.ifmo.flyingplates.managers.automatonmanager.flyingplate.ep;

import com.evelopers.common.exception.CommonException;
import com.evelopers.unimod.runtime.EventProvider;
import com.evelopers.unimod.runtime.ModelEngine;

/**
 * An event provider whose init and dispose do nothing. It keeps no engine reference, holds no
 * resources and declares no event names, so attaching or removing it has no side effects.
 */
@SuppressWarnings({"JavaDoc", "UnusedDeclaration", "EmptyMethod"})
public class CommunicationChannelListener implements EventProvider {

	/**
	 * Disposes state of this event provider. Performs cleanup of resources (closing connections to databases,
	 * stopping threads, freeing allocated memory, etc.) allocated by this event provider.
	 */
	@Override
	public void dispose() {
	}


	/**
	 * Initializes this event provider using specified model engine. Event provider
	 * can obtain required information from model engine about itself and the model
	 * its attached to (model name, model identifier, its priority, perhaps some
	 * model meta-data) and use this information for its purpose.
	 *
	 * @param engine model engine
	 * @throws CommonException if initialization failed.
	 */
	@Override
	public void init(ModelEngine engine) throws CommonException {
	}
}
