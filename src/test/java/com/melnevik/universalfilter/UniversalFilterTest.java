/*
 * Runs the whole server in-process against the mod. Each test writes a server TOML, pipes chat
 * lines in through stdin and gets back the lines printed to stdout. A root-logger appender,
 * installed once before all tests, copies every formatted log message into console, so tests can
 * also check the server log.
 */
package com.melnevik.universalfilter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.Main;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class UniversalFilterTest {
    /**
     * Static and shared by the appender and every test; serve clears it, so it holds one run's log
     * lines plus any logged after that run.
     */
    private static final List<String> console = new ArrayList<>();

    @BeforeAll
    static void watchConsole() {
        AbstractAppender appender = new AbstractAppender("test", null, null, true, null) {
            @Override
            public void append(LogEvent event) {
                // Placeholders are filled in, so "so {} here" with "spammm" arrives as "so spammm
                // here".
                console.add(event.getMessage().getFormattedMessage());
            }
        };
        appender.start();
        ((LoggerContext) LogManager.getContext(false)).getConfiguration().getRootLogger().addAppender(appender, null, null);
    }

    // Returns what the players see. Regex filters are compiled once, so all tests share them.
    private static List<String> serve(String config, String chat, String... args) throws Exception {
        // Keys in config follow the [filters] header, so they land in that table; the path is the
        // one Main reads for the universalfilter mod.
        Files.writeString(Files.createDirectories(Path.of("world/serverconfig")).resolve("universalfilter-server.toml"),
                "[filters]\nregexFilters = ['([bad', '\\bspam+\\b']\nbasicFilters = ['buy gold']\n" + config);
        console.clear();
        // Main's read loop stops at end of input, so main returns after the last chat line.
        System.setIn(new ByteArrayInputStream(chat.getBytes()));
        PrintStream out = System.out;
        ByteArrayOutputStream players = new ByteArrayOutputStream();
        System.setOut(new PrintStream(players));
        Main.main(args);
        System.setOut(out);
        return players.toString().lines().toList();
    }

    @Test
    void chatFilterCancelsBasicAndRegexMatches() throws Exception {
        // "hello" passes, "buy gold now" contains the basic filter and "spammm" fits spam+ between
        // word boundaries.
        assertEquals(List.of("<Player> hello"), serve("", "hello\nbuy gold now\nso spammm here\n"));
    }

    @Test
    void filterTargetDecidesBySide() throws Exception {
        // No argument runs as the dedicated server and "client" as first argument runs as client;
        // "Client" is expected to match too.
        assertEquals(List.of(), serve("filterTarget = 'server'", "buy gold"));
        assertEquals(List.of(), serve("filterTarget = 'Client'", "buy gold", "client"));
        assertEquals(List.of(), serve("filterTarget = 'both'", "buy gold", "client"));
        // Chat and console pass on the other side.
        for (String target : List.of("client", "server")) {
            String config = "filterTarget = '" + target + "'";
            assertEquals(List.of("<Player> buy gold"), serve(config, "buy gold", target.equals("server") ? "client" : ""));
            assertEquals(List.of("Done! For help, type \"help\"", "<Player> buy gold"), console);
        }
    }

    @Test
    void consoleFilterHidesMatchingLines() throws Exception {
        // The "Done!" logger name holds DedicatedServer and mod.VillagerTrades holds Villager, so
        // both are hidden, and the two chat lines fall to the basic and regex filters, leaving
        // "good day".
        serve("loggerFilters = ['DedicatedServer', 'Villager']", "");
        LogManager.getLogger("chat").info("buy gold now");
        LogManager.getLogger("chat").info("so {} here", "spammm");
        LogManager.getLogger("mod.VillagerTrades").info("trade");
        LogManager.getLogger("chat").info("good day");
        assertEquals(List.of("good day"), console);
    }
}
