/*
 * Runs the plugin on the stub Server, whose run call takes one console line and returns only the
 * lines printed during it, so each assertion compares exact output. Before each test a fresh
 * server in a temporary folder loads the plugin from the test class path and Steve joins. Menu
 * edits open the menu by chat, click a slot and then type the value. Calling start() again in the
 * same folder checks that the edit reached config.yml.
 */
package cz.galvevio.simplejoinmessage;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Part 001 on the stand-in server; part 004's GuiTest runs the same jobs through its own menu's slots. */
class SimpleJoinMessageTest {
    /**
     * These are protected and not final so that a subclass constructor can move them to another
     * menu layout. The defaults are positions in the 54-slot menu.
     */
    protected int firstJoinSlot = 21;
    protected int joinSlot = 22;
    protected int leaveSlot = 23;
    protected int serverNameSlot = 30;
    protected int titleSlot = 31;
    protected int reloadSlot = 32;

    @TempDir
    File folder;
    Server server;

    @BeforeEach
    void start() throws Exception {
        // A new Server unregisters every listener and makes itself Bukkit's server, so nothing
        // carries over except the files in the folder.
        server = new Server(folder);
        server.load(getClass().getClassLoader());
        server.run("join Steve");
    }

    @Test
    void joinAndLeaveMessagesCountTheOnlinePlayers() {
        server.run("join Alex");
        server.run("quit Steve");
        // Trace: Alex and Steve are online when Steve rejoins, so the count is 2. The limit of 20
        // is fixed by the stub. Steve has joined before, so this is the plain join message.
        assertEquals(List.of("[Broadcast] §a+ §7Steve §8(2/20)"), server.run("join Steve"));
        // The stub fires the quit event while Alex is still listed, so a count of 1 shows that the
        // plugin leaves out the player who is leaving.
        assertEquals(List.of("[Broadcast] §c- §7Alex §8(1/20)"), server.run("quit Alex"));
    }

    @Test
    void firstJoinSendsTheTitleAndTheFirstJoinMessage() {
        // Alex is not yet in the server's joinedBefore set, so this is a first join. The title
        // prints during the event, and the broadcast prints after it.
        assertEquals(List.of("Alex <- title §6Welcome, Alex! / §7to §bMy Server (fade-in 10, stay 70, fade-out 20)",
                "[Broadcast] §dAlex §ejoined for the first time! §7(2/20)"), server.run("join Alex"));
    }

    @Test
    void sjmOpensTheMenuForPlayersOnly() {
        List<String> menu = server.run("chat Steve /sjm");
        assertEquals("Steve <- inventory §eSimpleJoinMessage (54 slots)", menu.get(0));
        // The stub lists only slots whose item has a visible name, so the last line is slot 53,
        // the last of the 54 slots.
        assertEquals("Steve <- slot 53: §eSteve", menu.get(menu.size() - 1));
        // Without "chat", the line is dispatched by the console, which is not a Player.
        assertEquals(List.of("Console <- §cOnly players can open the SimpleJoinMessage menu."), server.run("sjm"));
    }

    @Test
    void titleEditingSetsEachValueByClickTypeAndSavesIt() throws Exception {
        // Each row holds the click type, the word in the prompt, and the value typed next.
        String[][] edits = {{"LEFT", "title", "&6Hi %player%"}, {"RIGHT", "subtitle", "&7on %server_name%"},
                {"MIDDLE", "fadein", "5"}, {"SHIFT_LEFT", "stay", "50"}, {"SHIFT_RIGHT", "fadeout", "15"}};
        for (String[] edit : edits) {
            server.run("chat Steve /sjm");
            assertEquals(List.of("Steve <- inventory closed", "Steve <- §eSimpleJoinMessage §aEnter new " + edit[1] + "!"),
                    server.run("click Steve " + titleSlot + " " + edit[0]));
            // One line means the plugin cancelled the chat event, so the stub did not print it as
            // chat.
            assertEquals(1, server.run("chat Steve " + edit[2]).size(), "only the confirmation, not the chat line");
        }
        // The second pass runs on the server that the first pass restarted, where Bob's join is a
        // first join that reads the saved values.
        for (String name : List.of("Alex", "Bob")) {
            assertEquals(name + " <- title §6Hi " + name + " / §7on §bMy Server (fade-in 5, stay 50, fade-out 15)",
                    server.run("join " + name).get(0));
            start(); // a new server in the same folder reads the saved config.yml
        }
    }

    @Test
    void aDurationThatIsNotANumberIsRefusedAndTheNextChatLineIsChatAgain() {
        server.run("chat Steve /sjm");
        server.run("click Steve " + titleSlot + " MIDDLE");
        // A MIDDLE click asks for fade-in, which must be a number.
        assertEquals(List.of("Steve <- §eSimpleJoinMessage §cThat is not a number!"), server.run("chat Steve ten"));
        // After the refusal, no edit is pending, so plain text prints as chat again.
        assertEquals(List.of("<Steve> hello"), server.run("chat Steve hello"));
    }

    @Test
    void menuItemsSetTheServerNameAndMessagesAndSaveThem() throws Exception {
        edit(serverNameSlot, "&cNew Server", "Server name");
        edit(firstJoinSlot, "&d%player% is new", "First join message");
        edit(joinSlot, "&aHi %player%", "Join message");
        edit(leaveSlot, "&cBye %player%", "Leave message");
        for (String name : List.of("Alex", "Bob")) {
            // Each name's first join shows the title with the new server name and the first-join
            // message. The quit and rejoin then show the leave and join messages.
            assertEquals(List.of(name + " <- title §6Welcome, " + name + "! / §7to §cNew Server (fade-in 10, stay 70, fade-out 20)",
                    "[Broadcast] §d" + name + " is new"), server.run("join " + name));
            assertEquals(List.of("[Broadcast] §cBye " + name), server.run("quit " + name));
            assertEquals(List.of("[Broadcast] §aHi " + name), server.run("join " + name));
            start(); // a new server in the same folder reads the saved config.yml
        }
    }

    @Test
    void reloadConfigReadsTheFileAgain() throws Exception {
        // Server.load gives the plugin the data folder plugins/NAME under the server folder.
        Path config = folder.toPath().resolve("plugins/SimpleJoinMessage/config.yml");
        // The file is changed behind the plugin's back, so only the reload button can bring the
        // new name into the loaded config.
        Files.writeString(config, Files.readString(config).replace("My Server", "Edited Server"));
        server.run("chat Steve /sjm");
        assertEquals(List.of("Steve <- inventory closed", "Steve <- §eSimpleJoinMessage §aConfig reloaded!"),
                server.run("click Steve " + reloadSlot));
        // The loaded value keeps its & codes, and they become § codes only when the text is sent.
        assertEquals("&bEdited Server", SimpleJoinMessage.getInstance().getConfig().getString("server-name"));
        assertEquals("Alex <- title §6Welcome, Alex! / §7to §bEdited Server (fade-in 10, stay 70, fade-out 20)",
                server.run("join Alex").get(0));
    }

    /**
     * Opens the menu, left-clicks the slot, and types the value. Only the confirmation that names
     * the field may print.
     */
    private void edit(int slot, String value, String what) {
        server.run("chat Steve /sjm");
        server.run("click Steve " + slot);
        assertEquals(List.of("Steve <- §eSimpleJoinMessage §a" + what + " has been set!"), server.run("chat Steve " + value));
    }
}
