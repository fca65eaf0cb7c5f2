package tree.chopper;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;

/**
 * Tracks blocks that were placed by players.
 *
 * <p>Entries are held until {@link #clear()} is called.
 */
public class PlayerPlacedBlocks {

    // Thread-safe set backed by a ConcurrentHashMap.
    private static final Set<Long> PLACED =
        Collections.newSetFromMap(new ConcurrentHashMap<>());

    /** Record that a player placed a block at this position. */
    public static void markPlaced(BlockPos pos) {
        // Stored as packed coordinates with no dimension, so equal coordinates in different
        // dimensions share one entry.
        PLACED.add(pos.asLong());
    }

    /** Returns true if a player placed a block at this position. */
    public static boolean isPlayerPlaced(BlockPos pos) {
        return PLACED.contains(pos.asLong());
    }

    /** Clear all records. */
    public static void clear() {
        // Entries otherwise accumulate for the life of the process.
        PLACED.clear();
    }
}
