/*
 * Checks part 002's plugin on the stub Server: placeholders in the join and leave broadcasts,
 * everything a first join produces, and the first join with the optional section switched off.
 * Each test starts a new server in a temporary folder and has Steve join first.
 */
package cz.galvevio.simplejoinmessage;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Part 002 on the stand-in server; part 003's SJMCommandTest runs these jobs on part 003 too. */
class SimpleJoinMessageTest {
    @TempDir
    File folder;
    Server server;
    /**
     * Kept so that tests can change the loaded config in memory without touching the file.
     */
    JavaPlugin plugin;

    @BeforeEach
    void start() throws Exception {
        server = new Server(folder);
        plugin = server.load(getClass().getClassLoader());
        server.run("join Steve");
    }

    @Test
    void joinAndLeaveMessagesFillThePlaceholders() {
        server.run("join Alex");
        server.run("quit Steve");
        // Steve is back with Alex online, so the count is 2. The server name fills the placeholder
        // after "on".
        assertEquals(List.of("[Broadcast] §a+ §7Steve §8(2/20) §7on §bMy Server"), server.run("join Steve"));
        assertEquals(List.of("[Broadcast] §c- §7Alex §8(1/20) §7on §bMy Server"), server.run("quit Alex"));
    }

    @Test
    void firstJoinGivesTheAchievementMessageStarterKitAndTitle() {
        // Alex's own message, items and title all print during the join event. The first-join
        // broadcast comes last because the stub broadcasts only after the event.
        assertEquals(List.of("Alex <- §6Welcome to §bMy Server! Here is your starter kit.",
                "Alex <- item LEATHER_HELMET x1",
                "Alex <- item LEATHER_CHESTPLATE x1",
                "Alex <- item LEATHER_LEGGINGS x1",
                "Alex <- item LEATHER_BOOTS x1",
                "Alex <- item WOODEN_SWORD x1",
                "Alex <- item WOODEN_PICKAXE x1",
                "Alex <- item BREAD x5",
                "Alex <- title §6Welcome, Alex! / §7Enjoy your stay (fade-in 10, stay 70, fade-out 20)",
                "[Broadcast] §dAlex §ejoined §bMy Server for the first time!"), server.run("join Alex"));
    }

    @Test
    void firstJoinWithoutTheOptionalPartGivesOnlyTheMessage() {
        // The value is changed in memory only. The next join shows that the plugin reads it at
        // join time.
        plugin.getConfig().set("optional.enabled", false);
        assertEquals(List.of("[Broadcast] §dAlex §ejoined §bMy Server for the first time!"), server.run("join Alex"));
    }
}
