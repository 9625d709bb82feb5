package com.ralvatra.housebuilder.build;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * The built-in Starter Cabin, described as a list of {@link Cell}s:
 * a 5×5 plank floor, plank walls on the outer ring with logs on the four
 * corners, a wooden door and glass windows, and a flat 5×5 plank roof.
 * Two torches are placed inside.
 */
public class CabinHouse implements House {
    /**
     * Tags accept any plank, log or wooden door variant. Glass and torches must be those exact
     * items.
     */
    private static final Predicate<ItemStack> PLANKS = s -> s.is(ItemTags.PLANKS);
    private static final Predicate<ItemStack> LOGS = s -> s.is(ItemTags.LOGS);
    private static final Predicate<ItemStack> GLASS = s -> s.is(Items.GLASS);
    private static final Predicate<ItemStack> DOOR = s -> s.is(ItemTags.WOODEN_DOORS);
    private static final Predicate<ItemStack> TORCH = s -> s.is(Items.TORCH);

    @Override
    public String name() {
        return "Starter Cabin";
    }

    @Override
    public List<Cell> createCells(BlockPos anchor, Level level) {
        List<Cell> cells = new ArrayList<>();

        // Floor at anchor.y - 1 (only where the ground is missing) and roof at anchor.y + 3, both 5×5.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                BlockPos floor = anchor.offset(dx, -1, dz);
                // Checked once when the plan is made, so existing solid ground is left in place.
                if (level.getBlockState(floor).canBeReplaced()) {
                    cells.add(new Cell(floor, "Planks", PLANKS, null, 0));
                }
                // The roof is always added. Its inner 3×3 has air below, so those cells attach
                // sideways to roof blocks already placed.
                BlockPos roof = anchor.offset(dx, 3, dz);
                cells.add(new Cell(roof, "Planks", PLANKS, null, 0));
            }
        }

        // Walls: the outer ring of the 5×5 at anchor.y .. anchor.y + 2, logs at the four corners.
        for (int y = 0; y <= 2; y++) {
            for (int dx = -2; dx <= 2; dx++) {
                for (int dz = -2; dz <= 2; dz++) {
                    // 16 ring positions per layer over three layers.
                    boolean edge = Math.abs(dx) == 2 || Math.abs(dz) == 2;
                    if (!edge) continue;

                    BlockPos pos = anchor.offset(dx, y, dz);
                    if (dx == 0 && dz == 2 && y == 0) {
                        // Doorway: bottom door; the matching top door is auto-placed.
                        cells.add(new Cell(pos, "Wooden Door", DOOR, null, 2));
                    } else if (dx == 0 && dz == 2 && y == 1) {
                        // Part of the doorway — the top door fills this in.
                    } else if (Math.abs(dx) == 2 && Math.abs(dz) == 2) {
                        cells.add(new Cell(pos, "Logs", LOGS, null, 0));
                    } else if (y == 1 && ((Math.abs(dx) == 2 && dz == 0) || (dx == 0 && dz == -2))) {
                        // Three windows at mid height: the east, west and north walls. The door is
                        // in the south wall.
                        cells.add(new Cell(pos, "Glass", GLASS, null, 0));
                    } else {
                        cells.add(new Cell(pos, "Planks", PLANKS, null, 0));
                    }
                }
            }
        }

        // Two torches standing on the floor inside.
        cells.add(new Cell(anchor.offset(1, 0, -1), "Torch", TORCH, null, 1));
        // Order 1 places torches after the layer's walls and before the door.
        cells.add(new Cell(anchor.offset(-1, 0, 1), "Torch", TORCH, null, 1));

        return cells;
    }
}
