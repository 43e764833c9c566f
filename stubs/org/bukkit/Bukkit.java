// Stand-in for the Bukkit server: the called API members, and a console that plays the server
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class Bukkit {
	private static PluginManager pluginManager;
	private static HashMap<String, Player> online;

	/**
	 * The owner is dropped and the size is not checked; Bukkit keeps the owner as holder and
	 * rejects sizes that are not a multiple of 9.
	 */
	public static Inventory createInventory(Object owner, int size, String title) {
		return new Inventory(size, title);
	}

	public static CommandSender getConsoleSender() {
		return message -> System.out.println("[to console] " + message);
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static OfflinePlayer getOfflinePlayer(String name) {
		return online.containsKey(name) ? online.get(name) : new OfflinePlayer(name);
	}

	// Loads the plug-in of plugin.yml, then reads "<player> [command [args...]]" lines
	public static void main(String[] args) throws Exception {
		pluginManager = new PluginManager();
		online = new HashMap<>();
		YamlConfiguration description = YamlConfiguration.loadConfiguration(new File(Bukkit.class.getResource("/plugin.yml").toURI()));
		JavaPlugin plugin = JavaPlugin.load(description.getString("main"), description.getString("name"));
		plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split("\\s+");
			if (words[0].isEmpty()) continue;
			Player player = online.get(words[0]);
			if (player == null) {
				online.put(words[0], player = new Player(words[0]));
				pluginManager.callEvent(new PlayerJoinEvent(player));
			}
			if (words.length == 1) continue;
			String usage = description.getString("commands." + words[1] + ".usage");
			if (usage == null) player.sendMessage("Unknown command");
			else if (!plugin.onCommand(player, new Command(words[1]), words[1], Arrays.copyOfRange(words, 2, words.length))) player.sendMessage(usage);
		}
	}
}
