/*
 * Each test builds blocks in a fresh ServerLevel, has a ServerPlayer break or place them, then
 * calls server.tick, which the server mixin hooks to run the chopper's due breaks. It then checks
 * block states or the level's recorded events. Events carry this server's own tick count.
 * PlayerPlacedBlocks is static, so it is cleared before each test; later tests call
 * TreeBreakHandler, TreeTypeRegistry and TreeChopper directly.
 */
package tree.chopper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

/**
 * Drives the mod as a player does, in a stand-in level, with its mixin applied by the loader's agent.
 */
class TreeChopperTest {

    /**
     * growOak with height 5 sets grass at y 63 under BASE, logs at y 64 to 68 and leaves at y 67
     * to 69.
     */
    private static final BlockPos BASE = new BlockPos(0, 64, 0);

    /**
     * JUnit makes a new instance per test, so each test has its own server, level and tick count
     * starting at 0.
     */
    private final MinecraftServer server = new MinecraftServer();
    private final ServerLevel level = new ServerLevel(server);
    private final ServerPlayer axe = new ServerPlayer(new ItemStack("iron_axe"));

    @BeforeEach
    void forgetPlacedBlocks() {
        // The clear is static and not tied to this level, so without it logs placed in one test
        // would stay marked in the next.
        PlayerPlacedBlocks.clear();
    }

    /** Grows an oak at BASE and has the player break one of its logs with an axe. */
    private void fellOak(BlockPos broken) {
        // The 3x3 leaf rings at y 67 and 68 lose their centres to the trunk, leaving 8 each, plus
        // one on top: 17 leaves.
        Main.growOak(level, BASE, 5);
        // destroyBlock sets air before calling Block.playerDestroy, so the broken log drops at
        // tick 0, before any server tick.
        axe.destroyBlock(level, broken);
    }

    /** Runs the server for 100 ticks, long enough to fell and replant a 5-log oak. */
    private void runServer() {
        // By the expected ticks below, the last log drops at 16, the last leaf at 21 + 4 * 16 = 85
        // and the sapling at 90, all under 100.
        for (int i = 0; i < 100; i++) {
            server.tick();
        }
    }

    /** What the level was sent of one kind and thing, as "tick x y z". */
    private List<String> sent(String kind, Object what) {
        // Each Block has one default state, so matching with equals catches every oak log.
        return level.events.stream().filter(e -> e.kind().equals(kind) && e.what().equals(what))
            .map(e -> e.tick() + " " + e.pos().x() + " " + e.pos().y() + " " + e.pos().z()).toList();
    }

    private static void set(Level level, BlockPos pos, Block block) {
        level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL);
    }

    /** Sets three blocks in a column on BASE, breaks the middle one holding the item, and checks the others stay. */
    private void assertBreakingMiddleLeavesTheRest(Level level, String item, Block below, Block middle, Block above) {
        set(level, BASE, below);
        set(level, BASE.above(), middle);
        set(level, BASE.offset(0, 2, 0), above);
        new ServerPlayer(new ItemStack(item)).destroyBlock(level, BASE.above());
        runServer();
        // The neighbours still being there after 100 ticks shows nothing was scheduled to break
        // them.
        assertEquals(below, level.getBlockState(BASE).getBlock());
        assertEquals(above, level.getBlockState(BASE.offset(0, 2, 0)).getBlock());
    }

    @Test
    void loaderMergesBothHandlersIntoBlock() {
        // Exactly two of Block's methods carry MixinMerged naming the block mixin, which shows the
        // agent applied it.
        assertEquals(2, Arrays.stream(Block.class.getDeclaredMethods())
            .map(m -> m.getAnnotation(MixinMerged.class))
            .filter(m -> m != null && m.mixin().equals("tree.chopper.mixin.TreeChopperBlockMixin")).count());
    }

    @Test
    void fellsTheTreeLogByLogNearestFirst() {
        fellOak(BASE.offset(0, 2, 0));
        runServer();
        // Logs drop 4 ticks apart, nearest to the broken y 66 first; at equal distance the upper
        // goes first, so 67 before 65 and 68 before 64.
        assertEquals(List.of("0 0 66 0", "4 0 67 0", "8 0 65 0", "12 0 68 0", "16 0 64 0"),
            sent("drop", Blocks.OAK_LOG.defaultBlockState()));
        // Only the first scheduled log, at tick 4, sends the sweep particle.
        assertEquals(List.of("4 0 67 0"), sent("particle", ParticleTypes.SWEEP_ATTACK));
    }

    @Test
    void clearsItsLeavesAfterTheLogsClosestFirst() {
        fellOak(BASE.offset(0, 2, 0));
        runServer();
        List<Level.Event> leaves = level.events.stream()
            .filter(e -> e.kind().equals("drop") && e.what() == Blocks.OAK_LEAVES.defaultBlockState()).toList();
        assertEquals(17, leaves.size());
        for (int i = 0; i < leaves.size(); i++) {
            // The 4 side leaves at y 67, the 4 at y 68 and the top one touch a log, giving the
            // first 9; leaf 0 drops at 21, five ticks after the last log.
            assertEquals(21 + 4 * i, leaves.get(i).tick());
            // The eight corner leaves touch no log, so they go last.
            assertEquals(i >= 9, leaves.get(i).pos().x() != 0 && leaves.get(i).pos().z() != 0);
        }
    }

    @Test
    void replantsItsSaplingWhereTheBottomLogWas() {
        fellOak(BASE);
        runServer();
        // Only one sapling is set, at tick 90, after the last leaf at 85.
        assertEquals(List.of("90 0 64 0"), sent("set", Blocks.OAK_SAPLING.defaultBlockState()));
    }

    @Test
    void leavesAloneALogThatChangedBeforeItsTurn() {
        fellOak(BASE);
        set(level, BASE.offset(0, 3, 0), Blocks.STRIPPED_OAK_LOG);
        // The stripped log at y 67 would be third in line, at tick 12, and must still be there
        // afterwards.
        runServer();
        assertEquals(Blocks.STRIPPED_OAK_LOG, level.getBlockState(BASE.offset(0, 3, 0)).getBlock());
    }

    @Test
    void leavesAloneWhatIsNotANaturalTreeBrokenWithAnAxe() {
        assertBreakingMiddleLeavesTheRest(level, "iron_pickaxe", Blocks.OAK_LOG, Blocks.OAK_LOG, Blocks.OAK_LOG);
        assertBreakingMiddleLeavesTheRest(level, "iron_axe", Blocks.BIRCH_LOG, Blocks.OAK_LOG, Blocks.BIRCH_LOG);
        // A client-side level, where breaking the middle log must not chop the rest.
        assertBreakingMiddleLeavesTheRest(new Level(true), "iron_axe", Blocks.OAK_LOG, Blocks.OAK_LOG, Blocks.OAK_LOG);
    }

    @Test
    void leavesAloneLogsThatAPlayerPlacedUntilCleared() {
        for (int y = 0; y < 3; y++) {
            // placeBlock calls setPlacedBy, so these three logs count as player placed.
            axe.placeBlock(level, BASE.offset(0, y, 0), Blocks.OAK_LOG.defaultBlockState());
        }
        axe.destroyBlock(level, BASE.above());
        BlockPos oak = new BlockPos(10, 64, 0);
        Main.growOak(level, oak, 5);
        // One placed log beside the natural oak keeps it from being felled, as checked below.
        axe.placeBlock(level, oak.east(), Blocks.OAK_LOG.defaultBlockState());
        axe.destroyBlock(level, oak.above());

        // Neither a planted sapling nor a log placed on the client is marked.
        BlockPos planted = new BlockPos(20, 64, 0);
        axe.placeBlock(level, planted, Blocks.OAK_SAPLING.defaultBlockState());
        // This log goes into a separate client-side level, so the tree grown at planted is still
        // felled.
        axe.placeBlock(new Level(true), planted.above(), Blocks.OAK_LOG.defaultBlockState());
        Main.growOak(level, planted, 5);
        axe.destroyBlock(level, planted.offset(0, 2, 0));
        runServer();
        assertEquals(Blocks.OAK_LOG, level.getBlockState(BASE).getBlock());
        assertEquals(Blocks.OAK_LOG, level.getBlockState(oak).getBlock());
        assertEquals(Blocks.AIR, level.getBlockState(planted.offset(0, 4, 0)).getBlock());

        // With the marks gone, the oak beside its placed log is felled on the next break.
        PlayerPlacedBlocks.clear();
        axe.destroyBlock(level, oak.offset(0, 2, 0));
        // The same server keeps counting, so these ticks run from 100 to 199.
        runServer();
        assertEquals(Blocks.AIR, level.getBlockState(oak.offset(0, 4, 0)).getBlock());
    }

    @Test
    void offersTreeQueriesToOtherCode() {
        Main.growOak(level, BASE, 5);
        set(level, BASE.offset(1, 1, 0), Blocks.BIRCH_LOG);
        // From the top log at y 68 the 5 oak logs are found; the birch log touching the trunk is
        // not counted.
        List<BlockPos> logs = TreeBreakHandler.findConnectedLogs(level, BASE.offset(0, 4, 0));
        assertEquals(5, logs.size());
        assertEquals(BASE, TreeBreakHandler.findTreeBase(level, logs));
        assertEquals(17, TreeBreakHandler.findConnectedLeaves(level, logs).size());
        // A row of leaves out of the canopy, as to another tree, is followed 6 steps from the top log.
        for (int x = 2; x <= 12; x++) {
            set(level, new BlockPos(x, 68, 0), Blocks.OAK_LEAVES);
        }
        // The canopy leaf at x 1 is step 1 and the row's leaves at x 2 to 6 are steps 2 to 6: 17 +
        // 5 = 22.
        assertEquals(22, TreeBreakHandler.findConnectedLeaves(level, logs).size());
        assertEquals(List.of(), TreeBreakHandler.findConnectedLogs(level, BASE.below()));
        assertNull(TreeBreakHandler.findTreeBase(level, List.of()));
        for (int y = 0; y < 200; y++) {
            set(level, new BlockPos(50, y, 0), Blocks.OAK_LOG);
        }
        // A column of 200 logs gives 128, so the search stops at that many.
        assertEquals(128, TreeBreakHandler.findConnectedLogs(level, new BlockPos(50, 0, 0)).size());

        assertTrue(TreeTypeRegistry.isLog(Blocks.BAMBOO_BLOCK.defaultBlockState()));
        assertFalse(TreeTypeRegistry.isLog(Blocks.STRIPPED_OAK_LOG.defaultBlockState()));
        assertTrue(TreeTypeRegistry.isSapling(Blocks.MANGROVE_PROPAGULE.defaultBlockState()));
        assertFalse(TreeTypeRegistry.isSapling(Blocks.OAK_LOG.defaultBlockState()));
        assertEquals(Optional.of(Blocks.CRIMSON_FUNGUS), TreeTypeRegistry.getSaplingForLog(Blocks.CRIMSON_STEM));
        assertEquals("tree-chopper:axe", TreeChopper.id("axe").toString());
    }

    @Test
    void replantsOnlyARegisteredSaplingOnSoil() {
        set(level, BASE.below(), Blocks.GRASS_BLOCK);
        // Stone has no sapling, so nothing is planted even on grass.
        TreeBreakHandler.placeSaplingIfCan(level, BASE, Blocks.STONE);
        BlockPos onStone = new BlockPos(10, 64, 0);
        set(level, onStone.below(), Blocks.STONE);
        TreeBreakHandler.placeSaplingIfCan(level, onStone, Blocks.OAK_LOG);
        assertEquals(List.of(), sent("set", Blocks.OAK_SAPLING.defaultBlockState()));
        TreeBreakHandler.placeSaplingIfCan(level, BASE, Blocks.OAK_LOG);
        // The server was never ticked, so the set is at tick 0.
        assertEquals(List.of("0 0 64 0"), sent("set", Blocks.OAK_SAPLING.defaultBlockState()));
    }
}
