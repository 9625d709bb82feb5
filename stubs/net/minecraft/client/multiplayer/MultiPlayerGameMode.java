// Stand-in for the Minecraft client's MultiPlayerGameMode: placing a held block and swapping inventory slots.
package net.minecraft.client.multiplayer;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.*;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;

public class MultiPlayerGameMode {
    /** Puts the held item's block into the cell next to the clicked face, shaped by the click. */
    public InteractionResult useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hit) {
        ItemStack stack = player.getMainHandItem();
        Block block = stack.getItem().getBlock();
        Direction face = hit.getDirection();
        // Always places beside the clicked face; the game places into the clicked cell itself when
        // that block can be replaced, such as tall grass.
        BlockPos pos = hit.getBlockPos().relative(face);
        if (block == null || !free(player, pos)) return InteractionResult.FAIL;
        BlockState state = block.defaultBlockState();
        boolean top = face == Direction.DOWN || face.getAxis().isHorizontal() && hit.getLocation().y - pos.getY() > 0.5;
        if (state.hasProperty(AXIS)) state = state.setValue(AXIS, face.getAxis());
        if (state.hasProperty(HORIZONTAL_FACING)) state = state.setValue(HORIZONTAL_FACING, Direction.fromYRot(player.getYRot()));
        if (state.hasProperty(HALF)) state = state.setValue(HALF, top ? Half.TOP : Half.BOTTOM);
        if (state.hasProperty(SLAB_TYPE)) state = state.setValue(SLAB_TYPE, top ? SlabType.TOP : SlabType.BOTTOM);
        if (state.hasProperty(DOUBLE_BLOCK_HALF)) {
            if (!free(player, pos.above())) return InteractionResult.FAIL;
            player.level().setBlockAndUpdate(pos.above(), state.setValue(DOUBLE_BLOCK_HALF, DoubleBlockHalf.UPPER));
        }
        player.level().setBlockAndUpdate(pos, state);
        if (!player.isCreative()) stack.shrink(1);
        return InteractionResult.SUCCESS;
    }

    private static boolean free(LocalPlayer player, BlockPos pos) {
        return player.level().getBlockState(pos).canBeReplaced() && !player.getBoundingBox().intersects(new AABB(pos));
    }

    /** SWAP (the only input the stand-in knows) exchanges a main slot with the hotbar slot given as the button. */
    public void handleContainerInput(int containerId, int slot, int button, ContainerInput input, LocalPlayer player) {
        Inventory inventory = player.getInventory();
        // The slot is used as an Inventory index here, while the game takes a menu slot number,
        // with the hotbar at 36 to 44 in the player's menu.
        ItemStack moved = inventory.getItem(slot);
        inventory.setItem(slot, inventory.getItem(button));
        inventory.setItem(button, moved);
    }
}
