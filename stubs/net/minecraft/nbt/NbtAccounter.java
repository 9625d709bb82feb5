// Stand-in for the game's NbtAccounter: the size limit of an NBT read; the stand-in only offers none.
package net.minecraft.nbt;

public final class NbtAccounter {
    private NbtAccounter() {}

    public static NbtAccounter unlimitedHeap() { return new NbtAccounter(); }
}
