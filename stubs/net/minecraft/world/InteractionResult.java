// Stand-in for the game's InteractionResult: whether a use went through.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, FAIL;

    public boolean consumesAction() { return this == SUCCESS; }
}
