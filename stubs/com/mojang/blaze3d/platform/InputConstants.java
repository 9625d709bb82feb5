// Stand-in for the game's InputConstants: only the key types that key mappings are built with.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public enum Type { KEYSYM }
}
