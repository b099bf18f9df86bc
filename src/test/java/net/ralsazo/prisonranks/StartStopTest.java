/*
 * Checks the plugin across starts and stops. The first start writes the default files, and
 * stopping saves each user under saves/<uuid>.yml for the next start to read. A user created while
 * saves still load is kept. The Vault hook is logged either way, unknown saved names fall back to
 * the defaults, and missing config keys are filled in and written.
 */
package net.ralsazo.prisonranks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import net.ralsazo.prisonranks.utils.PrestigeUtil;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartStopTest {

    @TempDir
    File root;

    @Test
    void firstStartWritesFilesAndStopSavesUsersForTheNextStart() throws Exception {
        TestServer first = new TestServer(root, "Vault").start();
        assertTrue(new File(first.folder, "config.yml").isFile());
        assertTrue(new File(first.folder, "messages.yml").isFile());
        first.player("Steve", 0, "c", "p1");
        // Stopping writes each user to a file of their own, with the rank under rank.rankName.
        first.stop();

        File save = new File(first.folder, "saves/" + first.uuid("Steve") + ".yml");
        assertEquals("c", YamlConfiguration.loadConfiguration(save).getString("rank.rankName"));

        // Same root, so this server reads the first server's saves.
        TestServer second = new TestServer(root, "Vault").start();
        assertEquals("c", second.user("Steve").getRank().getRankName());
        assertEquals("p1", second.user("Steve").getPrestige().getPrestigeName());
    }

    @Test
    void aUserCreatedWhileSavesLoadIsKept() throws Exception {
        TestServer server = new TestServer(root, "Vault");
        // Enough saves that loading them outlasts the rest of the start.
        for (int i = 0; i < 2000; i++) {
            FileConfiguration saved = new YamlConfiguration();
            saved.set("rank.rankName", "b");
            saved.save(new File(server.folder, "saves/" + UUID.randomUUID() + ".yml"));
        }
        UUID alex = server.uuid("Alex");
        // The start runs on its own thread so this thread can act while the saves load.
        Thread start = new Thread(() -> {
            try {
                server.start();
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        start.start();
        Main main;
        // Waits until the plugin is registered and its API object exists, which can happen before
        // the saves are done.
        while ((main = (Main) server.server.getPluginManager().getPlugin("PrisonRanks")) == null || main.getPrisonRanks() == null) {
            Thread.sleep(1);
        }
        // Alex is created while the saves are loading.
        main.getPrisonRanks().getUserByID(alex);
        start.join();
        assertEquals("a", server.user("Alex").getRank().getRankName());
        // 2000 loaded saves plus Alex: loading neither lost him nor overwrote him.
        assertEquals(2001, main.getUsers().size());
    }

    @Test
    void economyHookIsLoggedEitherWay() throws Exception {
        assertTrue(new TestServer(new File(root, "a"), "Vault").start().startLog.contains("Successfully Hooked into Vault!"));
        // A server without Vault logs the failure.
        assertTrue(new TestServer(new File(root, "b")).start().startLog.contains("Failed to Hook into Vault!"));
    }

    @Test
    void unknownSavedRankAndPrestigeFallBackToFirstRankAndNoPrestige() throws Exception {
        TestServer server = new TestServer(root, "Vault");
        File save = new File(server.folder, "saves/" + server.uuid("Steve") + ".yml");
        FileConfiguration saved = new YamlConfiguration();
        // Names that match no configured rank or prestige.
        saved.set("rank.rankName", "gone");
        saved.set("prestige.prestigeName", "gone");
        saved.save(save);

        server.start();
        assertEquals("a", server.user("Steve").getRank().getRankName());
        assertTrue(PrestigeUtil.isDefault(server.user("Steve").getPrestige()));
    }

    @Test
    void missingConfigAndMessageKeysAreFilledAndWritten() throws Exception {
        // Setting a key to null removes it before the start.
        TestServer server = new TestServer(root, "Vault")
                .set("config.yml", "ranks.b.commands", null)
                .set("config.yml", "prestiges.p1.reset-to-rank", null)
                .set("messages.yml", "invalid-rank", null)
                .start();

        FileConfiguration config = YamlConfiguration.loadConfiguration(new File(server.folder, "config.yml"));
        assertEquals(Collections.singletonList("give {player} stone 1"), config.getStringList("ranks.b.commands"));
        // A list that was not removed keeps its configured value.
        assertEquals(Arrays.asList("give {player} iron_ingot 1"), config.getStringList("ranks.c.commands"));
        assertEquals("a", config.getString("prestiges.p1.reset-to-rank"));
        FileConfiguration messages = YamlConfiguration.loadConfiguration(new File(server.folder, "messages.yml"));
        // The removed message comes back with its default.
        assertEquals("%prefix% \u00a7cInvalid Rank.", messages.getString("invalid-rank"));
    }
}
