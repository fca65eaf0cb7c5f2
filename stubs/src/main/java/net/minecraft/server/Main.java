// Stand-in for Minecraft's server start (not the game's code): one short example of Tree Chopper at work.
package net.minecraft.server;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Grows an oak on grass, has a player break its bottom log with an axe, runs the server for 100
 * ticks, and prints what the level was sent, tick by tick.
 */
public class Main {

    public static void main(String[] args) {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = new ServerLevel(server);
        BlockPos base = new BlockPos(0, 64, 0);
        growOak(level, base, 5);
        level.events.clear();
        new ServerPlayer(new ItemStack("iron_axe")).destroyBlock(level, base);
        for (int i = 0; i < 100; i++) {
            server.tick();
        }
        server.stopServer();
        level.events.forEach(e -> System.out.println("tick " + e.tick() + ": " + e.kind() + " " + e.what() + " at " + e.pos()));
    }

    /** Sets a trunk of oak logs on grass, with leaves around its top two logs and on top of it. */
    public static void growOak(Level level, BlockPos base, int height) {
        BlockPos top = base.offset(0, height - 1, 0);
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                level.setBlock(base.offset(x, -1, z), Blocks.GRASS_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
                level.setBlock(top.offset(x, 0, z), Blocks.OAK_LEAVES.defaultBlockState(), Block.UPDATE_ALL);
                level.setBlock(top.offset(x, -1, z), Blocks.OAK_LEAVES.defaultBlockState(), Block.UPDATE_ALL);
            }
        }
        for (int y = 0; y < height; y++) {
            level.setBlock(base.offset(0, y, 0), Blocks.OAK_LOG.defaultBlockState(), Block.UPDATE_ALL);
        }
        level.setBlock(top.above(), Blocks.OAK_LEAVES.defaultBlockState(), Block.UPDATE_ALL);
    }
}
