// Stand-in for the game's Level: a flat world (bedrock at -64, stone to 59, dirt 60-62, grass at 63) plus blocks set by hand.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class Level {
    private final Map<BlockPos, BlockState> set = new HashMap<>();

    public int getMinY() { return -64; }

    public int getMaxY() { return 319; }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = set.get(pos);
        if (state != null) return state;
        int y = pos.getY();
        Block block = y < -64 || y > 63 ? Blocks.AIR : y == -64 ? Blocks.BEDROCK
                : y <= 59 ? Blocks.STONE : y <= 62 ? Blocks.DIRT : Blocks.GRASS_BLOCK;
        return block.defaultBlockState();
    }

    /**
     * Only stores the state; the game also updates neighbours and clients.
     */
    public void setBlockAndUpdate(BlockPos pos, BlockState state) { set.put(pos, state); }

    /** True when no block with collision overlaps the box. */
    public boolean noCollision(AABB box) {
        // Partial blocks such as slabs and doors count as full cubes here; the game tests their
        // real shapes.
        for (int x = (int) Math.floor(box.minX); x < box.maxX; x++)
            for (int y = (int) Math.floor(box.minY); y < box.maxY; y++)
                for (int z = (int) Math.floor(box.minZ); z < box.maxZ; z++)
                    if (getBlockState(new BlockPos(x, y, z)).blocksMotion()) return false;
        return true;
    }

    /** Walks the ray cell by cell and stops at the first block with collision. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.from, to = context.to;
        double[] start = {from.x, from.y, from.z};
        double[] delta = {to.x - from.x, to.y - from.y, to.z - from.z};
        int[] cell = new int[3], step = new int[3];
        double[] next = new double[3], stride = new double[3];
        for (int i = 0; i < 3; i++) {
            cell[i] = (int) Math.floor(start[i]);
            step[i] = delta[i] > 0 ? 1 : -1;
            stride[i] = delta[i] == 0 ? Double.MAX_VALUE : Math.abs(1 / delta[i]);
            next[i] = delta[i] == 0 ? Double.MAX_VALUE
                    : (delta[i] > 0 ? cell[i] + 1 - start[i] : start[i] - cell[i]) * stride[i];
        }
        Direction face = Direction.UP;
        double t = 0;
        while (t <= 1) {
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            // Every block with collision is hit as a full cube here, stairs and slabs too; the
            // game clips their real shapes.
            if (getBlockState(pos).blocksMotion()) {
                return new BlockHitResult(from.add(delta[0] * t, delta[1] * t, delta[2] * t), face, pos, false);
            }
            int axis = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            t = next[axis];
            next[axis] += stride[axis];
            cell[axis] += step[axis];
            // Entering a cell along +x is through its west face, and so on.
            Direction[] faces = step[axis] > 0 ? new Direction[]{Direction.WEST, Direction.DOWN, Direction.NORTH}
                    : new Direction[]{Direction.EAST, Direction.UP, Direction.SOUTH};
            face = faces[axis];
        }
        return BlockHitResult.miss(to, face, BlockPos.containing(to.x, to.y, to.z));
    }
}
