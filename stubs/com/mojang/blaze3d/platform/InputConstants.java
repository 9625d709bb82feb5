// Stand-in for the game's InputConstants: only the key types and key codes that key mappings are built with.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_B = 66;

    /**
     * Only KEYSYM exists here; the game's enum also has SCANCODE and MOUSE.
     */
    public enum Type { KEYSYM }
}
