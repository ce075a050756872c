package ru.ifmo.flyingplates.managers.automatonmanager.flyingplate.ep;

import com.evelopers.common.exception.CommonException;
import com.evelopers.unimod.runtime.EventProvider;
import com.evelopers.unimod.runtime.ModelEngine;

/**
 * Only publishes event name constants. Its init and dispose are empty, so it keeps no engine
 * reference and sends no events itself.
 */
@SuppressWarnings({"ClassWithoutLogger", "UnusedDeclaration"})
public class Environment implements EventProvider {


	public static final String E1 = "e1";

	public static final String E31 = "e31";

	public static final String E101 = "e101";

	// Values must stay distinct, or these events cannot be told apart.
	public static final String E41 = "e41";
	public static final String E42 = "e42";
	public static final String E43 = "e43";


	/**
	 * Disposes state of this event provider. Performs cleanup of resources (closing connections to databases,
	 * stopping threads, freeing allocated memory, etc.) allocated by this event provider.
	 */
	@Override
	public void dispose() {
	}


	/**
	 * Initializes this event provider using specified model engine.
	 *
	 * @param engine model engine
	 * @throws com.evelopers.common.exception.CommonException if initialization failed for some reason
	 */
	@Override
	public void init(ModelEngine engine) throws CommonException {
	}

}
