/*
 * Cancels a server chat message when its raw text contains a configured plain string or matches a
 * precompiled regex, but only on the configured side.
 */
package com.melnevik.universalfilter;

import java.util.regex.Pattern;

import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod.EventBusSubscriber(modid = "universalfilter")
public class ChatFilterHandler {
    @SubscribeEvent
    public static void onServerChat(ServerChatEvent event) {
        // Check target/side config
        String target = ModConfig.FILTER_TARGET.get().toUpperCase();
        boolean isServerEnv = FMLEnvironment.dist.isDedicatedServer();

        // The target is upper-cased first, so "server" also works; any value other than SERVER or
        // CLIENT, such as BOTH, filters on both sides.
        if (target.equals("SERVER") && !isServerEnv) return;
        if (target.equals("CLIENT") && isServerEnv) return;

        String msg = event.getRawText();

        // check basic
        for (String filter : ModConfig.BASIC_FILTERS.get()) {
            // This is a case-sensitive substring test, and the first hit cancels the message and
            // skips the regex checks.
            if (msg.contains(filter)) {
                event.setCanceled(true);
                return;
            }
        }

        // check regex
        if (Caches.getPrecompiledCaches() != null) {
            for (Pattern p : Caches.getPrecompiledCaches()) {
                if (p != null && p.matcher(msg).find()) {
                    event.setCanceled(true);
                    return;
                }
            }
        }
    }
}
