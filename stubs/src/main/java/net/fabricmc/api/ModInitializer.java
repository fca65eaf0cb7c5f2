// Stand-in for Fabric Loader's ModInitializer (not the loader's code), for running Tree Chopper outside the game.
package net.fabricmc.api;

/**
 * A mod's "main" entrypoint.
 */
public interface ModInitializer {
    void onInitialize();
}
