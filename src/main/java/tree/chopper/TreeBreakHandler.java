package tree.chopper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Handles breaking entire trees when one log is broken.
 *
 * Break sequence:
 *   1. Logs are broken one at a time (sweep attack particle + smoke + axe strip sound).
 *   2. Leaves are broken in a separate pass (composter/poof particles + crop sound),
 *      starting 5 ticks after the last log falls.
 *   3. A sapling is replanted 5 ticks after the final leaf breaks.
 */
public class TreeBreakHandler {

    private static final int MAX_TREE_SIZE = 128;
    private static final int TICKS_PER_BREAK = 4;
    /** Ticks between each leaf break. */
    private static final int TICKS_PER_LEAF  = 4;
    /** Leaves farther than this from every log decay in the game, so none of them is the tree's. */
    private static final int MAX_LEAF_DISTANCE = 6;

    /**
     * Holds positions whose log-break task is still pending. Each task removes its own entry when
     * it runs.
     */
    private static final Set<Long> SCHEDULED_BLOCKS = new HashSet<>();

    /**
     * Tasks waiting for their tick. The server runs a TickTask as soon as it has time, whatever its
     * tick, so runDueTasks holds each back until then.
     */
    private static final List<TickTask> TASKS = new ArrayList<>();

    // ── Public API ────────────────────────────────────────────────────────────

    public static List<BlockPos> findConnectedLogs(ServerLevel level, BlockPos start) {
        BlockState startState = level.getBlockState(start);
        if (!TreeTypeRegistry.isLog(startState)) {
            return Collections.emptyList();
        }
        return findConnectedLogsFrom(level, start, startState.getBlock());
    }

    /**
     * Searches from the six faces of brokenPos, because that block may already be gone. Each
     * neighbor's search is capped separately, so the merged list can exceed MAX_TREE_SIZE.
     */
    public static List<BlockPos> findConnectedLogsOfType(ServerLevel level, BlockPos brokenPos, Block logBlock) {
        List<BlockPos> logs = new ArrayList<>();
        Set<Long> added = new HashSet<>();
        for (BlockPos neighbor : getNeighbors(brokenPos)) {
            BlockState state = level.getBlockState(neighbor);
            if (TreeTypeRegistry.isLog(state) && state.getBlock() == logBlock) {
                List<BlockPos> treeLogs = findConnectedLogsFrom(level, neighbor, logBlock);
                for (BlockPos pos : treeLogs) {
                    long key = pos.asLong();
                    // Searches from adjacent neighbors can reach the same logs, so each position
                    // is kept once.
                    if (!added.contains(key)) { added.add(key); logs.add(pos); }
                }
            }
        }
        return logs;
    }

    /**
     * BFS over face-adjacent blocks only, with no diagonals. Only blocks of exactly logBlock are
     * collected or expanded, so other species and other block types end the search. Returns an
     * empty list if start is not such a log.
     */
    private static List<BlockPos> findConnectedLogsFrom(ServerLevel level, BlockPos start, Block logBlock) {
        List<BlockPos> treeLogs = new ArrayList<>();
        Set<Long> visited = new HashSet<>();
        Queue<BlockPos> queue = new LinkedList<>();
        queue.add(start);
        visited.add(start.asLong());

        // The cap counts collected logs, not visited positions, so the search stops after 128
        // logs.
        while (!queue.isEmpty() && treeLogs.size() < MAX_TREE_SIZE) {
            BlockPos current = queue.poll();
            BlockState state = level.getBlockState(current);
            if (TreeTypeRegistry.isLog(state) && state.getBlock() == logBlock) {
                treeLogs.add(current);
                for (BlockPos neighbor : getNeighbors(current)) {
                    long key = neighbor.asLong();
                    if (!visited.contains(key)) { visited.add(key); queue.add(neighbor); }
                }
            }
        }
        return treeLogs;
    }

    /**
     * BFS outward from the log set to find connected leaves.
     * Returns positions in BFS order, closest to the logs first.
     */
    public static List<BlockPos> findConnectedLeaves(ServerLevel level, List<BlockPos> logs) {
        List<BlockPos> leaves = new ArrayList<>();
        // Each visited position's step count from the nearest log, 1 for a log's face.
        Map<Long, Integer> visited = new HashMap<>();
        Queue<BlockPos> queue = new LinkedList<>();

        // Every face of every log is a seed. Seeds that are logs or air are visited but never
        // expanded.
        for (BlockPos log : logs) {
            for (BlockPos neighbor : getNeighbors(log)) {
                long key = neighbor.asLong();
                if (!visited.containsKey(key)) { visited.put(key, 1); queue.add(neighbor); }
            }
        }

        while (!queue.isEmpty()) {
            BlockPos current = queue.poll();
            BlockState state = level.getBlockState(current);
            // Matches any LeavesBlock, but expands only up to MAX_LEAF_DISTANCE steps from the logs,
            // so canopies of other trees that touch this one are not followed through a forest.
            if (state.getBlock() instanceof LeavesBlock) {
                leaves.add(current);
                int steps = visited.get(current.asLong()) + 1;
                if (steps > MAX_LEAF_DISTANCE) continue;
                for (BlockPos neighbor : getNeighbors(current)) {
                    long key = neighbor.asLong();
                    if (!visited.containsKey(key)) { visited.put(key, steps); queue.add(neighbor); }
                }
            }
        }
        return leaves;
    }

    private static List<BlockPos> getNeighbors(BlockPos pos) {
        List<BlockPos> neighbors = new ArrayList<>(6);
        neighbors.add(pos.above());
        neighbors.add(pos.below());
        neighbors.add(pos.north());
        neighbors.add(pos.south());
        neighbors.add(pos.east());
        neighbors.add(pos.west());
        return neighbors;
    }

    /** Returns the lowest log in the set — the natural tree base where a sapling can be planted. */
    public static BlockPos findTreeBase(ServerLevel level, List<BlockPos> logs) {
        BlockPos lowest = null;
        for (BlockPos pos : logs) {
            // Strict comparison keeps the first of equally low logs. An empty list returns null.
            if (lowest == null || pos.getY() < lowest.getY()) lowest = pos;
        }
        return lowest;
    }

    /**
     * Schedules: log breaks (sweep) → leaf breaks (composter) → sapling replant.
     */
    public static void triggerSweepFromBreak(ServerLevel level, Player player,
                                              List<BlockPos> connectedLogs,
                                              BlockPos brokenPos, Block logBlock) {
        if (connectedLogs.isEmpty()) return;

        // Sort logs closest to player-broken block first for the axe wave effect
        List<BlockPos> sorted = new ArrayList<>(connectedLogs);
        // Squared distance orders by distance without a square root. The broken block's nearest
        // neighbors come first.
        sorted.sort(Comparator.comparingDouble(b -> b.distSqr(brokenPos)));

        BlockPos treeBase = findTreeBase(level, connectedLogs);
        if (treeBase == null) treeBase = brokenPos;

        SCHEDULED_BLOCKS.clear();

        // ── Phase 1: logs ────────────────────────────────────────────────────
        for (int i = 0; i < sorted.size(); i++) {
            BlockPos blockPos = sorted.get(i);
            // Log i breaks at (i + 1) * 4 ticks. With 10 logs, breaks run at 4, 8, … 40.
            long delay = (long) (i + 1) * TICKS_PER_BREAK;
            SCHEDULED_BLOCKS.add(blockPos.asLong());

            final int idx = i;
            final int total = sorted.size();
            TASKS.add(new TickTask(
                level.getServer().getTickCount() + (int) delay,
                () -> {
                    // The entry is removed before the state check, so skipped positions do not
                    // stay marked.
                    SCHEDULED_BLOCKS.remove(blockPos.asLong());
                    // The world may have changed since scheduling. Anything no longer a registered
                    // log is left alone.
                    if (!TreeTypeRegistry.isLog(level.getBlockState(blockPos))) return;
                    breakLogWithSweepEffect(level, player, blockPos, idx, total);
                }
            ));
        }

        long logPhaseTicks = (long) sorted.size() * TICKS_PER_BREAK;

        // ── Phase 2: leaves ──────────────────────────────────────────────────
        List<BlockPos> leaves = findConnectedLeaves(level, connectedLogs);
        // 5-tick gap between the last log and the first leaf
        long leafStartDelay = logPhaseTicks + 5L;

        for (int i = 0; i < leaves.size(); i++) {
            BlockPos leafPos = leaves.get(i);
            // With 10 logs, leafStartDelay is 40 + 5 = 45. Leaf i breaks at 45 + 4i, for example
            // 45, 49, 53.
            long delay = leafStartDelay + (long) i * TICKS_PER_LEAF;

            TASKS.add(new TickTask(
                level.getServer().getTickCount() + (int) delay,
                () -> {
                    BlockState s = level.getBlockState(leafPos);
                    if (s.getBlock() instanceof LeavesBlock) breakLeafWithEffect(level, leafPos);
                }
            ));
        }

        // The last leaf breaks at leafStartDelay + (leaves - 1) * 4.
        long leafPhaseTicks = (long) Math.max(0, leaves.size() - 1) * TICKS_PER_LEAF;

        // ── Phase 3: sapling ─────────────────────────────────────────────────
        // 5-tick gap between the last leaf and sapling placement
        long saplingDelay = leafStartDelay + leafPhaseTicks + 5L;
        // The lambda needs an effectively final copy, because treeBase may be reassigned above.
        final BlockPos finalTreeBase = treeBase;

        TASKS.add(new TickTask(
            level.getServer().getTickCount() + (int) saplingDelay,
            () -> placeSaplingIfCan(level, finalTreeBase, logBlock)
        ));
    }

    /** Runs, in the order scheduled, each task whose tick has come. Called after each server tick. */
    public static void runDueTasks(MinecraftServer server) {
        List<TickTask> due = TASKS.stream().filter(t -> t.getTick() <= server.getTickCount()).toList();
        TASKS.removeAll(due);
        due.forEach(TickTask::run);
    }

    /** Drops the tasks still waiting, as their levels go with the server that stops. */
    public static void cancelTasks() {
        TASKS.clear();
    }

    // ── Log break effect ─────────────────────────────────────────────────────

    private static void breakLogWithSweepEffect(ServerLevel level, Player player,
                                                 BlockPos pos, int index, int total) {
        BlockState state = level.getBlockState(pos);
        if (!TreeTypeRegistry.isLog(state)) return;

        Vec3 center = Vec3.atCenterOf(pos);

        // Only the first log in the sorted order, the one nearest the broken block, shows the
        // sweep.
        if (index == 0) {
            level.sendParticles(ParticleTypes.SWEEP_ATTACK,
                center.x, center.y, center.z, 1, 0, 0, 0, 0);
        }

        for (int p = 0; p < 4; p++) {
            // Offsets spread the smoke ±0.3 horizontally and 0–0.4 upward from the block center.
            double ox = (level.getRandom().nextDouble() - 0.5) * 0.6;
            double oy = level.getRandom().nextDouble() * 0.4;
            double oz = (level.getRandom().nextDouble() - 0.5) * 0.6;
            level.sendParticles(ParticleTypes.LARGE_SMOKE,
                center.x + ox, center.y + oy, center.z + oz, 1, 0, 0.02, 0, 0.01);
        }

        // Progress runs from 0 toward (total − 1) / total. Math.max keeps the divisor nonzero.
        // With total 10 and index 5, progress is 0.5, pitch is 1.0–1.1 and volume is 0.85.
        float progress = (float) index / Math.max(1, total);
        float pitch = 0.6f + progress * 0.8f + level.getRandom().nextFloat() * 0.1f;
        float volume = 0.7f + progress * 0.3f;
        level.playSound(null, pos, SoundEvents.AXE_STRIP, SoundSource.BLOCKS, volume, pitch);
        level.playSound(null, pos, SoundEvents.WOOD_BREAK, SoundSource.BLOCKS, volume * 0.4f, pitch * 0.9f);

        // Drops are computed with the player as breaker and no tool, so tool-dependent loot
        // conditions do not match.
        Block.dropResources(state, level, pos, null, player, ItemStack.EMPTY);
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    // ── Leaf break effect ─────────────────────────────────────────────────────

    private static void breakLeafWithEffect(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (!(state.getBlock() instanceof LeavesBlock)) return;

        Vec3 center = Vec3.atCenterOf(pos);

        // Green / white leaf particles — mix of composter and poof
        level.sendParticles(ParticleTypes.COMPOSTER,
            center.x, center.y, center.z, 3, 0.2, 0.2, 0.2, 0.01);
        level.sendParticles(ParticleTypes.POOF,
            center.x, center.y, center.z, 2, 0.15, 0.15, 0.15, 0.02);

        // Soft rustle: crop-planted sound with a slightly randomized pitch
        level.playSound(null, pos, SoundEvents.CROP_PLANTED, SoundSource.BLOCKS,
            0.8f, 1.2f + level.getRandom().nextFloat() * 0.3f);

        // No entity and no tool: leaves drop as if they had decayed.
        Block.dropResources(state, level, pos, null, null, ItemStack.EMPTY);
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    // ── Sapling replant ───────────────────────────────────────────────────────

    public static void placeSaplingIfCan(ServerLevel level, BlockPos pos, Block logBlock) {
        Optional<Block> saplingOpt = TreeTypeRegistry.getSaplingForLog(logBlock);
        if (saplingOpt.isEmpty()) return;

        Block sapling = saplingOpt.get();
        BlockPos saplingPos = findSaplingPosition(level, pos);
        // No free spot on soil was found, so nothing is planted.
        if (saplingPos == null) return;

        level.setBlock(saplingPos, sapling.defaultBlockState(), Block.UPDATE_ALL);
        level.playSound(null, saplingPos, SoundEvents.CROP_PLANTED, SoundSource.BLOCKS, 1.0f, 1.0f);

        Vec3 center = Vec3.atCenterOf(saplingPos);
        level.sendParticles(ParticleTypes.HAPPY_VILLAGER,
            center.x, center.y + 0.5, center.z, 8, 0.3, 0.3, 0.3, 0);
    }

    private static BlockPos findSaplingPosition(ServerLevel level, BlockPos treeBase) {
        // Search order: the base itself, then its six faces, then the 3×3 square at base height.
        // Returns null if none is air or short grass on soil.
        if (canPlaceSaplingAt(level, treeBase)) return treeBase;
        for (BlockPos offset : List.of(
            treeBase.north(), treeBase.south(), treeBase.east(),
            treeBase.west(),  treeBase.above(),  treeBase.below())) {
            if (canPlaceSaplingAt(level, offset)) return offset;
        }
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                BlockPos check = treeBase.offset(x, 0, z);
                if (canPlaceSaplingAt(level, check)) return check;
            }
        }
        return null;
    }

    private static boolean canPlaceSaplingAt(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // Short grass counts as free because setBlock replaces it.
        return (state.isAir() || state.getBlock() == Blocks.SHORT_GRASS)
            && canPlaceSapling(level.getBlockState(pos.below()));
    }

    private static boolean canPlaceSapling(BlockState belowState) {
        return belowState.getBlock() == Blocks.DIRT
            || belowState.getBlock() == Blocks.GRASS_BLOCK
            || belowState.getBlock() == Blocks.FARMLAND
            || belowState.getBlock() == Blocks.PODZOL
            || belowState.getBlock() == Blocks.COARSE_DIRT
            || belowState.getBlock() == Blocks.MYCELIUM
            || belowState.getBlock() == Blocks.CRIMSON_NYLIUM
            || belowState.getBlock() == Blocks.WARPED_NYLIUM;
    }
}
