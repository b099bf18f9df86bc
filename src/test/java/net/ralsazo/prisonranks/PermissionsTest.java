/*
 * Checks how permission nodes follow ranks and prestiges through each supported permissions
 * plugin, and how auto picks among the plugins present. A missing or unknown plugin, or one that
 * cannot edit an offline player, still lets the rank change go through, with the error logged.
 */
package net.ralsazo.prisonranks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

class PermissionsTest {

    @TempDir
    File root;

    /**
     * Builds an unstarted server with the named plugins present, give-permissions on and the
     * chosen permissions plugin; its folder comes from the root field as it is at call time.
     */
    private TestServer server(String permissionsPlugin, String... present) throws Exception {
        return new TestServer(root, present).set("config.yml", "give-permissions", true)
                .set("config.yml", "permissions-plugin", permissionsPlugin);
    }

    @ParameterizedTest
    @ValueSource(strings = {"Vault", "PermissionsEX", "UltraPermissions", "LuckPerms", "GroupManager"})
    void nodesFollowJoinRankupSetrankAndPrestige(String plugin) throws Exception {
        TestServer server = server(plugin, "Vault", plugin).start();
        server.run("join Steve");
        assertEquals("Steve has [prisonranks.rank.a]\n", server.run("perms Steve"));
        server.run("eco give Steve 100000");
        server.run("as Steve rankup");
        // Ranking up adds the new node and keeps the old one, so nodes pile up along the way.
        assertEquals("Steve has [prisonranks.rank.a, prisonranks.rank.b]\n", server.run("perms Steve"));
        server.run("prisonranks setrank Steve d");
        // Setting a rank takes away the node of the rank it replaces, here b, but not the earlier
        // a.
        assertEquals("Steve has [prisonranks.rank.a, prisonranks.rank.d]\n", server.run("perms Steve"));
        server.run("as Steve prestige");
        // Prestiging resets Steve to a, whose node he already has, and adds the prestige node.
        assertEquals("Steve has [prisonranks.prestige.p1, prisonranks.rank.a, prisonranks.rank.d]\n", server.run("perms Steve"));
    }

    /**
     * Auto takes the first present plugin in the order PermissionsEX, UltraPermissions, LuckPerms,
     * Vault; with only GroupManager present, auto finds none, as the next test shows.
     */
    @ParameterizedTest
    @CsvSource({"'PermissionsEX,UltraPermissions,LuckPerms,Vault', PermissionsExHook",
        "'UltraPermissions,LuckPerms,Vault', UltraPermissionsHook", "'LuckPerms,Vault', LuckPermsHook", "Vault, VaultPermissionsHook"})
    void autoTakesTheFirstPresentPlugin(String present, String hook) throws Exception {
        TestServer server = server("auto", present.split(",")).start();
        assertEquals(hook, server.main.getPermissions().getPermissionsPlugin().getClass().getSimpleName());
    }

    @Test
    void withoutAPermissionsPluginThePluginRunsOnWithoutNodes() throws Exception {
        TestServer unknown = server("nonsense", "Vault").start();
        assertTrue(unknown.startLog.contains("Failed to load permissions plugin."));
        unknown.player("Steve", 1000, "a", null);
        String out = unknown.run("as Steve rankup");
        // The rank-up goes through without an internal error even though no node can be given.
        assertTrue(out.contains("You ranked up to B!") && !out.contains("internal error"), out);
        assertEquals("Steve has []\n", unknown.run("perms Steve"));

        // A new root makes the helper build the second server in a folder of its own.
        root = new File(root, "other");
        TestServer none = server("auto", "GroupManager").start();
        assertTrue(none.startLog.contains("Failed to load permissions plugin."));
        none.run("join Steve");
        assertEquals("Steve has []\n", none.run("perms Steve"));
    }

    @Test
    void vaultReportsAnOfflinePlayerAndTheRankStillChanges() throws Exception {
        TestServer server = server("Vault", "Vault").set("config.yml", "send-plugin-information", true).start();
        String out = server.run("prisonranks setrank Alex c");
        // Vault cannot edit an offline player, so the exception is reported, yet the rank is still
        // set and no node is added.
        assertTrue(out.contains("PermissionException: Vault does not support editing permissions of an offline player."), out);
        assertTrue(out.contains("Set Alex's rank to C"), out);
        assertEquals("c", server.user("Alex").getRank().getRankName());
        assertEquals("Alex has []\n", server.run("perms Alex"));
    }

    @Test
    void luckPermsChangesTheNodesOfAnOfflinePlayer() throws Exception {
        TestServer server = server("LuckPerms", "Vault", "LuckPerms").start();
        server.run("prisonranks setrank Alex c");
        // LuckPerms can edit an offline player, so the second setrank removes c's node and leaves
        // only d.
        assertEquals("[Console] [PrisonRanks] Set Alex's rank to D\n", server.run("prisonranks setrank Alex d"));
        assertEquals("Alex has [prisonranks.rank.d]\n", server.run("perms Alex"));
    }
}
