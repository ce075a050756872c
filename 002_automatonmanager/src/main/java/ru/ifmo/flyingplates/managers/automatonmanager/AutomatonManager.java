/*
 * Builds one UniMod state-machine engine for each plate of a player and drives all of them with
 * string events. init stores the class loader and player number, then initPlatesAutomata loads and
 * compiles the AFP.xml model once per plate and ties each engine to its own FlyingPlate controlled
 * object. After that, init sends NORMAL_FUEL_CONSUMPTION to every plate, and each doTurn sends
 * NEXT_TICK_HAPENNED to every plate in index order. init must run before doTurn or
 * sendEventToPlate, because until then engines is null.
 */
package ru.ifmo.flyingplates.managers.automatonmanager;

import com.evelopers.common.exception.CommonException;
import com.evelopers.unimod.adapter.standalone.Run;
import com.evelopers.unimod.core.stateworks.Event;
import com.evelopers.unimod.core.stateworks.Model;
import com.evelopers.unimod.debug.ExceptionHandlerImpl;
import com.evelopers.unimod.runtime.ControlledObject;
import com.evelopers.unimod.runtime.ControlledObjectsMap;
import com.evelopers.unimod.runtime.EventProvider;
import com.evelopers.unimod.runtime.ModelEngine;
import com.evelopers.unimod.runtime.context.StateMachineContextImpl;
import com.evelopers.unimod.runtime.interpretation.InterpretationHelper;
import com.evelopers.unimod.runtime.logger.SimpleLogger;
import com.evelopers.unimod.transform.TransformException;
import com.evelopers.unimod.transform.xml.XMLToModel;

import java.io.IOException;
import java.io.InputStream;

import javax.swing.JDialog;

import org.apache.commons.logging.LogFactory;

import ru.ifmo.flyingplates.common.Config;
import ru.ifmo.flyingplates.common.Manager;
import ru.ifmo.flyingplates.common.ManagerInfo;
import ru.ifmo.flyingplates.common.Plates;
import ru.ifmo.flyingplates.managers.automatonmanager.flyingplate.co.FlyingPlate;

/**
 *      MULTIAGENT Automaton-Based Manager
 */
@ManagerInfo(
        name = "AutomatonManager",
        author = "Ivan Petrov",
        version = "0.5",
        comment = "MultiAgent Automaton-Based Manager, ver. 0.5"
)
public class AutomatonManager implements Manager, EventProvider {

    /**
     * Looked up as a resource through the class loader given to init, not as a file path.
     */
    public static final String PLATE_AUTOMATON_FILE = "AFP.xml";

    /**
     * Indexed by plate number. initPlatesAutomata fills it and sendEventToPlate reads it.
     */
    public ModelEngine engines[];

    /**
     * Static, so every instance shares it; initPlatesAutomata rereads it from Config before sizing
     * the array.
     */
    private static int platesCount = Config.getPlatesCount();
    
    private ModelEngine engine;
    private ClassLoader classLoader;

    /** Implements EventProvider interface */
    @Override
    public void dispose() {}

    /**
     * The XML is loaded and compiled again on every iteration, so each engine is built from its
     * own compiled model. A missing resource prints a message and ends the JVM with status 0. I/O
     * or transform failures are printed and rethrown as a RuntimeException without the cause.
     * classLoader and player must already be set by init.
     */
    public void initPlatesAutomata() {
        platesCount = Config.getPlatesCount();
        // Each call replaces this manager's array; sendEventToPlate indexes it by plate number.
        engines = new ModelEngine[platesCount];
        for (int i = 0; i < platesCount; i++) {
            Model model;
            try {
                InputStream is = classLoader.getResourceAsStream(PLATE_AUTOMATON_FILE);

                if (is == null) {
                    System.out.println("is == null");
                    System.exit(0);
                }

                model = XMLToModel.loadAndCompile(is);
            } catch (IOException e) {
                System.out.println("[ERROR]   Can't load xml: " + AutomatonManager.PLATE_AUTOMATON_FILE);
                throw new RuntimeException();
            } catch (TransformException e) {
                System.err.println(e.getMessage());
                throw new RuntimeException();
            }

            InterpretationHelper helper = InterpretationHelper.getInstance();
            ModelEngine engine;
            try {

                // The FlyingPlate is registered on the shared Plate through addSetter before its
                // engine exists. setModelEngine follows engine creation because the plate queues
                // its own events through that engine's event manager.
                FlyingPlate plate = new FlyingPlate(player, i);
                Plates.getPlate(player, i).addSetter(this, plate);

                // FlyingPlateCOMap answers every name with this one plate, so any
                // controlled-object name in the model resolves to it.
                engine = helper.createBuildInModelEngine(model, new FlyingPlateCOMap(plate), true);
                plate.setModelEngine(engine);
            } catch (CommonException e) {
                System.err.println(e.getMessage());
                throw new RuntimeException();
            }

            // Each engine gets its own logger and exception handler, attached to its event
            // processor.
            SimpleLogger logger = new SimpleLogger(LogFactory.getLog(Run.class));
            engine.getEventProcessor().addEventProcessorListener(logger);
            ExceptionHandlerImpl exceptionHandler = new ExceptionHandlerImpl();
            engine.getEventProcessor().addExceptionHandler(exceptionHandler);
            
            engines[i]= engine;
        }


    }

    @Override
    public void init(ModelEngine engine) throws CommonException {        
    }
    
    /**
     * i must lie in 0..engines.length-1, or the array access throws
     * ArrayIndexOutOfBoundsException. A fresh state-machine context is created for every event.
     */
    public void sendEventToPlate(int i, String ev) {
            System.out.println("[EVENT]    Sending event " + ev + " to plate number " + i);
            engines[i].getEventManager().handleAndWait(new Event(ev), StateMachineContextImpl.create());
    }


    /**
     * player is assigned before initPlatesAutomata because the FlyingPlate objects and the Plate
     * lookups use it. The loop reads Config.getPlatesCount() again, so it stays within engines
     * only while that count is unchanged.
     */
    @Override
    public void init(ClassLoader cl, int player) {
        classLoader = cl;
        this.player = player;
        initPlatesAutomata();
        for (int i = 0; i < Config.getPlatesCount(); i++) {
            sendEventToPlate(i, FlyingPlate.NORMAL_FUEL_CONSUMPTION);
        }
        
        System.out.println("Init is done");
    }

    @Override
    public void doTurn() {
        // Plates receive the tick one at a time, starting with index 0.
        for (int i = 0; i < Config.getPlatesCount(); i++) {
            sendEventToPlate(i, FlyingPlate.NEXT_TICK_HAPENNED);
        }
        System.out.println("Turn is done");
    }

    @Override
    public JDialog configManager(JDialog prev) {
        return null;
    }

    /**
     * Holds -1 until init stores the real player number.
     */
    private int player = -1;

    /**
     * Gives the engine one controlled object regardless of the name asked for.
     */
    private static class FlyingPlateCOMap implements ControlledObjectsMap {

        private ControlledObject co;

        public FlyingPlateCOMap(ControlledObject co) {
            this.co = co;
        }

        public ControlledObject getControlledObject(String name) {
            return co;
        }
    }
}
