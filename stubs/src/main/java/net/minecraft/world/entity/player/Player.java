// Stand-in for Minecraft's Player (not the game's code).
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A player holding one item, who breaks and places blocks as the game has them do it.
 */
public class Player extends LivingEntity {

    private final ItemStack mainHand;

    public Player(ItemStack mainHand) {
        this.mainHand = mainHand;
    }

    /** Removes the block, then calls its playerDestroy with the held item. */
    public void destroyBlock(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        state.getBlock().playerDestroy(level, this, pos, state, null, mainHand);
    }

    /** Sets the block, then calls its setPlacedBy with this player and the held item. */
    public void placeBlock(Level level, BlockPos pos, BlockState state) {
        level.setBlock(pos, state, Block.UPDATE_ALL);
        state.getBlock().setPlacedBy(level, pos, state, this, mainHand);
    }
}
