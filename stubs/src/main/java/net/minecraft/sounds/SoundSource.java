// Stand-in for Minecraft's SoundSource (not the game's code), for running Tree Chopper outside the game.
package net.minecraft.sounds;

/**
 * Sound categories.
 */
public enum SoundSource {
    BLOCKS
}
