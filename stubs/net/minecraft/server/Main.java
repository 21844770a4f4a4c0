// Stand-in for Minecraft's server and Forge's mod loader: loads the mod, then hands it chat lines.
package net.minecraft.server;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.config.Configurator;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

public class Main {
    private static final List<Method> subscribers = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        FMLEnvironment.dist = args.length > 0 && args[0].equals("client") ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        Configurator.setRootLevel(Level.INFO);
        subscribers.clear();
        Path root = Path.of(Main.class.getResource("/META-INF/mods.toml").toURI()).getParent().getParent();
        List<Class<?>> mods = new ArrayList<>();
        for (Path file : Files.walk(root).toList()) {
            String name = root.relativize(file).toString().replace(File.separatorChar, '.');
            if (!name.endsWith(".class")) continue;
            Class<?> c = Class.forName(name.substring(0, name.length() - 6), false, Main.class.getClassLoader());
            if (c.isAnnotationPresent(Mod.class)) mods.add(c);
            if (!c.isAnnotationPresent(Mod.EventBusSubscriber.class)) continue;
            for (Method m : c.getMethods()) if (m.isAnnotationPresent(SubscribeEvent.class)) subscribers.add(m);
        }
        for (Class<?> c : mods) {
            c.getConstructor().newInstance();
            Path file = Path.of("world", "serverconfig", c.getAnnotation(Mod.class).value() + "-server.toml");
            for (ForgeConfigSpec spec : ModLoadingContext.serverConfigs) {
                // A missing file reads as empty, so every value falls back to its default, whereas
                // Forge writes a default file.
                spec.setConfig(new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING));
            }
            ModLoadingContext.serverConfigs.clear();
            post(new ModConfigEvent.Loading());
        }
        LogManager.getLogger("net.minecraft.server.dedicated.DedicatedServer").info("Done! For help, type \"help\"");

        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            String line = in.nextLine();
            if (post(new ServerChatEvent(line)).isCanceled()) continue;
            System.out.println("<Player> " + line);
            LogManager.getLogger("net.minecraft.server.MinecraftServer").info("<Player> {}", line);
        }
    }

    private static <E> E post(E event) throws ReflectiveOperationException {
        // Every subscriber whose parameter fits gets the event, whatever its bus, unlike Forge,
        // which keeps the mod and Forge buses apart.
        for (Method m : subscribers) if (m.getParameterTypes()[0].isInstance(event)) m.invoke(null, event);
        return event;
    }
}
