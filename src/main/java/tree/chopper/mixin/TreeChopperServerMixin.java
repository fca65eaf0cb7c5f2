package tree.chopper.mixin;

import java.util.function.BooleanSupplier;

import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import tree.chopper.TreeBreakHandler;

/**
 * Runs the tree's scheduled breaks at the end of each server tick, once their tick has come, and
 * drops those left when the server stops.
 */
@Mixin(MinecraftServer.class)
public class TreeChopperServerMixin {

    @Inject(method = "tickServer", at = @At("TAIL"))
    private void onTickServer(BooleanSupplier hasTimeLeft, CallbackInfo ci) {
        TreeBreakHandler.runDueTasks((MinecraftServer) (Object) this);
    }

    @Inject(method = "stopServer", at = @At("TAIL"))
    private void onStopServer(CallbackInfo ci) {
        TreeBreakHandler.cancelTasks();
    }
}
