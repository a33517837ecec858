// Stand-in for the Bukkit API of a Minecraft server (see README.md), not the real Bukkit: the server itself,
// with its players and its console. It is started in a folder whose plugins/ holds plug-in jars.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File folder;
    private final PluginManager pluginManager = new PluginManager();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Player> onlinePlayers = new LinkedHashMap<>();
    private final Set<String> joinedBefore = new HashSet<>();
    private final Set<String> ops = new HashSet<>();
    private final CommandSender console = new CommandSender("Console");
    private final List<String> printed = new ArrayList<>();

    /** A server that keeps its plug-ins' folders in FOLDER/plugins, with no listener and no player yet. */
    public Server(File folder) {
        this.folder = folder;
        HandlerList.unregisterAll();
        Bukkit.setServer(this);
    }

    /** Loads each jar in plugins/ of the working folder, then runs the console's lines until stop. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                server.run(line.trim());
            } catch (RuntimeException e) {
                server.print("Error: " + e.getMessage());
            }
        }
        for (JavaPlugin plugin : server.plugins) {
            plugin.onDisable();
        }
    }

    /** Loads and enables the plug-in whose plugin.yml the class loader holds, as the real server does. */
    public JavaPlugin load(ClassLoader loader) throws IOException, ReflectiveOperationException {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, name, new File(folder, "plugins/" + name));
        if (description.get("commands") instanceof Map<?, ?> declared) {
            for (Object command : declared.keySet()) {
                // This command starts with no executor, unlike Bukkit, where a command without one
                // falls back to its plugin. Here the plugin must call setExecutor before the
                // command runs.
                commands.put(command.toString(), new PluginCommand());
            }
        }
        plugins.add(plugin);
        plugin.getLogger().info("Enabling " + name + " v" + description.get("version"));
        plugin.onEnable();
        return plugin;
    }

    /**
     * Runs one console line: join NAME, quit NAME, op NAME, chat NAME TEXT, click NAME SLOT [CLICK],
     * or else a command run by the console. Returns the lines that it printed.
     */
    public List<String> run(String line) {
        int start = printed.size();
        String[] words = line.split(" ", 3);
        switch (words[0]) {
            case "join" -> join(words[1]);
            case "quit" -> quit(player(words[1]));
            case "op" -> {
                ops.add(words[1]);
                print("Made " + words[1] + " a server operator");
            }
            case "chat" -> chat(player(words[1]), words[2]);
            case "click" -> click(player(words[1]), words[2].split(" "));
            default -> dispatch(console, line);
        }
        return List.copyOf(printed.subList(start, printed.size()));
    }

    private void join(String name) {
        Player player = new Player(name, !joinedBefore.add(name));
        onlinePlayers.put(name, player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game");
        pluginManager.callEvent(event);
        broadcast(event.getJoinMessage());
    }

    private void quit(Player player) {
        PlayerQuitEvent event = new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game");
        pluginManager.callEvent(event);
        onlinePlayers.remove(player.getName());
        broadcast(event.getQuitMessage());
    }

    private void chat(Player player, String text) {
        // Slash lines go straight to the command, without the PlayerCommandPreprocessEvent that a
        // real server fires first.
        if (text.startsWith("/")) {
            dispatch(player, text.substring(1));
            return;
        }
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
        // This is called on the same thread, unlike a real server, which fires this chat event
        // asynchronously.
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            print("<" + player.getName() + "> " + text);
        }
    }

    private void click(Player player, String[] slotAndClick) {
        Inventory inventory = player.getOpenInventory();
        if (inventory == null) {
            throw new IllegalArgumentException(player.getName() + " has no inventory open");
        }
        int slot = Integer.parseInt(slotAndClick[0]);
        ClickType click = slotAndClick.length > 1 ? ClickType.valueOf(slotAndClick[1]) : ClickType.LEFT;
        pluginManager.callEvent(new InventoryClickEvent(inventory, inventory.getItem(slot), click));
    }

    private void dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private Player player(String name) {
        Player player = onlinePlayers.get(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private void broadcast(String message) {
        if (message != null) {
            print("[Broadcast] " + message);
        }
    }

    /** Prints a line of the server's output. */
    public void print(String line) {
        printed.add(line);
        System.out.println(line);
    }

    public boolean isOp(String name) {
        return ops.contains(name);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return onlinePlayers.values();
    }

    public int getMaxPlayers() {
        // Fixed at 20, unlike a real server, which reports its configured player limit. This is
        // where the tests' "/20" comes from.
        return 20;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }
}
