/*
 * Stand-in for the UniMod runtime, written for this project from its own calls
 * (no registry serves UniMod); it is not the original library.
 */
package com.evelopers.unimod.runtime;

import com.evelopers.unimod.core.stateworks.Event;
import com.evelopers.unimod.runtime.context.StateMachineContext;

import java.util.ArrayDeque;
import java.util.Queue;

import javax.swing.SwingUtilities;

/**
 * Hands an engine's events to its processor one at a time. The thread that finds the engine idle
 * processes the queue until it is empty; an event sent meanwhile, from an action or from another
 * thread, is queued and processed after the current one, never nested. An engine on the event
 * thread has its queue processed on the AWT event thread alone, where Swing must be used.
 */
public class EventManager {
    private final EventProcessor processor;
    private final boolean onEventThread;
    private final Queue<Runnable> queue = new ArrayDeque<Runnable>();
    private boolean busy;

    EventManager(EventProcessor processor, boolean onEventThread) {
        this.processor = processor;
        this.onEventThread = onEventThread;
    }

    public void handle(final Event event, final StateMachineContext context) {
        run(new Runnable() {
            public void run() {
                processor.process(event, context);
            }
        });
    }

    /**
     * Returns when this event, and those it raised, are processed.
     */
    public void handleAndWait(Event event, StateMachineContext context) {
        handle(event, context);
        synchronized (this) {
            while (busy || !queue.isEmpty()) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    void run(Runnable task) {
        synchronized (this) {
            queue.add(task);
        }
        if (onEventThread && !SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    drain();
                }
            });
        } else {
            drain();
        }
    }

    private void drain() {
        synchronized (this) {
            if (busy) {
                return;
            }
            busy = true;
        }
        while (true) {
            Runnable next;
            synchronized (this) {
                next = queue.poll();
                if (next == null) {
                    busy = false;
                    notifyAll();
                    return;
                }
            }
            next.run();
        }
    }
}
