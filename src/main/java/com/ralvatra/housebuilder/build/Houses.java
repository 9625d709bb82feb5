/*
 * Builds the house catalogue once and caches it, and tallies a house's cells per material against
 * what an inventory holds.
 */
package com.ralvatra.housebuilder.build;

import com.ralvatra.housebuilder.schematic.SchematicLoader;
import com.ralvatra.housebuilder.util.InventoryHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.player.Inventory;

/** The house catalogue: the built-in cabin plus every loaded schematic. */
public final class Houses {

    private static List<House> all;

    private Houses() {
    }

    public static List<House> all() {
        if (all == null) {
            all = new ArrayList<>();
            all.add(new CabinHouse());
            // Schematic houses follow the cabin, so the cabin is always first.
            all.addAll(SchematicLoader.loadAll());
        }
        return all;
    }

    /** Aggregates a house's blocks into [needed, haveInInventory] per material, report-ready. */
    public static Map<String, int[]> requirements(List<Cell> cells, Inventory inv) {
        // Keeps materials in first-seen order.
        Map<String, int[]> result = new LinkedHashMap<>();
        for (Cell cell : cells) {
            // The inventory count runs once, when a material first appears, using that cell's item
            // test; three stone cells give {3, held}.
            int[] entry = result.computeIfAbsent(cell.material(),
                    k -> new int[]{0, InventoryHelper.count(inv, cell.itemTest())});
            entry[0]++;
        }
        return result;
    }
}
