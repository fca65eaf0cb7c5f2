// Stand-in for Minecraft's ServerLevel (not the game's code).
package net.minecraft.server.level;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * A server's level, which records the particles and sounds it sends with the server's tick.
 */
public class ServerLevel extends Level {

    private final MinecraftServer server;
    private final Random random = new Random();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public Random getRandom() {
        return random;
    }

    public void sendParticles(ParticleTypes type, double x, double y, double z, int count,
                              double dx, double dy, double dz, double speed) {
        // Records one particle event at the floored position, ignoring count, offsets and speed;
        // the game sends the particles to players instead.
        record("particle", BlockPos.containing(x, y, z), type);
    }

    public void playSound(Player player, BlockPos pos, SoundEvents sound, SoundSource source, float volume, float pitch) {
        record("sound", pos, sound);
    }

    @Override
    protected int tickCount() {
        return server.getTickCount();
    }
}
