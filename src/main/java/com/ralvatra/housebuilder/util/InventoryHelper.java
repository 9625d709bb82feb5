/*
 * Finds items that match a caller-supplied test, either counting them across the non-equipment
 * slots or putting one into the selected hotbar slot for use.
 */
package com.ralvatra.housebuilder.util;

import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;

public final class InventoryHelper {
	private InventoryHelper() {}

	public static int count(Inventory inv, Predicate<ItemStack> test) {
		int total = 0;
		for (ItemStack stack : inv.getNonEquipmentItems())
			if (test.test(stack)) total += stack.getCount();
		return total;
	}

	// Moves a matching stack into the selected hotbar slot if needed.
	public static boolean select(Minecraft mc, Predicate<ItemStack> test) {
		LocalPlayer player = mc.player;
		Inventory inv = player.getInventory();
		// Indexes 0 to 8 are the hotbar, so a match there is just selected without moving any
		// items.
		for (int i = 0; i < 9; i++)
			if (test.test(inv.getItem(i))) {
				inv.setSelectedSlot(i);
				return true;
			}
		// Swap a matching main-inventory stack into the selected hotbar slot.
		for (int i = 9; i < 36; i++)
			if (test.test(inv.getItem(i))) {
				mc.gameMode.handleContainerInput(player.containerMenu.containerId, i,
					inv.getSelectedSlot(), ContainerInput.SWAP, player);
				// The selected slot is rechecked after the swap to confirm it now holds a match;
				// otherwise the loop tries the next matching stack.
				if (test.test(inv.getItem(inv.getSelectedSlot()))) return true;
			}
		return false;
	}
}
