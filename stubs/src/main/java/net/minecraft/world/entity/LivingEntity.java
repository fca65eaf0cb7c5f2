// Stand-in for Minecraft's LivingEntity (not the game's code).
package net.minecraft.world.entity;

/**
 * A living entity, such as a player.
 */
public class LivingEntity {
}
