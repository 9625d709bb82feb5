// Stand-in for the Minecraft client's Options: the movement and attack keys, and the registered mappings.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.List;

public class Options {
    public final KeyMapping keyUp = new KeyMapping("key.forward", InputConstants.Type.KEYSYM, 87, KeyMapping.Category.MISC);
    public final KeyMapping keyJump = new KeyMapping("key.jump", InputConstants.Type.KEYSYM, 32, KeyMapping.Category.MISC);
    /**
     * The list below holds only mappings added by a loader; the game's keyMappings is an array of
     * every mapping, these three included.
     */
    public final KeyMapping keyAttack = new KeyMapping("key.attack", InputConstants.Type.KEYSYM, 0, KeyMapping.Category.MISC);
    /** Mappings that a loader registered, found by name when the start presses one. */
    public final List<KeyMapping> keyMappings = new ArrayList<>();
}
