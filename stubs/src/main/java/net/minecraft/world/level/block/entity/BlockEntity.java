// Stand-in for Minecraft's BlockEntity (not the game's code), for running Tree Chopper outside the game.
package net.minecraft.world.level.block.entity;

/**
 * Data held with a block.
 */
public class BlockEntity {
}
