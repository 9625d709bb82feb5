// Stand-in for Fabric API's ClientTickEvents: the start-of-tick hook that the stand-in client fires.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;

public final class ClientTickEvents {
    /**
     * Only the start hook exists here; Fabric API also has END_CLIENT_TICK.
     */
    public static final Event<StartTick> START_CLIENT_TICK = new Event<>();

    @FunctionalInterface
    public interface StartTick {
        void onStartTick(Minecraft client);
    }
}
