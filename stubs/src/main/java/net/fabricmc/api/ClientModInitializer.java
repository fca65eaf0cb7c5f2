// Stand-in for Fabric Loader's ClientModInitializer (not the loader's code).
package net.fabricmc.api;

/**
 * A mod's "client" entrypoint.
 */
public interface ClientModInitializer {
    void onInitializeClient();
}
