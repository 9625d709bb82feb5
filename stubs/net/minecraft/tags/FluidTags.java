// Stand-in for the game's FluidTags: the lava tag.
package net.minecraft.tags;

import net.minecraft.world.level.material.FluidState;

public final class FluidTags {
    public static final TagKey<FluidState> LAVA = new TagKey<>("lava");
}
