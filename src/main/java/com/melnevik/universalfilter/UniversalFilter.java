/*
 * Registers ModConfig.SERVER_SPEC as a server config when the mod is built, then calls
 * ConsoleFilter.registerLoggerFilter once the Loading event reports that config read.
 */
package com.melnevik.universalfilter;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod("universalfilter")
@Mod.EventBusSubscriber(modid = "universalfilter", bus = Mod.EventBusSubscriber.Bus.MOD)
public class UniversalFilter {
    public UniversalFilter() {
        // This runs in the constructor, so the spec is registered before the loader reads the
        // server TOML and posts Loading.
        ModLoadingContext.get().registerConfig(net.minecraftforge.fml.config.ModConfig.Type.SERVER, ModConfig.SERVER_SPEC);
    }

    // Not earlier: Caches reads regexFilters once.
    @SubscribeEvent
    public static void onConfigLoading(ModConfigEvent.Loading event) {
        ConsoleFilter.registerLoggerFilter();
    }
}
