/*
 * Reruns every test of part 002 through inheritance, using the same setup, and adds tests for /sjm
 * vanish, /sjm reload, and how the command treats permissions and unknown words. Permission checks
 * pass only after "op", because a stub Player's hasPermission is true only for server operators.
 */
package cz.galvevio.simplejoinmessage;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Part 003 on the stand-in server: part 002's jobs, then /sjm vanish and /sjm reload. */
class SJMCommandTest extends SimpleJoinMessageTest {
    /**
     * This is what a player who is not an operator gets for either subcommand.
     */
    private static final String REFUSED = "Steve <- §cYou do not have permission to execute this command.";

    @Test
    void vanishHidesThePlayerAndSilencesTheirLeavingAndJoiningUntilTheyReappear() {
        server.run("join Alex");
        server.run("op Steve");
        // Vanishing sends each online player, Steve too, a leave line with the normal count, and
        // hides Steve from Alex.
        assertEquals(List.of("Steve <- §c- §7Steve §8(2/20) §7on §bMy Server",
                "Alex stops seeing Steve",
                "Alex <- §c- §7Steve §8(2/20) §7on §bMy Server",
                "Steve <- §aYou have vanished."), server.run("chat Steve /sjm vanish"));
        // While Steve is vanished, his real quit and join print nothing, so the plugin must clear
        // both messages, since the stub skips a null broadcast.
        assertEquals(List.of(), server.run("quit Steve"));
        assertEquals(List.of(), server.run("join Steve"));
        // Reappearing undoes the hiding and sends each player a join line.
        assertEquals(List.of("Alex starts seeing Steve",
                "Alex <- §a+ §7Steve §8(2/20) §7on §bMy Server",
                "Steve <- §a+ §7Steve §8(2/20) §7on §bMy Server",
                "Steve <- §aYou have reappeared."), server.run("chat Steve /sjm vanish"));
    }

    @Test
    void aVanishedPlayerStaysHiddenFromPlayersWhoJoinBeforeOrAfterHisReconnect() {
        server.run("op Steve");
        server.run("chat Steve /sjm vanish");
        // Alex is hidden from nothing, but Steve is hidden from Alex as soon as Alex joins.
        assertEquals("Alex stops seeing Steve", server.run("join Alex").get(0));
        server.run("quit Steve");
        server.run("join Bob");
        // Alex still holds Steve's UUID, which the stub derives from the name, so only Bob, who
        // joined while Steve was away, prints a new hide.
        assertEquals(List.of("Bob stops seeing Steve"), server.run("join Steve"));
        server.run("chat Steve /sjm vanish");
    }

    @Test
    void vanishWithoutDisplayMessagesOnlyHides() {
        server.run("join Alex");
        server.run("op Steve");
        // This is read when vanish runs, so only the hiding lines remain.
        plugin.getConfig().set("server.vanish.display_messages", false);
        assertEquals(List.of("Alex stops seeing Steve"), server.run("chat Steve /sjm vanish"));
        assertEquals(List.of("Alex starts seeing Steve"), server.run("chat Steve /sjm vanish"));
    }

    @Test
    void reloadReadsTheEditedConfig() throws Exception {
        Path config = folder.toPath().resolve("plugins/SimpleJoinMessage/config.yml");
        // This rewrites the quoted join prefix in the file so that only a reload can make the
        // change visible.
        Files.writeString(config, Files.readString(config).replace("'&a+ ", "'&aWelcome back, "));
        server.run("op Steve");
        assertEquals(List.of("Steve <- §aSimpleJoinMessage config reloaded successfully."), server.run("chat Steve /sjm reload"));
        server.run("quit Steve");
        // Only Steve is online, so the count is 1.
        assertEquals(List.of("[Broadcast] §aWelcome back, §7Steve §8(1/20) §7on §bMy Server"), server.run("join Steve"));
    }

    @Test
    void vanishAndReloadAreRefusedWithoutPermissionAndVanishFromTheConsole() {
        assertEquals(List.of(REFUSED), server.run("chat Steve /sjm vanish"));
        assertEquals(List.of(REFUSED), server.run("chat Steve /sjm reload"));
        // The console has every permission but is refused because it is not a player.
        assertEquals(List.of("Console <- §cOnly players can execute this command."), server.run("sjm vanish"));
    }

    @Test
    void sjmAloneOrWithAnotherWordShowsTheUsage() {
        assertEquals(List.of("Steve <- §cUsage: /sjm reload | /sjm vanish"), server.run("chat Steve /sjm"));
        // An unknown subcommand shows the usage, even when the console runs it.
        assertEquals(List.of("Console <- §cUsage: /sjm reload | /sjm vanish"), server.run("sjm hide"));
    }
}
