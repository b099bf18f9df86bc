/*
 * Checks the placeholders this plugin offers to PlaceholderAPI and MVdWPlaceholderAPI. With
 * replace-with-placeholderapi on they fill rank-up messages, and when both plugins are present
 * only one form is filled. Each placeholder family is checked for a player at b with p1, at the
 * top rank and prestige, and with no record yet.
 */
package net.ralsazo.prisonranks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlaceholdersTest {

    @TempDir
    File root;

    /**
     * Starts Steve at rank a with 1000, swaps in the rank-up message and reloads, then buys B for
     * 1000 and returns what the rank-up printed.
     */
    private String rankupMessage(String plugins, String message) throws Exception {
        TestServer server = new TestServer(root, plugins.split(",")).set("config.yml", "replace-with-placeholderapi", true).start();
        server.player("Steve", 1000, "a", null);
        server.set("messages.yml", "rankup.message", message).run("prisonranks reload");
        return server.run("as Steve rankup");
    }

    @Test
    void placeholderApiFillsARankupMessage() throws Exception {
        // {0} is the new rank's display name, B, and the placeholders are read after the change:
        // B's prefix, and 2500, the price from B to C.
        assertTrue(rankupMessage("Vault,PlaceholderAPI", "{0} %pr_rank_prefix% next %pr_nextrank_price%")
                .contains("[Steve] B [B] next 2500\n"));
    }

    @Test
    void mvdwPlaceholderApiFillsARankupMessageAndGoesFirst() throws Exception {
        assertTrue(rankupMessage("Vault,MVdWPlaceholderAPI", "{0} {pr_rank_prefix} next {pr_nextrank_price}")
                .contains("[Steve] B [B] next 2500\n"));
        // With both plugins present only the braced MVdW form is filled; the percent form stays as
        // written.
        assertTrue(rankupMessage("Vault,MVdWPlaceholderAPI,PlaceholderAPI", "{pr_rank_prefix} %pr_rank_prefix%")
                .contains("[Steve] [B] %pr_rank_prefix%\n"));
    }

    @Test
    void messagesKeepPlaceholdersWhenReplacingIsOff() throws Exception {
        // replace-with-placeholderapi is left at its default here, so the placeholder stays as
        // written.
        TestServer server = new TestServer(root, "Vault", "PlaceholderAPI")
                .set("messages.yml", "rankup.message", "%pr_rank_prefix%").start();
        server.player("Steve", 1000, "a", null);
        assertTrue(server.run("as Steve rankup").contains("[Steve] %pr_rank_prefix%\n"));
    }

    @Test
    void placeholderApiFamilies() throws Exception {
        TestServer server = new TestServer(root, "Vault", "PlaceholderAPI");
        // Another plugin fills placeholders when a player joins, before this plugin has their
        // record.
        String[] onJoin = new String[1];
        server.server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void fill(PlayerJoinEvent event) {
                onJoin[0] = me.clip.placeholderapi.PlaceholderAPI.setPlaceholders(event.getPlayer(),
                        "%pr_rank_prefix%|%pr_prestige_prefix%|%pr_prestige_price%|%pr_c_price%");
            }
        }, null);
        server.start().player("Steve", 0, "b", "p1");
        // With no record yet, every value comes from the first rank and no prestige, so C's price
        // is its plain 2500.
        assertEquals("&7[A]|\u00a77None|0|2500", onJoin[0]);
        String text = "%pr_rank_prefix%|%pr_prestige_prefix%|%pr_prestige_price%|%pr_nextrank_price%|%pr_nextprestige_price%"
                + "|%pr_c_price%|%pr_c_prefix%|%pr_p2_price%|%pr_p2_prefix%|%pr_zz_price%|%pr_zz_prefix%|%pr_what%";
        // At b with p1 rank prices rise by half, so the price to reach C is 3750; an unknown name
        // gives an empty string and an unknown placeholder gives NULL.
        assertEquals("&a[B]|&6[P1]|10000|3750|25000|3750|&b[C]|25000|&c[P2]|||NULL",
                me.clip.placeholderapi.PlaceholderAPI.setPlaceholders(Bukkit.getOfflinePlayer("Steve"), text));

        server.run("prisonranks setrank Steve d");
        server.run("prisonranks setprestige Steve p2");
        // Past the last rank or prestige, the next-price placeholders become text.
        assertEquals("Max rank|Max prestige", me.clip.placeholderapi.PlaceholderAPI.setPlaceholders(
                Bukkit.getOfflinePlayer("Steve"), "%pr_nextrank_price%|%pr_nextprestige_price%"));
    }

    @Test
    void mvdwPlaceholderFamilies() throws Exception {
        TestServer server = new TestServer(root, "Vault", "MVdWPlaceholderAPI").start().player("Steve", 0, "b", "p1");
        String text = "{pr_rank_prefix}|{pr_rank_price}|{pr_prestige_prefix}|{pr_prestige_price}|{pr_nextrank_price}"
                + "|{pr_nextprestige_price}|{c_price}|{c_prefix}|{p2_price}|{p2_prefix}|{zz_price}";
        // The MVdW prices here show no prestige rise, 2500 rather than 3750; the short {c_...}
        // forms add a dollar sign, and an unknown name is left as written.
        assertEquals("&a[B]|1000|&6[P1]|10000|2500|25000|$2500|&b[C]|$25000|&c[P2]|{zz_price}",
                be.maximvdw.placeholderapi.PlaceholderAPI.replacePlaceholders(Bukkit.getOfflinePlayer("Steve"), text));
        // Alex has no record, so the first rank and no prestige are used.
        assertEquals("&7[A]|0|\u00a77None|0", be.maximvdw.placeholderapi.PlaceholderAPI.replacePlaceholders(Bukkit.getOfflinePlayer("Alex"),
                "{pr_rank_prefix}|{pr_rank_price}|{pr_prestige_prefix}|{pr_prestige_price}"));

        server.run("prisonranks setrank Steve d");
        server.run("prisonranks setprestige Steve p2");
        assertEquals("Max rank|Max prestige", be.maximvdw.placeholderapi.PlaceholderAPI.replacePlaceholders(
                Bukkit.getOfflinePlayer("Steve"), "{pr_nextrank_price}|{pr_nextprestige_price}"));
    }
}
