// Stand-in for Forge's TickEvent: the client tick event and the bus of its start phase.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.bus.EventBus;

public class TickEvent {
    public enum Phase { START, END }

    public final Phase phase;

    protected TickEvent(Phase phase) { this.phase = phase; }

    public static class ClientTickEvent extends TickEvent {
        protected ClientTickEvent(Phase phase) { super(phase); }

        public static class Pre extends ClientTickEvent {
            public static final EventBus<Pre> BUS = new EventBus<>();

            public Pre() { super(Phase.START); }
        }
    }
}
