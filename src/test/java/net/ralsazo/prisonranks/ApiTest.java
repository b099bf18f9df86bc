/*
 * Uses the plugin the way another plugin would, through the PrisonRanks singleton and Bukkit
 * events. It reads ranks, prestiges and users, creates a user on lookup and restores a lost
 * permission node. It also checks each field of the rank-up and prestige events. Start-up
 * exceptions must reach a status report only when send-plugin-information is on.
 */
package net.ralsazo.prisonranks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.milkbowl.vault.permission.Permission;
import net.ralsazo.prisonranks.api.PlayerPrestigeEvent;
import net.ralsazo.prisonranks.api.PlayerRankupEvent;
import net.ralsazo.prisonranks.api.PrisonRanks;
import net.ralsazo.prisonranks.objects.User;
import net.ralsazo.prisonranks.utils.PrestigeUtil;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ApiTest {

    @TempDir
    File root;

    /**
     * Plays another plugin's listener.
     */
    public static class EventListener implements Listener {
        /**
         * Events kept in the order they arrive, so index 0 is the first purchase.
         */
        final List<Object> events = new ArrayList<>();

        @EventHandler
        public void onRankup(PlayerRankupEvent event) {
            events.add(event);
        }

        @EventHandler
        public void onPrestige(PlayerPrestigeEvent event) {
            events.add(event);
        }
    }

    @Test
    void anotherPluginReadsUsersRanksAndPrestigesAndGivesMissingNodes() throws Exception {
        TestServer server = new TestServer(root, "Vault").set("config.yml", "give-permissions", true).start();
        server.run("join Steve");
        PrisonRanks api = PrisonRanks.getInstance();
        // Four ranks, a to d, and two prestiges, p1 and p2; the no-prestige state is not counted
        // among them.
        assertEquals(4, api.getRanks().size());
        assertEquals(2, api.getPrestiges().size());
        assertTrue(api.getUsers().contains(server.user("Steve")));

        // An unknown ID gets a new user at the first rank with no prestige, and a second lookup
        // returns that same object, not a new one.
        UUID unknown = UUID.randomUUID();
        User created = api.getUserByID(unknown);
        assertEquals("a", created.getRank().getRankName());
        assertTrue(PrestigeUtil.isDefault(created.getPrestige()));
        assertSame(created, api.getUserByID(unknown));

        Player steve = Bukkit.getPlayer(server.uuid("Steve"));
        // Takes the node away through Vault's permission service directly, so
        // updatePlayerPermissions must notice the gap and give the node back.
        Bukkit.getServer().getServicesManager().getRegistration(Permission.class).getProvider().playerRemove(steve, "prisonranks.rank.a");
        api.updatePlayerPermissions(steve);
        assertTrue(steve.hasPermission("prisonranks.rank.a"));
    }

    @Test
    void rankupAndPrestigeEventsReachOtherPlugins() throws Exception {
        // Steve has 20000 at rank c: the rank-up to d costs 5000 and the prestige then costs
        // 10000, so both purchases go through.
        TestServer server = new TestServer(root, "Vault").start().player("Steve", 20000, "c", null);
        EventListener listener = new EventListener();
        Bukkit.getPluginManager().registerEvents(listener, server.main);
        server.run("as Steve rankup");
        server.run("as Steve prestige");

        PlayerRankupEvent rankup = (PlayerRankupEvent) listener.events.get(0);
        assertSame(server.user("Steve"), rankup.getUser());
        assertEquals("c", rankup.getFromRank().getRankName());
        assertEquals("d", rankup.getToRank().getRankName());
        assertEquals(5000, rankup.getPrice());
        // The message carries the section-sign colour codes exactly as sent to the player.
        assertEquals("\u00a78[\u00a7bPrisonRanks\u00a78] \u00a7aYou ranked up to \u00a7eD\u00a7a!", rankup.getPlayerMessage());
        // Commands and permissions are those configured for the new rank, with {0} and {1} still
        // unfilled.
        assertEquals(Collections.singletonList("say {0} ranked up to {1}"), rankup.getCommands());
        assertEquals(Collections.singletonList("prisonranks.rank.d"), rankup.getPermissions());

        PlayerPrestigeEvent prestige = (PlayerPrestigeEvent) listener.events.get(1);
        assertTrue(PrestigeUtil.isDefault(prestige.getFromPrestige()));
        assertEquals("p1", prestige.getToPrestige().getPrestigeName());
        assertEquals(10000, prestige.getPrice());
        assertTrue(prestige.getPlayerMessage().endsWith("You prestiged to \u00a76P1\u00a7a!"));
        assertEquals(Arrays.asList("say {0} prestiged to {1}"), prestige.getCommands());
        // Prestiges reset the rank by default.
        assertTrue(prestige.getResetRank());
        assertEquals(Collections.singletonList("prisonranks.prestige.p1"), prestige.getPermissions());
        // Exactly one event per purchase.
        assertEquals(2, listener.events.size());
    }

    @Test
    void reportedExceptionsAreSentOnlyWithSendPluginInformation() throws Exception {
        // An unknown permissions plugin with give-permissions on fails at start; with reporting
        // on, both the status report and the exception's stack trace reach the log.
        TestServer on = new TestServer(root, "Vault").set("config.yml", "give-permissions", true)
                .set("config.yml", "permissions-plugin", "nonsense").set("config.yml", "send-plugin-information", true).start();
        assertTrue(on.startLog.contains("[Server] INFO: Status report: Prison Ranks - Server: 127.0.0.1:25565 ("), on.startLog);
        assertTrue(on.startLog.contains("java.lang.NullPointerException: Invalid permissions plugin: nonsense\n\tat "), on.startLog);

        // With reporting off the failure is still logged, but no status report appears.
        TestServer off = new TestServer(root, "Vault").set("config.yml", "send-plugin-information", false).start();
        assertTrue(off.startLog.contains("Failed to load permissions plugin."));
        assertFalse(off.startLog.contains("Status report"));
    }
}
