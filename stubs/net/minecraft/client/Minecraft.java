// Stand-in for the Minecraft client: one flat world, one player, and the client tick that drives them.
package net.minecraft.client;

import java.io.File;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance;

    public final File gameDirectory;
    public final Options options = new Options();
    public final Gui gui = new Gui();
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
    public final ClientLevel level = new ClientLevel();
    public final LocalPlayer player = new LocalPlayer(level);
    public HitResult hitResult;
    private BlockPos breaking;
    private int breakTicks;

    public Minecraft(File gameDirectory) {
        this.gameDirectory = gameDirectory;
        instance = this;
        pick();
    }

    public static Minecraft getInstance() { return instance; }

    /** One client tick: loader hooks, movement, attack, item entities, then the crosshair. */
    public void tick() {
        ClientTickEvents.START_CLIENT_TICK.listeners().forEach(listener -> listener.onStartTick(this));
        TickEvent.ClientTickEvent.Pre.BUS.post(new TickEvent.ClientTickEvent.Pre());
        player.travel(options.keyUp.isDown(), options.keyJump.isDown());
        attack();
        level.tickItems(player);
        pick();
    }

    private void attack() {
        BlockPos pos = options.keyAttack.isDown() && hitResult instanceof BlockHitResult hit
                && hit.getType() == HitResult.Type.BLOCK ? hit.getBlockPos() : null;
        if (pos == null || !pos.equals(breaking)) {
            breaking = pos;
            breakTicks = 0;
        }
        if (pos == null) return;
        BlockState state = level.getBlockState(pos);
        ItemStack tool = player.getMainHandItem();
        boolean correct = tool.isCorrectToolForDrops(state);
        // Break time is a fixed tick count here (logs 10 with an axe or 30 without, tiered blocks
        // 15 with the right tool, others 20); the game derives it from block hardness and tool
        // speed.
        int needed = state.is(Blocks.BEDROCK) ? Integer.MAX_VALUE
                : state.is(BlockTags.LOGS) ? (tool.is(ItemTags.AXES) ? 10 : 30)
                : state.getBlock().requiredTier() > 0 && correct ? 15 : 20;
        if (++breakTicks < needed) return;
        level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
        ItemStack drop = correct ? new ItemStack(state.getBlock().drop()) : ItemStack.EMPTY;
        // The drop lands at the block's centre with no motion, whereas the game scatters it with a
        // random offset and velocity.
        if (!drop.isEmpty()) level.addItem(new ItemEntity(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, drop));
        breaking = null;
    }

    /** The block under the crosshair: the first with collision within 4.5 blocks of the eyes. */
    private void pick() {
        Vec3 eye = player.getEyePosition();
        Vec3 reach = player.getLookAngle().scale(4.5);
        hitResult = level.clip(new ClipContext(eye, eye.add(reach.x, reach.y, reach.z),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
    }
}
