/*
 * Maps each supported log block to the block planted in its place, and answers log and sapling
 * checks from that one map. The map is filled once in the static initializer, before any lookup
 * can run.
 */
package tree.chopper;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Registry for tree types, mapping log blocks to their sapling equivalents.
 */
public class TreeTypeRegistry {

    /**
     * Keys decide which blocks count as logs; values are what gets replanted.
     */
    private static final Map<Block, Block> LOG_TO_SAPLING = new HashMap<>();

    static {
        register(Blocks.OAK_LOG, Blocks.OAK_SAPLING);
        register(Blocks.SPRUCE_LOG, Blocks.SPRUCE_SAPLING);
        register(Blocks.BIRCH_LOG, Blocks.BIRCH_SAPLING);
        register(Blocks.JUNGLE_LOG, Blocks.JUNGLE_SAPLING);
        register(Blocks.ACACIA_LOG, Blocks.ACACIA_SAPLING);
        register(Blocks.DARK_OAK_LOG, Blocks.DARK_OAK_SAPLING);
        register(Blocks.MANGROVE_LOG, Blocks.MANGROVE_PROPAGULE);
        register(Blocks.CHERRY_LOG, Blocks.CHERRY_SAPLING);
        register(Blocks.CRIMSON_STEM, Blocks.CRIMSON_FUNGUS);
        register(Blocks.WARPED_STEM, Blocks.WARPED_FUNGUS);
        register(Blocks.BAMBOO_BLOCK, Blocks.BAMBOO);
    }

    /**
     * A repeated log key replaces the earlier sapling, since put overwrites.
     */
    private static void register(Block log, Block sapling) {
        LOG_TO_SAPLING.put(log, sapling);
    }

    /**
     * Gives an empty Optional for a block with no entry, such as stone.
     */
    public static Optional<Block> getSaplingForLog(Block logBlock) {
        return Optional.ofNullable(LOG_TO_SAPLING.get(logBlock));
    }

    public static boolean isLog(BlockState state) {
        return LOG_TO_SAPLING.containsKey(state.getBlock());
    }

    /**
     * containsValue checks every entry in turn, eleven here.
     */
    public static boolean isSapling(BlockState state) {
        return LOG_TO_SAPLING.containsValue(state.getBlock());
    }
}
