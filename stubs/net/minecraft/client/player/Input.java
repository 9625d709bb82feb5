// Stand-in for the Minecraft client's Input: the movement values of one input pass.
package net.minecraft.client.player;

public class Input {
    public float forwardImpulse;
    public boolean up;
    public boolean jumping;
}
