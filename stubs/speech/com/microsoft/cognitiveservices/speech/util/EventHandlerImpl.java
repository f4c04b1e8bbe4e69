// Stand-in for the Speech SDK's EventHandlerImpl: a list of listeners; fireEvent is called by the
// stand-in recognizers and synthesizer on their event thread.
package com.microsoft.cognitiveservices.speech.util;

import java.util.concurrent.CopyOnWriteArrayList;

public class EventHandlerImpl<T> {
    private final CopyOnWriteArrayList<EventHandler<T>> listeners = new CopyOnWriteArrayList<>();

    public void addEventListener(EventHandler<T> listener) {
        listeners.add(listener);
    }

    public void fireEvent(Object sender, T e) {
        for (EventHandler<T> l : listeners) {
            try {
                l.onEvent(sender, e);
            } catch (RuntimeException ignored) {
                // a failing app handler must not stop the event thread (the SDK swallows them too)
            }
        }
    }
}
