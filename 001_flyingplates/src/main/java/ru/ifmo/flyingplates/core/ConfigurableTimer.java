/*
 * Event provider that posts event e101 to the model engine at a fixed rate, driving the game's
 * ticks. init must be called before dispose, because the timer is created there.
 */
package ru.ifmo.flyingplates.core;

import com.evelopers.unimod.core.stateworks.Event;
import com.evelopers.unimod.runtime.EventProvider;
import com.evelopers.unimod.runtime.ModelEngine;
import com.evelopers.unimod.runtime.context.StateMachineContextImpl;

import java.util.Timer;
import java.util.TimerTask;

import ru.ifmo.flyingplates.common.Config;

public class ConfigurableTimer implements EventProvider {

    public static final String E101 = "e101";

    private Timer timer;
    private ModelEngine me;

    public void init(ModelEngine modelEngine) {
        me = modelEngine;
        // A non-daemon timer thread keeps the JVM running until dispose cancels it.
        timer = new Timer(false);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Each tick posts the event with a fresh context, from the timer's thread.
                me.getEventManager().handle(new Event(E101), StateMachineContextImpl.create());
            }
        }, 100, (int)(1000 * Config.getTimerDelay()));
    }

    public void dispose() {
    	timer.cancel();
    }

}
