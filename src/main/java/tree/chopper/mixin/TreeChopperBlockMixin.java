package tree.chopper.mixin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import tree.chopper.PlayerPlacedBlocks;
import tree.chopper.TreeBreakHandler;
import tree.chopper.TreeTypeRegistry;

@Mixin(Block.class)
public class TreeChopperBlockMixin {

    /**
     * Runs at TAIL, after vanilla playerDestroy has finished with the broken block.
     */
    @Inject(method = "playerDestroy", at = @At("TAIL"))
    private void onPlayerDestroy(Level level, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity, ItemStack tool, CallbackInfo ci) {
        // Sweeping is server-only; on the client the level could not be cast to ServerLevel below.
        if (level.isClientSide()) {
            return;
        }

        if (player instanceof ServerPlayer) {
            if (!TreeTypeRegistry.isLog(state)) {
                return;
            }

            ServerLevel serverLevel = (ServerLevel) level;

            // Check if using a tool suited to logs (an axe)
            if (!tool.isCorrectToolForDrops(Blocks.OAK_LOG.defaultBlockState())) {
                return;
            }

            // Check if block has any connected logs before proceeding
            List<BlockPos> connectedLogs = TreeBreakHandler.findConnectedLogsOfType(serverLevel, pos, state.getBlock());
            // A lone log with no connected logs of the same type breaks normally, without a sweep.
            if (connectedLogs.isEmpty()) {
                return;
            }

            // If the broken block was player-placed, skip the entire tree
            if (PlayerPlacedBlocks.isPlayerPlaced(pos)) {
                return;
            }

            // Check all connected logs - if any are player-placed, skip the tree
            List<BlockPos> allLogs = new ArrayList<>(connectedLogs);
            allLogs.add(pos);
            // One player-placed log anywhere in the group cancels the whole sweep.
            for (BlockPos log : allLogs) {
                if (PlayerPlacedBlocks.isPlayerPlaced(log)) {
                    return;
                }
            }

            // Trigger the sweep
            TreeBreakHandler.triggerSweepFromBreak(serverLevel, player, connectedLogs, pos, state.getBlock());
        }
    }

    /**
     * Marks a log that a player placed, so that the tree checks above skip it. Saplings are not
     * marked, so a tree grown from a planted sapling can still be felled.
     */
    @Inject(method = "setPlacedBy", at = @At("TAIL"))
    private void onSetPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack, CallbackInfo ci) {
        if (!level.isClientSide() && placer instanceof Player && TreeTypeRegistry.isLog(state)) {
            PlayerPlacedBlocks.markPlaced(pos);
        }
    }
}
