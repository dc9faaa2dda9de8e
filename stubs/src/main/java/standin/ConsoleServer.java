// Stand-in for a Spigot 1.16 server with the Citizens plug-in: it loads one plug-in, enables it, then
// Citizens, and plays the players' part from typed lines, one action a line (see the README).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

import net.citizensnpcs.api.event.CitizensEnableEvent;
import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.npc.NPCRegistry;

public class ConsoleServer {
    private static ConsoleServer current;

    public final PluginManager pluginManager = new PluginManager();
    public final BukkitScheduler scheduler = new BukkitScheduler();
    public final ConsoleCommandSender console = new ConsoleCommandSender();
    public final World world = new World("world");
    public final NPCRegistry npcs = new NPCRegistry();
    public final Map<UUID, Player> online = new LinkedHashMap<>();

    private final File folder;
    private final PrintStream out;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<HumanEntity, String> shown = new HashMap<>();
    private YamlConfiguration players;
    private JavaPlugin plugin;

    public ConsoleServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        current = this;
    }

    public static ConsoleServer get() {
        return current;
    }

    /** Prints a line with its § colour codes removed. */
    public static void print(String line) {
        current.out.println(strip(line));
    }

    public static void trace(Throwable throwable) {
        throwable.printStackTrace(current.out);
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: java -jar standin-server.jar PLUGIN.jar SERVER_FOLDER");
            System.exit(2);
        }
        URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()},
                ConsoleServer.class.getClassLoader());
        ConsoleServer server = new ConsoleServer(new File(args[1]), System.out);
        server.start(loader);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine())
            server.line(line);
        server.stop();
        System.exit(0);
    }

    /** Loads the plug-in named by plugin.yml in the loader, enables it, then enables Citizens. */
    public void start(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new org.yaml.snakeyaml.Yaml().load(in);
        }
        String name = String.valueOf(description.get("name"));
        Object declared = description.get("commands");
        if (declared instanceof Map<?, ?> map)
            map.forEach((command, settings) -> commands.put(String.valueOf(command), new PluginCommand(String.valueOf(command),
                    settings instanceof Map<?, ?> s && s.get("usage") != null ? String.valueOf(s.get("usage")) : null)));
        loadWorld();
        players = YamlConfiguration.loadConfiguration(new File(folder, "players.yml"));
        plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main")), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.standinInit(name, new File(folder, "plugins/" + name), commands);
        print("[server] Enabling " + name);
        plugin.onEnable();
        print("[server] Enabling Citizens");
        npcs.load(new File(folder, "plugins/Citizens/saves.yml"), world);
        pluginManager.callEvent(new CitizensEnableEvent());
    }

    /** Disables the plug-in and saves the host's state: the world, the players' inventories and the NPCs. */
    public void stop() throws IOException {
        print("[server] Disabling " + plugin.getName());
        plugin.onDisable();
        for (Player player : online.values())
            keepInventory(player);
        players.save(new File(folder, "players.yml"));
        saveWorld();
        npcs.save(new File(folder, "plugins/Citizens/saves.yml"));
        print("[server] Stopped");
    }

    /** Runs one typed line, then one second (20 ticks) of scheduled work. */
    public void line(String line) {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) return;
        print("> " + line);
        try {
            act(line);
        } catch (RuntimeException e) {
            print("[server] cannot run that line: " + e);
        }
        // Each typed line is followed by exactly 20 scheduler ticks, so time advances only when a
        // line is entered. A real server keeps ticking about 20 times a second on its own, with or
        // without input.
        for (int i = 0; i < 20; i++)
            scheduler.tick();
        for (Player player : online.values())
            if (isOpen(player) && !render(player.getOpenInventory()).equals(shown.get(player)))
                show(player, player.getOpenInventory(), "sees");
    }

    private void act(String line) {
        String[] words = line.split(" +");
        String rest = line.substring(words[0].length()).trim();
        switch (words[0]) {
            case "join" -> join(words[1]);
            case "op" -> player(words[1]).setOp(true);
            case "setblock" -> {
                block(words, 1).setType(Material.valueOf(words[4].toUpperCase()));
                print("block " + words[1] + " " + words[2] + " " + words[3] + " set to " + words[4].toUpperCase());
            }
            case "npcs" -> npcs.all().forEach(npc -> print(npc.toString()));
            default -> {
                if (line.startsWith("/")) command(console, line);
                else playerAction(player(words[0]), words, rest.substring(words.length > 1 ? words[1].length() : 0).trim());
            }
        }
    }

    private void playerAction(Player player, String[] words, String text) {
        String what = words.length > 1 ? words[1] : "";
        if (what.startsWith("/")) {
            command(player, String.join(" ", Arrays.copyOfRange(words, 1, words.length)));
            return;
        }
        switch (what) {
            case "chat" -> {
                AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
                pluginManager.callEvent(event);
                // The broadcast always uses the fixed "<name> message" shape and ignores any
                // format the listener set on the event. Bukkit builds the chat line from the
                // event's format instead.
                if (!event.isCancelled()) print("[broadcast] <" + player.getName() + "> " + event.getMessage());
            }
            case "click" -> click(player, Integer.parseInt(words[2]));
            case "rename" -> rename(player, text);
            case "close" -> player.closeInventory();
            case "look" -> show(player, player.getOpenInventory(), "sees");
            case "tp" -> player.teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                    Double.parseDouble(words[4])));
            case "hold" -> {
                player.getInventory().setItemInMainHand(new ItemStack(Material.valueOf(words[2].toUpperCase())));
                print("[" + player.getName() + "] holds " + words[2].toUpperCase());
            }
            case "break" -> breakBlock(player, block(words, 2));
            case "rightclick" -> pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK,
                    player.getInventory().getItemInMainHand(), block(words, 2)));
            case "interact" -> {
                NPC npc = npcs.all().stream().filter(n -> n.isSpawned() && n.getName().equalsIgnoreCase(text))
                        .findFirst().orElseThrow(() -> new IllegalArgumentException("no spawned NPC named " + text));
                pluginManager.callEvent(new PlayerInteractEntityEvent(player, npc.getEntity()));
            }
            case "damage" -> {
                EntityDamageEvent event = new EntityDamageEvent(player,
                        EntityDamageEvent.DamageCause.valueOf(words[2].toUpperCase()));
                pluginManager.callEvent(event);
                // The reported damage is always 1.0, whatever the cause, and no health is taken.
                // On a real server the amount depends on the cause and is applied to the player
                // unless the event is cancelled.
                print("[" + player.getName() + "] " + (event.isCancelled() ? "takes no damage from "
                        : "takes 1.0 damage from ") + event.getCause());
            }
            default -> throw new IllegalArgumentException("unknown action " + what);
        }
    }

    private Player player(String name) {
        for (Player player : online.values())
            if (player.getName().equalsIgnoreCase(name)) return player;
        throw new IllegalArgumentException("no player " + name + " online");
    }

    private Block block(String[] words, int from) {
        return world.getBlockAt(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]),
                Integer.parseInt(words[from + 2]));
    }

    private void join(String name) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        if (online.containsKey(uuid)) throw new IllegalArgumentException(name + " is already online");
        // Each joining player is placed at 0, 64, 0 in this stub. A real server uses the player's
        // saved position or the world spawn, and only the inventory is restored here.
        Player player = new Player(uuid, name, new Location(world, 0, 64, 0));
        ConfigurationSection saved = players.getConfigurationSection(uuid.toString());
        if (saved != null)
            for (String slot : saved.getKeys(false))
                player.getInventory().setItem(Integer.parseInt(slot), item(saved.getConfigurationSection(slot)));
        online.put(uuid, player);
        print(name + " joined with uuid " + uuid);
        PlayerJoinEvent event = new PlayerJoinEvent(player, "§e" + name + " joined the game");
        pluginManager.callEvent(event);
        if (event.getJoinMessage() != null && !event.getJoinMessage().isEmpty())
            print("[broadcast] " + event.getJoinMessage());
    }

    public void kick(Player player, String reason) {
        print("[" + player.getName() + "] kicked: " + reason);
        player.closeInventory();
        keepInventory(player);
        online.remove(player.getUniqueId());
    }

    private void command(CommandSender sender, String line) {
        String[] words = line.substring(1).split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
            trace(e);
        }
    }

    private void click(Player player, int slot) {
        InventoryView view = player.getOpenInventory();
        Inventory top = view.getTopInventory();
        boolean inTop = isOpen(player) && slot < top.getSize();
        Inventory clicked = inTop ? top : view.getBottomInventory();
        int index = inTop || !isOpen(player) ? slot : slot - top.getSize();
        InventoryClickEvent event = new InventoryClickEvent(view, clicked, index, isOpen(player) ? slot : slot + top.getSize());
        ItemStack item = event.getCurrentItem();
        pluginManager.callEvent(event);
        // An uncancelled click only removes the item from the slot, and only if the listener left
        // the same stack there. On a real server the clicked stack moves to the player's cursor,
        // and the click type and action decide what happens.
        if (!event.isCancelled() && item != null && clicked.getItem(index) == item) {
            clicked.setItem(index, null);
            print("[" + player.getName() + "] takes " + item + " from slot " + slot);
        }
    }

    private void rename(Player player, String text) {
        Inventory anvil = player.getOpenInventory().getTopInventory();
        if (anvil.getType() != InventoryType.ANVIL || anvil.getItem(0) == null)
            throw new IllegalArgumentException("no anvil with an item is open");
        ItemStack result = anvil.getItem(0).clone();
        ItemMeta meta = result.getItemMeta();
        // The rename takes effect at once, with no experience cost and no PrepareAnvilEvent. In
        // vanilla, renaming on an anvil costs levels and the result slot is filled through that
        // event.
        meta.setDisplayName(text.isEmpty() ? null : text);
        result.setItemMeta(meta);
        anvil.setItem(2, result);
    }

    private void breakBlock(Player player, Block block) {
        Material type = block.getType();
        String where = block.getX() + " " + block.getY() + " " + block.getZ();
        if (type == Material.AIR) throw new IllegalArgumentException("there is nothing to break at " + where);
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            print("[" + player.getName() + "] breaking " + type + " at " + where + " was cancelled");
        } else {
            // An uncancelled break turns the block to air and drops nothing. On a real server a
            // survival player would normally get the block's drops.
            block.setType(Material.AIR);
            print("[" + player.getName() + "] broke " + type + " at " + where);
        }
    }

    private static boolean isOpen(HumanEntity player) {
        return player.getOpenInventory().getTopInventory().getType() != InventoryType.CRAFTING;
    }

    /** Prints what a player opens or sees: the title, then each non-empty slot. */
    public void show(HumanEntity player, InventoryView view, String verb) {
        String text = render(view);
        shown.put(player, text);
        print("[" + player.getName() + "] " + verb + " " + text);
    }

    public void show(HumanEntity player, InventoryView view) {
        show(player, view, "opens");
    }

    private static String render(InventoryView view) {
        Inventory inventory = isOpen(view.getPlayer()) ? view.getTopInventory() : view.getBottomInventory();
        StringBuilder text = new StringBuilder("\"" + strip(inventory.getTitle()) + "\"");
        for (int i = 0; i < inventory.getSize(); i++)
            if (inventory.getItem(i) != null)
                text.append("\n    ").append(i).append(": ").append(strip(inventory.getItem(i).toString()));
        return text.toString();
    }

    private static String strip(String text) {
        return text.replaceAll("§.", "");
    }

    private void keepInventory(Player player) {
        String path = player.getUniqueId().toString();
        players.set(path, null);
        for (int i = 0; i < player.getInventory().getSize(); i++) {
            ItemStack item = player.getInventory().getItem(i);
            if (item == null) continue;
            ItemMeta meta = item.getItemMeta();
            players.set(path + "." + i + ".type", item.getType().name());
            players.set(path + "." + i + ".amount", item.getAmount());
            players.set(path + "." + i + ".name", meta.getDisplayName());
            players.set(path + "." + i + ".lore", meta.getLore());
            players.set(path + "." + i + ".owner", meta instanceof SkullMeta skull ? skull.getOwner() : null);
        }
    }

    @SuppressWarnings("unchecked")
    private static ItemStack item(ConfigurationSection section) {
        ItemStack item = new ItemStack(Material.valueOf(section.getString("type")), section.getInt("amount"));
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(section.getString("name"));
        meta.setLore((List<String>) section.get("lore"));
        if (meta instanceof SkullMeta skull) skull.setOwner(section.getString("owner"));
        item.setItemMeta(meta);
        return item;
    }

    private void loadWorld() {
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(new File(folder, "world.yml"));
        for (String key : saved.getKeys(false)) {
            String[] at = key.split(",");
            Block block = world.getBlockAt(Integer.parseInt(at[0]), Integer.parseInt(at[1]), Integer.parseInt(at[2]));
            block.setType(Material.valueOf(saved.getString(key + ".type")));
            if (saved.get(key + ".lines") instanceof List<?> lines)
                world.lines.put(key, lines.stream().map(String::valueOf).toArray(String[]::new));
        }
    }

    private void saveWorld() throws IOException {
        YamlConfiguration saved = new YamlConfiguration();
        world.types.forEach((key, type) -> {
            saved.set(key + ".type", type.name());
            if (world.lines.containsKey(key)) saved.set(key + ".lines", List.of(world.lines.get(key)));
        });
        saved.save(new File(folder, "world.yml"));
    }
}
