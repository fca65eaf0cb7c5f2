// Stand-in for Minecraft's ParticleTypes (not the game's code).
package net.minecraft.core.particles;

/**
 * The particles that Tree Chopper sends.
 */
public enum ParticleTypes {
    SWEEP_ATTACK, LARGE_SMOKE, COMPOSTER, POOF, HAPPY_VILLAGER
}
