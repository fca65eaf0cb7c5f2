// Stand-in for Minecraft's Level (not the game's code).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A map of positions to block states, air where nothing is set, that keeps in order what it was
 * sent.
 */
public class Level {

    /** One thing the level was sent at a server tick: a block "set", a "particle", a "sound" or a "drop". */
    public record Event(int tick, String kind, BlockPos pos, Object what) {
    }

    public final List<Event> events = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final boolean clientSide;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        record("set", pos, state);
        return true;
    }

    public void record(String kind, BlockPos pos, Object what) {
        events.add(new Event(tickCount(), kind, pos, what));
    }

    protected int tickCount() {
        return 0;
    }
}
