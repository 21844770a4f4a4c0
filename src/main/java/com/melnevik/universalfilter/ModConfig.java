/*
 * Builds the Forge config spec, under a "filters" section, holding a side target and three string
 * lists: plain substrings, regular expressions and logger-name fragments. The static block assigns
 * every public ConfigValue field and then builds SERVER_SPEC, and the chat and console filters
 * read these values through get().
 */
package com.melnevik.universalfilter;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public static final ForgeConfigSpec SERVER_SPEC;

    public static ForgeConfigSpec.ConfigValue<String> FILTER_TARGET;
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> BASIC_FILTERS;
    /**
     * Caches reads this list only once, when it loads, so later edits do not change regex
     * matching.
     */
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> REGEX_FILTERS;
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> LOGGER_FILTERS;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        builder.comment("Configuration for hiding specific chat and console messages.").push("filters");

        // define puts no limit on the allowed values, so a misspelled target behaves like BOTH
        // because neither SERVER nor CLIENT matches.
        FILTER_TARGET = builder
                .comment("Where should the filters apply? Options: \"BOTH\", \"SERVER\", or \"CLIENT\"")
                .comment("Singleplayer/connected to server: CLIENT")
                .comment("---SERVER OWNERS---")
                .comment("Filter Server Console: SERVER. Block console and client messages: BOTH")
                .define("filterTarget", "BOTH");

        BASIC_FILTERS = builder
                .comment("")
                .comment("Any console/chat messages containing any of these strings will be hidden.")
                .defineListAllowEmpty(List.of("basicFilters"), ArrayList::new, o -> o instanceof String);

        REGEX_FILTERS = builder
                .comment("")
                .comment("Any console/chat messages containing any of these regular expressions will be hidden. Uses Java regex syntax.")
                .comment("Double backslashes(\\\\\\\\a instead of \\\\a) or use a literal string('' instead of \"\")")
                .defineListAllowEmpty(List.of("regexFilters"), ArrayList::new, o -> o instanceof String);

        LOGGER_FILTERS = builder
                .comment("")
                .comment("Any console messages from loggers with a name containing any of these strings will be hidden.")
                .defineListAllowEmpty(List.of("loggerFilters"), ArrayList::new, o -> o instanceof String);

        // pop closes the "filters" section opened by push, and build must come after every define
        // so that the spec includes all four values.
        builder.pop();
        SERVER_SPEC = builder.build();
    }
}
