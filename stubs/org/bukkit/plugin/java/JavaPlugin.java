// Stand-in for Bukkit's JavaPlugin, with the server's loading of the one plug-in
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class JavaPlugin {
	private static JavaPlugin plugin;
	private File dataFolder;

	// Makes the plug-in's main class and gives it plugins/<name>
	public static JavaPlugin load(String main, String name) throws ReflectiveOperationException {
		plugin = (JavaPlugin) Class.forName(main).getConstructor().newInstance();
		plugin.dataFolder = new File("plugins", name);
		return plugin;
	}

	public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
		return type.cast(plugin);
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public void saveDefaultConfig() {
		saveResource("config.yml", false);
	}

	/**
	 * The replace flag is ignored; Bukkit overwrites an existing file when it is true.
	 */
	public void saveResource(String name, boolean replace) {
		File file = new File(dataFolder, name);
		if (file.exists()) return; // no caller replaces
		try {
			dataFolder.mkdirs();
			Files.copy(getClass().getResourceAsStream("/" + name), file.toPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public abstract void onEnable();

	public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
