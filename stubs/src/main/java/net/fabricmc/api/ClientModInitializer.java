// Stand-in for Fabric Loader's ClientModInitializer (not the loader's code), for running Tree Chopper outside the game.
package net.fabricmc.api;

/**
 * A mod's "client" entrypoint.
 */
public interface ClientModInitializer {
    void onInitializeClient();
}
