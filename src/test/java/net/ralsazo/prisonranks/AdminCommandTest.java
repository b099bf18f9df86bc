/*
 * Drives the /prisonranks admin command on a test server, from the console and from a player. It
 * sets and resets ranks and prestiges and reloads the two configuration files. Bad arguments get
 * the help text or an error, and a player without permission is refused until opped.
 */
package net.ralsazo.prisonranks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import net.ralsazo.prisonranks.utils.PrestigeUtil;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AdminCommandTest {

    /**
     * Help text printed for the bare command and for any unknown subcommand; each line carries the
     * [Console] tag of the sender it went to.
     */
    private static final String HELP = "[Console] -----[Prison Ranks]-----\n"
            + "[Console] /prisonranks reload - Reloads the configuration files\n"
            + "[Console] /prisonranks setprestige <Player> <Prestige | Reset> - Set or reset a player's prestige\n"
            + "[Console] /prisonranks setrank <Player> <Rank | Reset> - Set or reset a player's rank\n"
            + "[Console] -----[Prison Ranks]-----\n";

    @TempDir
    File root;

    @Test
    void adminSetsRanksAndPrestigesAndReloads() throws Exception {
        TestServer server = new TestServer(root, "Vault").start();
        server.run("join Steve");
        assertEquals(HELP, server.run("prisonranks"));
        // The rank name is given in lower case but shown as C, its display form.
        assertEquals("[Console] [PrisonRanks] Set Steve's rank to C\n", server.run("prisonranks setrank Steve c"));
        assertEquals("[Console] [PrisonRanks] Set Steve's prestige to P1\n", server.run("prisonranks setprestige Steve p1"));

        // After the reload prices come from the edited file: Steve holds p1, so B costs 1234 times
        // 1.5, which is 1851, the same rise RankupTest shows when 1000 becomes 1500.
        server.set("config.yml", "ranks.b.price", 1234).set("messages.yml", "ranks-list.header", "Ranks");
        assertEquals("[Console] [PrisonRanks] Reloaded the configuration files.\n", server.run("prisonranks reload"));
        assertTrue(server.run("as Steve ranks").startsWith("[Steve] Ranks\n[Steve] A -> B: $1851\n"));
        // A reload keeps the rank and prestige the player already held.
        assertEquals("c", server.user("Steve").getRank().getRankName());
        assertEquals("p1", server.user("Steve").getPrestige().getPrestigeName());
    }

    @Test
    void resetGivesTheFirstRankAndNoPrestige() throws Exception {
        TestServer server = new TestServer(root, "Vault").start().player("Steve", 0, "c", "p2");
        // Reset is matched in any letter case; it gives the first rank, A, and for prestiges the
        // default, shown as None.
        assertEquals("[Console] [PrisonRanks] Set Steve's rank to A\n", server.run("prisonranks setrank Steve RESET"));
        assertEquals("[Console] [PrisonRanks] Set Steve's prestige to None\n", server.run("prisonranks setprestige Steve reset"));
        assertEquals("a", server.user("Steve").getRank().getRankName());
        assertTrue(PrestigeUtil.isDefault(server.user("Steve").getPrestige()));
    }

    @Test
    void badArgumentsAndMissingPermissionAreAnswered() throws Exception {
        TestServer server = new TestServer(root, "Vault").start().player("Steve", 0, "c", "p1");
        assertEquals(HELP, server.run("prisonranks nonsense"));
        // A missing or unknown name gives the same error, and with no player named at all the
        // player error comes instead.
        assertEquals("[Console] [PrisonRanks] Invalid Rank.\n", server.run("prisonranks setrank Steve"));
        assertEquals("[Console] [PrisonRanks] Invalid Rank.\n", server.run("prisonranks setrank Steve z"));
        assertEquals("[Console] [PrisonRanks] Invalid Prestige.\n", server.run("prisonranks setprestige Steve"));
        assertEquals("[Console] [PrisonRanks] Invalid Prestige.\n", server.run("prisonranks setprestige Steve z"));
        assertEquals("[Console] [PrisonRanks] Invalid Player.\n", server.run("prisonranks setrank"));
        assertEquals("[Console] [PrisonRanks] Invalid Player.\n", server.run("prisonranks setprestige"));
        // None of the refused commands changed Steve's rank or prestige.
        assertEquals("c", server.user("Steve").getRank().getRankName());
        assertEquals("p1", server.user("Steve").getPrestige().getPrestigeName());

        // Run by Steve himself, the command needs a permission, which becoming an operator
        // supplies.
        assertEquals("[Steve] [PrisonRanks] You do not have permission.\n", server.run("as Steve prisonranks setrank Steve d"));
        server.run("op Steve");
        assertEquals("[Steve] [PrisonRanks] Set Steve's rank to D\n", server.run("as Steve prisonranks setrank Steve d"));
    }
}
