// Stand-in for the Minecraft client's KeyMapping: a named key, bound to a GLFW key code, with queued presses and a held state.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    public enum Category { MISC }

    private final String name;
    /** The GLFW key code a press of which clicks this mapping. */
    public final int key;
    private int clicks;
    private boolean down;

    /**
     * The type and category are ignored here, while the game keeps both.
     */
    public KeyMapping(String name, InputConstants.Type type, int key, Category category) {
        this.name = name;
        this.key = key;
    }

    public String getName() { return name; }

    /** Queues one press, as a key stroke does. */
    public void click() { clicks++; }

    public boolean consumeClick() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    public boolean isDown() { return down; }

    public void setDown(boolean down) { this.down = down; }
}
