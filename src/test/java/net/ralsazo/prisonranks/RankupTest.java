/*
 * Checks /rankup and /ranks. A rank-up charges the price, runs the rank's commands and moves the
 * player up. Prices rise with each prestige only while reset-on-prestige is on. Refusals leave
 * rank and money as they were.
 */
package net.ralsazo.prisonranks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RankupTest {

    @TempDir
    File root;

    @Test
    void rankupChargesMovesUpAndRunsCommands() throws Exception {
        TestServer server = new TestServer(root, "Vault").start();
        server.run("join Steve");
        // 5000 less the 1000 for B leaves 4000.
        server.run("eco give Steve 5000");

        String out = server.run("as Steve rankup");
        assertTrue(out.contains("[Steve] [PrisonRanks] You ranked up to B!"), out);
        assertTrue(out.contains("Unknown command: say Steve ranked up to B"), out);
        assertTrue(out.contains("Unknown command: give Steve stone 1"), out);
        assertEquals("Steve has 4000.0\n", server.run("balance Steve"));
        assertEquals("b", server.user("Steve").getRank().getRankName());
    }

    @Test
    void ranksListsEachStepWithThisPlayersPrice() throws Exception {
        TestServer server = new TestServer(root, "Vault").start().player("Steve", 0, "a", null);

        // Prices appear as configured, since Steve has no prestige.
        assertEquals("[Steve] -----[Ranks]-----\n[Steve] A -> B: $1000\n[Steve] B -> C: $2500\n"
                + "[Steve] C -> D: $5000\n[Steve] -----[Ranks]-----\n", server.run("as Steve ranks"));
    }

    @Test
    void rankPricesRiseWithEachPrestigeOnlyWhenRanksResetOnPrestige() throws Exception {
        // At p1, A to B costs 1000 times 1.5, so 1500: 1499 is refused, and one more buys it and
        // leaves exactly 0.
        TestServer server = new TestServer(root, "Vault").start().player("Steve", 1499, "a", "p1");
        assertTrue(server.run("as Steve ranks").contains("A -> B: $1500"));
        assertTrue(server.run("as Steve rankup").contains("You cannot afford that."));
        server.run("eco give Steve 1");
        assertTrue(server.run("as Steve rankup").contains("You ranked up to B!"));
        assertEquals("Steve has 0.0\n", server.run("balance Steve"));
        server.run("prisonranks setprestige Steve p2");
        // At p2 the price doubles: B to C becomes 2500 times 2, so 5000.
        assertTrue(server.run("as Steve ranks").contains("B -> C: $5000"));

        TestServer noReset = new TestServer(new File(root, "other"), "Vault")
                .set("config.yml", "reset-on-prestige", false).start().player("Steve", 0, "a", "p1");
        // With reset-on-prestige off, p1 adds nothing to the price.
        assertTrue(noReset.run("as Steve ranks").contains("A -> B: $1000"));
    }

    @Test
    void rankupRefusalsLeaveRankAndMoney() throws Exception {
        TestServer server = new TestServer(root, "Vault").start().player("Steve", 900, "a", null);
        assertTrue(server.run("as Steve rankup").contains("[Steve] [PrisonRanks] You cannot afford that."));
        assertEquals("a", server.user("Steve").getRank().getRankName());

        server.player("Alex", 100000, "d", null);
        // At the last rank the command points to /prestige and charges nothing.
        assertTrue(server.run("as Alex rankup").contains("You are at the last rank. Use /prestige."));
        assertEquals("Alex has 100000.0\n", server.run("balance Alex"));

        // The console is refused before any user lookup.
        assertEquals("[Console] This command can only be run by a player\n", server.run("rankup"));

        TestServer noEconomy = new TestServer(new File(root, "other")).start();
        noEconomy.run("join Steve");
        // Without Vault there is no economy, and the rank stays a.
        assertTrue(noEconomy.run("as Steve rankup").contains("There is no economy on this server."));
        assertEquals("a", noEconomy.user("Steve").getRank().getRankName());
    }
}
