/*
 * Starts the game by loading a state-machine model from an XML resource on the classpath and
 * running it in a standalone engine. Logging is set up first, because the event processor's logger
 * is created from it. The engine gets a logging listener and an exception handler before start()
 * is called, so events from the first transition on are logged and handled.
 */
package ru.ifmo.flyingplates;

import com.evelopers.common.exception.CommonException;
import com.evelopers.unimod.adapter.standalone.Run;
import com.evelopers.unimod.core.stateworks.Model;
import com.evelopers.unimod.debug.ExceptionHandlerImpl;
import com.evelopers.unimod.runtime.EventProcessorException;
import com.evelopers.unimod.runtime.ModelEngine;
import com.evelopers.unimod.runtime.interpretation.InterpretationHelper;
import com.evelopers.unimod.runtime.logger.SimpleLogger;
import com.evelopers.unimod.transform.TransformException;
import com.evelopers.unimod.transform.xml.XMLToModel;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.logging.LogFactory;
import org.apache.log4j.xml.DOMConfigurator;
import org.xml.sax.SAXException;

public class Main {

    protected void run(String modelFile) throws IOException, SAXException, ParserConfigurationException, TransformException, InterruptedException, EventProcessorException, CommonException {

        // The log4j XML configuration is looked up next to the Run class, not next to Main.
        DOMConfigurator.configure(Run.class.getResource("log4j.xml"));

        // The model file name is resolved against the classpath, so "A1.xml" must sit at the root
        // of the classpath.
        Model model = XMLToModel.loadAndCompile(Main.class.getClassLoader().getResourceAsStream(modelFile));

        InterpretationHelper interpretationHelper = InterpretationHelper.getInstance();
        ModelEngine modelEngine = interpretationHelper.createStandAloneModelEngine(model, true);
        SimpleLogger sl = new SimpleLogger(LogFactory.getLog(Run.class));
        modelEngine.getEventProcessor().addEventProcessorListener(sl);
        ExceptionHandlerImpl exh = new ExceptionHandlerImpl();
        modelEngine.getEventProcessor().addExceptionHandler(exh);

        // Listeners must be attached before this call to see the engine's first events.
        modelEngine.start();
    }

    public static void main(String[] args) throws IOException, SAXException, ParserConfigurationException, TransformException, InterruptedException, EventProcessorException, CommonException {
        Main main = new Main();
        String modelFile = "A1.xml";
        main.run(modelFile);
    }
}
