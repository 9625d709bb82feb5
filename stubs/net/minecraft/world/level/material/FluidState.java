// Stand-in for the game's FluidState: the fluid in a block, if any, by the tag it is in.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public final class FluidState {
    private final TagKey<FluidState> tag;

    public FluidState(TagKey<FluidState> tag) { this.tag = tag; }

    public boolean isEmpty() { return tag == null; }

    public boolean is(TagKey<FluidState> tag) { return tag.equals(this.tag); }
}
