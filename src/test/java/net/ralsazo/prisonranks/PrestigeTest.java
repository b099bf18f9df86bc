/*
 * Checks /prestige and /prestiges. A prestige at the last rank charges its price, runs its
 * commands and moves the player up. It then resets the rank to the configured rank, or to the
 * first one. Each refusal answers with its own message and keeps the money.
 */
package net.ralsazo.prisonranks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PrestigeTest {

    @TempDir
    File root;

    @Test
    void prestigeAtTheLastRankChargesMovesUpAndResetsTheRank() throws Exception {
        // 12000 less the 10000 for p1 leaves 2000; the configured commands go to the console, and
        // the unknown-command lines show they ran.
        TestServer server = new TestServer(root, "Vault").start().player("Steve", 12000, "d", null);

        String out = server.run("as Steve prestige");
        assertTrue(out.contains("[Steve] [PrisonRanks] You prestiged to P1!"), out);
        assertTrue(out.contains("Unknown command: say Steve prestiged to P1"), out);
        assertTrue(out.contains("Unknown command: give Steve diamond 1"), out);
        assertEquals("Steve has 2000.0\n", server.run("balance Steve"));
        assertEquals("p1", server.user("Steve").getPrestige().getPrestigeName());
        assertEquals("a", server.user("Steve").getRank().getRankName());
    }

    @Test
    void prestigesListsFromNoPrestigeToEachPrestige() throws Exception {
        TestServer server = new TestServer(root, "Vault").start();
        server.run("join Steve");

        // The list starts from None, the no-prestige state.
        assertEquals("[Steve] -----[Prestiges]-----\n[Steve] None -> P1: $10000\n[Steve] P1 -> P2: $25000\n"
                + "[Steve] -----[Prestiges]-----\n", server.run("as Steve prestiges"));
    }

    @Test
    void rankAfterPrestigeFollowsResetToRankAndResetOnPrestige() throws Exception {
        // p1 sends the rank back to b; p2 names a rank that does not exist, which falls back to
        // the first rank, a.
        TestServer server = new TestServer(root, "Vault").set("config.yml", "prestiges.p1.reset-to-rank", "b")
                .set("config.yml", "prestiges.p2.reset-to-rank", "gone").start();
        server.player("Steve", 100000, "d", null).run("as Steve prestige");
        assertEquals("b", server.user("Steve").getRank().getRankName());
        server.run("prisonranks setrank Steve d");
        server.run("as Steve prestige");
        assertEquals("a", server.user("Steve").getRank().getRankName());

        // With reset-on-prestige off the rank stays d.
        TestServer noReset = new TestServer(new File(root, "other"), "Vault")
                .set("config.yml", "reset-on-prestige", false).start().player("Steve", 10000, "d", null);
        noReset.run("as Steve prestige");
        assertEquals("d", noReset.user("Steve").getRank().getRankName());
        assertEquals("p1", noReset.user("Steve").getPrestige().getPrestigeName());
    }

    @Test
    void prestigeRefusalsAnswerOnTheirPaths() throws Exception {
        TestServer server = new TestServer(root, "Vault").start().player("Steve", 10000, "c", null);
        // Refusals in turn: not at the last rank, 9999 against a price of 10000, and already at
        // p2; Sam's 100000 stays untouched.
        assertTrue(server.run("as Steve prestige").contains("You must be at the last rank to prestige."));
        server.player("Alex", 9999, "d", null);
        assertTrue(server.run("as Alex prestige").contains("You cannot afford that."));
        server.player("Sam", 100000, "d", "p2");
        assertTrue(server.run("as Sam prestige").contains("You are at the last prestige."));
        assertEquals("Sam has 100000.0\n", server.run("balance Sam"));
        assertEquals("c", server.user("Steve").getRank().getRankName());

        // This server has no Vault, so there is no economy to charge.
        TestServer noEconomy = new TestServer(new File(root, "other")).start();
        noEconomy.run("join Steve");
        assertTrue(noEconomy.run("as Steve prestige").contains("There is no economy on this server."));
    }
}
