/*
 * Adds a log4j filter to the root logger configuration that drops events from configured logger
 * names or with messages matching a plain or regex filter. Config lists are read again on every
 * event, while the regex array stays as it was when Caches loaded.
 */
package com.melnevik.universalfilter;

import java.util.regex.Pattern;

import net.minecraftforge.fml.loading.FMLEnvironment;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Filter;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.filter.AbstractFilter;

public class ConsoleFilter {
    public static void registerLoggerFilter() {
        LoggerContext context = (LoggerContext) LogManager.getContext(false);
        // Added to the root logger's config, so it sees events for loggers without their own.
        context.getConfiguration().getRootLogger().addFilter(new AbstractFilter() {
            @Override
            public Filter.Result filter(LogEvent event) {
                // A null event passes through, and NEUTRAL leaves the decision to the logger's
                // other filters and level.
                if (event == null) return Result.NEUTRAL;

                String target = ModConfig.FILTER_TARGET.get().toUpperCase();
                boolean isServerEnv = FMLEnvironment.dist.isDedicatedServer();

                // This uses the same side rule as chat, where any value besides SERVER or CLIENT
                // applies everywhere.
                if (target.equals("SERVER") && !isServerEnv) return Result.NEUTRAL;
                if (target.equals("CLIENT") && isServerEnv) return Result.NEUTRAL;

                String msg = event.getMessage().getFormattedMessage();
                String loggerName = event.getLoggerName();

                // Checks run in the order logger name, plain text, then regex, and any hit returns
                // DENY at once, discarding the event.
                for (String logger : ModConfig.LOGGER_FILTERS.get()) if (loggerName != null && loggerName.contains(logger)) return Result.DENY;
                for (String basic : ModConfig.BASIC_FILTERS.get()) if (msg.contains(basic)) return Result.DENY;
                if (Caches.getPrecompiledCaches() != null) for (Pattern p : Caches.getPrecompiledCaches()) if (p != null && p.matcher(msg).find()) return Result.DENY;
                return Result.NEUTRAL;
            }
        });
        // apply the new filter to the existing loggers
        context.updateLoggers();
    }
}
