// Stand-in for Forge's MovementInputUpdateEvent: the player and the input of one input pass.
package net.minecraftforge.client.event;

import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;

public class MovementInputUpdateEvent {
    private final LocalPlayer entity;
    private final Input input;

    public MovementInputUpdateEvent(LocalPlayer entity, Input input) {
        this.entity = entity;
        this.input = input;
    }

    public LocalPlayer getEntity() { return entity; }

    public Input getInput() { return input; }
}
