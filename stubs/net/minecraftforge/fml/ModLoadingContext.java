// Stand-in for Forge's ModLoadingContext; keeps the registered server configs.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    public static final List<ForgeConfigSpec> serverConfigs = new ArrayList<>();

    public static ModLoadingContext get() {
        return new ModLoadingContext();
    }

    /**
     * The type is ignored; every spec lands in serverConfigs.
     */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        serverConfigs.add(spec);
    }
}
