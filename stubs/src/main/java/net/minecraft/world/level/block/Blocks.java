// Stand-in for Minecraft's Blocks (not the game's code).
package net.minecraft.world.level.block;

/**
 * The blocks that Tree Chopper names, and a few to build trees and ground with.
 */
public class Blocks {
    public static final Block AIR = new Block("air");
    public static final Block STONE = new Block("stone");
    public static final Block SHORT_GRASS = new Block("short_grass");
    public static final Block DIRT = new Block("dirt");
    public static final Block GRASS_BLOCK = new Block("grass_block");
    public static final Block FARMLAND = new Block("farmland");
    public static final Block PODZOL = new Block("podzol");
    public static final Block COARSE_DIRT = new Block("coarse_dirt");
    public static final Block MYCELIUM = new Block("mycelium");
    public static final Block CRIMSON_NYLIUM = new Block("crimson_nylium");
    public static final Block WARPED_NYLIUM = new Block("warped_nylium");
    public static final Block OAK_LOG = new Block("oak_log");
    public static final Block STRIPPED_OAK_LOG = new Block("stripped_oak_log");
    public static final Block SPRUCE_LOG = new Block("spruce_log");
    public static final Block BIRCH_LOG = new Block("birch_log");
    public static final Block JUNGLE_LOG = new Block("jungle_log");
    public static final Block ACACIA_LOG = new Block("acacia_log");
    public static final Block DARK_OAK_LOG = new Block("dark_oak_log");
    public static final Block MANGROVE_LOG = new Block("mangrove_log");
    public static final Block CHERRY_LOG = new Block("cherry_log");
    public static final Block CRIMSON_STEM = new Block("crimson_stem");
    public static final Block WARPED_STEM = new Block("warped_stem");
    public static final Block BAMBOO_BLOCK = new Block("bamboo_block");
    public static final Block OAK_SAPLING = new Block("oak_sapling");
    public static final Block SPRUCE_SAPLING = new Block("spruce_sapling");
    public static final Block BIRCH_SAPLING = new Block("birch_sapling");
    public static final Block JUNGLE_SAPLING = new Block("jungle_sapling");
    public static final Block ACACIA_SAPLING = new Block("acacia_sapling");
    public static final Block DARK_OAK_SAPLING = new Block("dark_oak_sapling");
    public static final Block MANGROVE_PROPAGULE = new Block("mangrove_propagule");
    public static final Block CHERRY_SAPLING = new Block("cherry_sapling");
    public static final Block CRIMSON_FUNGUS = new Block("crimson_fungus");
    public static final Block WARPED_FUNGUS = new Block("warped_fungus");
    public static final Block BAMBOO = new Block("bamboo");
    /**
     * Only these leaves get a subclass in this stub; every other block here is a plain Block built
     * from a name. In Minecraft, logs are RotatedPillarBlock and saplings are SaplingBlock
     * instances, so type checks on those classes behave differently.
     */
    public static final Block OAK_LEAVES = new LeavesBlock("oak_leaves");
}
