/*
 * Checks chat and joining. Chat lines start with the prestige prefix, when there is one, and the
 * rank prefix, unless prefix-chat is off. A player who joins gets the first rank and no prestige.
 */
package net.ralsazo.prisonranks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import net.ralsazo.prisonranks.utils.PrestigeUtil;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChatJoinTest {

    @TempDir
    File root;

    @Test
    void chatStartsWithThePrestigeAndRankPrefixes() throws Exception {
        TestServer server = new TestServer(root, "Vault").start();
        server.run("join Steve");
        assertEquals("[A] <Steve> hi\n", server.run("chat Steve hi"));
        server.run("prisonranks setprestige Steve p1");
        // The prestige prefix goes before the rank prefix.
        assertEquals("[P1] [A] <Steve> hi\n", server.run("chat Steve hi"));

        // A separate folder keeps this server's config apart from the first server's.
        TestServer plain = new TestServer(new File(root, "other"), "Vault").set("config.yml", "prefix-chat", false).start();
        assertEquals("<Steve> hi\n", plain.run("chat Steve hi"));
    }

    @Test
    void joiningGivesTheFirstRankAndNoPrestige() throws Exception {
        TestServer server = new TestServer(root, "Vault").start();
        server.run("join Steve");
        assertEquals("a", server.user("Steve").getRank().getRankName());
        assertTrue(PrestigeUtil.isDefault(server.user("Steve").getPrestige()));
    }
}
