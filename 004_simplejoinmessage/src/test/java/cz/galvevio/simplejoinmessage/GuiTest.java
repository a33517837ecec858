/*
 * Reruns part 001's tests against this part's 27-slot menu by moving the inherited slot fields,
 * and replaces the menu test with one that checks every named slot.
 */
package cz.galvevio.simplejoinmessage;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Part 001's jobs through this part's 27-slot menu, which the part's jar holds in place of part 001's. */
class GuiTest extends SimpleJoinMessageTest {

    /**
     * JUnit builds a new instance for each test, so these slots are in place before each test
     * runs.
     */
    GuiTest() {
        firstJoinSlot = 11;
        joinSlot = 13;
        leaveSlot = 15;
        serverNameSlot = 17;
        titleSlot = 25;
        reloadSlot = 26;
    }

    @Test
    @Override
    void sjmOpensTheMenuForPlayersOnly() {
        // The stub prints only slots with a visible name, so these six lines are the whole menu.
        assertEquals(List.of("Steve <- inventory §9SimpleJoinMessage (27 slots)",
                "Steve <- slot 11: §eSet First Join Message",
                "Steve <- slot 13: §eSet Join Message",
                "Steve <- slot 15: §eSet Leave Message",
                "Steve <- slot 17: §eServer Name",
                "Steve <- slot 25: §eTitle Editing",
                "Steve <- slot 26: §eReload Config"), server.run("chat Steve /sjm"));
        assertEquals(List.of("Console <- §cOnly players can open the SimpleJoinMessage menu."), server.run("sjm"));
    }
}
