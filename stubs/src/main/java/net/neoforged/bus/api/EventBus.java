// Stand-in for NeoForge's event bus: listeners are called in the order they were added; once an
// event is cancelled, no later listener receives it.
package net.neoforged.bus.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class EventBus implements IEventBus {
    private final List<Listener<?>> listeners = new CopyOnWriteArrayList<>();

    private record Listener<T extends Event>(Class<T> type, Consumer<T> consumer) {
        void offer(Event event) {
            if (type.isInstance(event)) {
                consumer.accept(type.cast(event));
            }
        }
    }

    @Override
    public <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener) {
        listeners.add(new Listener<>(eventType, listener));
    }

    @Override
    public <T extends Event> T post(T event) {
        for (Listener<?> listener : listeners) {
            // Stops at cancellation; NeoForge still calls listeners registered to receive
            // cancelled events.
            if (event.canceled) {
                break;
            }
            listener.offer(event);
        }
        return event;
    }
}
