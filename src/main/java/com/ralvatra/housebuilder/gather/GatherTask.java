package com.ralvatra.housebuilder.gather;

import com.ralvatra.housebuilder.tasks.ClientTask;
import com.ralvatra.housebuilder.tasks.TaskManager;
import com.ralvatra.housebuilder.util.InventoryHelper;
import com.ralvatra.housebuilder.util.LookHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Walks around and harvests wood or ore until the player has found nothing
 * close enough to work with.
 */
public class GatherTask implements ClientTask {

    /**
     * harvestCheck null means no tool is required; radius is the largest horizontal ring searched.
     */
    public enum Kind {
        WOOD("wood", s -> s.is(BlockTags.LOGS), s -> s.is(ItemTags.LOGS), null, 48),
        // For ores, harvestCheck is the block a pickaxe must be able to drop.
        IRON("iron", s -> s.is(Blocks.IRON_ORE) || s.is(Blocks.DEEPSLATE_IRON_ORE),
                s -> s.is(Items.RAW_IRON) || s.is(Items.IRON_INGOT), Blocks.IRON_ORE.defaultBlockState(), 40),
        DIAMOND("diamond", s -> s.is(Blocks.DIAMOND_ORE) || s.is(Blocks.DEEPSLATE_DIAMOND_ORE),
                s -> s.is(Items.DIAMOND), Blocks.DIAMOND_ORE.defaultBlockState(), 40);

        final String resourceName;
        final Predicate<BlockState> blockTest;
        final Predicate<ItemStack> itemTest;
        final BlockState harvestCheck;
        final int radius;

        Kind(String resourceName, Predicate<BlockState> block, Predicate<ItemStack> item,
             BlockState harvestCheck, int radius) {
            this.resourceName = resourceName;
            this.blockTest = block;
            this.itemTest = item;
            this.harvestCheck = harvestCheck;
            this.radius = radius;
        }
    }

    /**
     * Normal cycle is SEARCH, WALK, MINE, COLLECT, then SEARCH again; any failure goes back to
     * SEARCH.
     */
    private enum Phase { SEARCH, WALK, MINE, COLLECT }

    private final Kind kind;
    /**
     * Blocks that were unreachable or unbreakable - skipped on future searches,
     * so the task never keeps retrying the same one. Never cleared.
     */
    private final Set<BlockPos> blacklist = new HashSet<>();
    private final Walker walker = new Walker();

    private Phase phase = Phase.SEARCH;
    private BlockPos target;
    private BlockPos collectTarget;
    private boolean done;
    private int mineTicks;
    private int occludedTicks;
    private int collectTicks;
    /**
     * -1 means not yet sampled. Taken on the first tick with a player so the final report counts
     * only what this task added.
     */
    private int startCount = -1;
    // Only filled in once the first obstruction is actually noticed, so targets
    // that break without repositioning never compute candidates.
    private List<BlockPos> vantages;
    private int vantageIndex;
    private boolean repositioning;

    public GatherTask(Kind kind) {
        this.kind = kind;
    }

    @Override
    public String getName() {
        return "Gathering " + kind.resourceName + " (" + phase.name().toLowerCase() + ")";
    }

    @Override
    public boolean isDone() {
        return done;
    }

    @Override
    public void stop() {
        // tick returns early once done, so attack must be released here or it would stay held.
        Minecraft.getInstance().options.keyAttack.setDown(false);
        done = true;
    }

    @Override
    public void tick(Minecraft mc) {
        LocalPlayer player = mc.player;
        ClientLevel level = mc.level;
        if (player == null || level == null || done) {
            return;
        }
        if (startCount < 0) {
            startCount = InventoryHelper.count(player.getInventory(), kind.itemTest);
        }

        switch (phase) {
            case SEARCH -> search(mc, player, level);
            case WALK -> walk(mc, level);
            case MINE -> mine(mc, player, level);
            case COLLECT -> collect(mc, player, level);
        }

        // Attack is only ever held down while actually swinging at the target.
        if (phase != Phase.MINE) {
            mc.options.keyAttack.setDown(false);
        }
    }

    private void search(Minecraft mc, LocalPlayer player, ClientLevel level) {
        target = findNearestTarget(level, player.blockPosition());
        if (target == null) {
            // Can come out negative if items were used or dropped meanwhile; the message clamps it
            // to 0.
            int gathered = InventoryHelper.count(player.getInventory(), kind.itemTest) - startCount;
            TaskManager.chat(mc, "No more reachable " + kind.resourceName + " nearby. Gathered "
                    + Math.max(gathered, 0) + ".");
            done = true;
            return;
        }

        List<BlockPos> newPath = Pathfinder.findPath(level, player.blockPosition(), target);
        if (newPath == null) {
            // Give up entirely once the blacklist holds more than 15 blocks.
            blacklist.add(target);
            // Counts every blacklisted block, including walk and mining failures, so sixteen
            // failures of any kind end the task.
            if (blacklist.size() > 15) {
                TaskManager.chat(mc, "Can't reach any " + kind.resourceName + " from here (try a cave entrance).");
                done = true;
            }
            return;
        }
        walker.setPath(newPath);
        phase = Phase.WALK;
    }

    private void walk(Minecraft mc, ClientLevel level) {
        // The block may have changed under us (someone else mined it, a mob
        // burned the tree) - make sure we're still walking to something worth it.
        if (!kind.blockTest.test(level.getBlockState(target))) {
            phase = Phase.SEARCH;
            return;
        }
        // Any other result means still walking; try again next tick.
        switch (walker.tick(mc, target)) {
            case ARRIVED -> {
                phase = Phase.MINE;
                // Per-target mining state is reset so counters and vantages from the previous
                // block don't carry over.
                mineTicks = 0;
                occludedTicks = 0;
                vantages = null;
                vantageIndex = 0;
                repositioning = false;
            }
            case FAILED -> {
                blacklist.add(target);
                phase = Phase.SEARCH;
            }
            default -> {
            }
        }
    }

    private void mine(Minecraft mc, LocalPlayer player, ClientLevel level) {
        // Already broken (by us previously, or something else)? On to collect.
        if (!kind.blockTest.test(level.getBlockState(target))) {
            // Kept separately because the next search overwrites target.
            collectTarget = target;
            collectTicks = 0;
            phase = Phase.COLLECT;
            return;
        }

        if (repositioning) {
            switch (walker.tick(mc, target)) {
                case ARRIVED -> {
                    repositioning = false;
                    // Still not guaranteed - the mining logic below re-checks the
                    // actual block under the crosshair before holding attack, so a
                    // spot that's *still* occluded just trips this whole cycle again.
                    occludedTicks = 0;
                }
                // Couldn't get there: keep mining from here; the occlusion counter will move on to
                // the next vantage.
                case FAILED -> repositioning = false;
                case WALKING -> {
                    // Phase stays MINE while repositioning, so tick won't release attack; it must
                    // be done here to avoid swinging on the way.
                    mc.options.keyAttack.setDown(false);
                    return;
                }
                default -> {
                }
            }
        }

        Vec3 center = Vec3.atCenterOf(target);
        // Beyond 4.6 from the eye to the block centre the block is out of reach; it isn't
        // blacklisted, so the next search can pick and path to it again.
        if (player.getEyePosition().distanceTo(center) > 4.6) {
            phase = Phase.SEARCH;
            return;
        }

        // A false result has already ended the task.
        if (!ensureTool(mc, player)) {
            return;
        }

        LookHelper.face(player, center);
        BlockHitResult hit = mc.hitResult instanceof BlockHitResult h ? h : null;
        // Attack is held only when the crosshair is actually on the target block, not merely when
        // facing it.
        boolean onTarget = hit != null && hit.getBlockPos().equals(target);
        mc.options.keyAttack.setDown(onTarget);

        if (onTarget) {
            occludedTicks = 0;
        }
        else if (++occludedTicks > 15) {
            // Roughly three quarters of a second without the target under the
            // crosshair - something is in the way. Move somewhere with a clear
            // line of sight instead of waiting it out in place.
            occludedTicks = 0;
            // No vantage left that is reachable with clear sight: skip this block for good.
            if (!startReposition(mc, player, level)) {
                blacklist.add(target);
                phase = Phase.SEARCH;
                return;
            }
        }

        // About 45 seconds at 20 ticks per second. Ticks spent walking to a vantage aren't
        // counted, but the counter isn't reset by repositioning.
        if (++mineTicks > 900) {
            TaskManager.chat(mc, "Giving up on that block (can't break it).");
            blacklist.add(target);
            phase = Phase.SEARCH;
        }
    }

    /**
     * Try the next candidate standing spot that has a clear line of sight to
     * the target and is reachable, trying candidates in order until one works.
     *
     * @return {@code true} if a path toward a better spot is underway
     */
    private boolean startReposition(Minecraft mc, LocalPlayer player, ClientLevel level) {
        if (vantages == null) {
            vantages = computeVantages(level, target);
        }
        while (vantageIndex < vantages.size()) {
            // vantageIndex only moves forward, so each spot is tried at most once per target until
            // the next arrival resets it.
            BlockPos vantage = vantages.get(vantageIndex++);
            // The current spot can't help, and a spot without clear sight would only trip the
            // occlusion check again.
            if (vantage.equals(player.blockPosition()) || !hasLineOfSight(level, player, vantage, target)) {
                continue;
            }
            List<BlockPos> path = Pathfinder.findPathTo(level, player.blockPosition(), vantage);
            // An empty path would leave the walker with nowhere to go, so it counts as
            // unreachable.
            if (path != null && !path.isEmpty()) {
                walker.setPath(path);
                repositioning = true;
                return true;
            }
        }
        return false;
    }

    /**
     * Standing spots worth trying: on each horizontal side of the target, the
     * highest standable spot from level with it down to two blocks below.
     */
    private List<BlockPos> computeVantages(ClientLevel level, BlockPos around) {
        List<BlockPos> out = new ArrayList<>();
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            // First standable spot from dy 0 down wins, so each side contributes at most one
            // candidate, four in all.
            for (int dy = 0; dy >= -2; dy--) {
                BlockPos candidate = around.relative(dir).offset(0, dy, 0);
                if (Pathfinder.canStand(level, candidate)) {
                    out.add(candidate);
                    break;
                }
            }
        }
        return out;
    }

    private boolean hasLineOfSight(ClientLevel level, LocalPlayer player, BlockPos from, BlockPos to) {
        // Approximate eye point: 1.62 above the floor of the standing block, 1.12 above its centre.
        Vec3 eye = Vec3.atCenterOf(from).add(0, 1.12, 0);
        BlockHitResult hit = level.clip(new ClipContext(eye, Vec3.atCenterOf(to),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        // COLLIDER ignores blocks without a collision shape; hitting the target itself still
        // counts as a clear line.
        return hit.getType() == HitResult.Type.MISS || hit.getBlockPos().equals(to);
    }

    private void collect(Minecraft mc, LocalPlayer player, ClientLevel level) {
        collectTicks++;
        // Hard cap of 100 ticks, about 5 seconds, on collecting.
        if (collectTicks > 100) {
            phase = Phase.SEARCH;
            return;
        }

        // Dropped item entities may not exist for a tick or two after breaking -
        // walk onto whatever's there (this is also what picks items up in vanilla).
        Vec3 destination;
        ItemEntity nearest = null;
        double nearestDist = Double.MAX_VALUE;
        for (ItemEntity item : level.getEntitiesOfClass(ItemEntity.class,
                player.getBoundingBox().inflate(12), e -> kind.itemTest.test(e.getItem()))) {
            double dist = item.distanceToSqr(player);
            if (dist < nearestDist) {
                nearestDist = dist;
                nearest = item;
            }
        }
        if (nearest != null) {
            destination = nearest.position();
        }
        else {
            // Until tick 20, walk to the broken block in case the drops haven't appeared yet.
            if (collectTicks >= 20) {
                phase = Phase.SEARCH; // nothing dropped nearby - don't wait forever
                return;
            }
            destination = Vec3.atCenterOf(collectTarget);
        }

        double dx = destination.x - player.getX();
        double dz = destination.z - player.getZ();
        // Within 1.1 blocks horizontally, stop moving; walk is requested afresh each tick, so not
        // asking stops the character.
        if (Math.hypot(dx, dz) > 1.1) {
            LookHelper.face(player, destination.x, player.getEyeY(), destination.z);
            TaskManager.requestWalk();
            // Jump only when blocked sideways, e.g. by a one-block step.
            if (player.horizontalCollision) {
                TaskManager.requestJump();
            }
        }
    }

    /** Select an appropriate tool. @return false if no pickaxe that can harvest this ore is available. */
    private boolean ensureTool(Minecraft mc, LocalPlayer player) {
        if (kind.harvestCheck == null) {
            // Logs: an axe helps a lot but a fist still works,
            // so this never fails outright.
            if (!InventoryHelper.select(mc, s -> s.is(ItemTags.AXES))) {
                // No axe: pick an empty slot so the log is broken bare-handed rather than with
                // whatever happens to be held.
                InventoryHelper.select(mc, ItemStack::isEmpty);
            }
            return true;
        }
        // Both conditions are needed: a pickaxe that can't drop this ore would mine it for
        // nothing.
        Predicate<ItemStack> goodPick = s -> s.is(ItemTags.PICKAXES)
                && s.isCorrectToolForDrops(kind.harvestCheck);
        if (goodPick.test(player.getMainHandItem())) {
            return true;
        }
        if (InventoryHelper.select(mc, goodPick)) {
            return true;
        }
        // Stone-tier covers iron ore, iron pickaxe covers diamond.
        String tierName = kind == Kind.DIAMOND ? "an iron" : "a stone";
        TaskManager.chat(mc, "You need " + tierName + " pickaxe or better to get " + kind.resourceName + ".");
        done = true;
        return false;
    }

    private BlockPos findNearestTarget(ClientLevel level, BlockPos center) {
        // Logs are searched near the player's height; ore all the way down.
        int minY = switch (kind) {
            case WOOD -> Math.max(level.getMinY(), center.getY() - 12);
            case IRON, DIAMOND -> level.getMinY();
        };
        // Upper bound: relative to the player for wood and iron, fixed at y=24 for diamond.
        int maxY = switch (kind) {
            case WOOD -> Math.min(level.getMaxY(), center.getY() + 30);
            case IRON -> Math.min(level.getMaxY(), center.getY() + 16);
            // Diamond's ceiling is fixed at y=24 whatever the player's height.
            case DIAMOND -> Math.min(level.getMaxY(), 24);
        };
        // Expanding square rings: r=0 is the player's column, r=2 covers the 16 columns on its
        // edge. The first ring with any hit wins, and inside it the closest in 3D.
        for (int r = 0; r <= kind.radius; r++) {
            BlockPos best = null;
            double bestDist = Double.MAX_VALUE;
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != r) {
                        continue; // scan only the ring
                    }
                    for (int y = maxY; y >= minY; y--) {
                        // Offset by y - center.getY() so the scan uses absolute heights.
                        BlockPos pos = center.offset(dx, y - center.getY(), dz);
                        if (blacklist.contains(pos) || !kind.blockTest.test(level.getBlockState(pos))) {
                            continue;
                        }
                        // Never sneak right up against lava.
                        if (touchesLava(level, pos)) {
                            continue;
                        }
                        double dist = pos.distSqr(center);
                        if (dist < bestDist) {
                            bestDist = dist;
                            best = pos;
                        }
                    }
                }
            }
            if (best != null) {
                // The result is stored as target and in the blacklist, so it must not be a mutable
                // position.
                return best.immutable();
            }
        }
        return null;
    }

    private boolean touchesLava(ClientLevel level, BlockPos pos) {
        // All six neighbours, including above and below.
        for (Direction dir : Direction.values()) {
            if (level.getBlockState(pos.relative(dir)).getFluidState().is(FluidTags.LAVA)) {
                return true;
            }
        }
        return false;
    }
}
