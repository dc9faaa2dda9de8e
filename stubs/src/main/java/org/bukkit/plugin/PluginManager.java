// Stand-in for the Bukkit API: hands each event to the @EventHandler methods whose parameter type it is,
// in registration order, over a snapshot so that a handler may register or unregister listeners.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import standin.ConsoleServer;

public class PluginManager {
    private record Handler(Listener listener, Method method, Class<?> type) {
    }

    private final List<Handler> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass())
            for (Method method : c.getDeclaredMethods())
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                    method.setAccessible(true);
                    handlers.add(new Handler(listener, method, method.getParameterTypes()[0]));
                }
    }

    public void unregister(Listener listener) {
        handlers.removeIf(handler -> handler.listener == listener);
    }

    public void callEvent(Event event) {
        for (Handler handler : new ArrayList<>(handlers)) {
            // A handler here also receives subclasses of its parameter type, even abstract ones
            // such as PlayerEvent, which Bukkit refuses to register for; there are no priorities
            // and no ignoreCancelled.
            if (!handler.type.isInstance(event)) continue;
            try {
                handler.method.invoke(handler.listener, event);
            } catch (InvocationTargetException e) {
                ConsoleServer.print("Could not pass event " + event.getEventName() + " to "
                        + handler.listener.getClass().getName());
                ConsoleServer.trace(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
