package level.plugin;

import java.io.File;
import java.io.IOException;

import level.plugin.Errors.CantChangeThatManyPoints;
import level.plugin.Errors.MaxLevel;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Holds one player's level, points and prefix as read from data.yml and levelsconfig.yml, and
 * writes level and points changes back to data.yml.
 */
public class OfflinePlayerData {
	
	public int runnable = 0;
	
	public int maxprefixnumber;
	public OfflinePlayer player;
	public int level;
	public int points;
	public int maxpoints;
	public String levelstring;
	public boolean maxlevel;
	public int maxLevel;
	
	public OfflinePlayerData(OfflinePlayer offlinePlayer) {
		this.player = offlinePlayer;
	}
	
	/**
	 * Level and points are stored under "Level.<uuid>" and "Points.<uuid>", and a player with no
	 * level entry starts at 0 and 0.
	 */
	public void LoadPlayer() {
		// Create data.yml file if it does not exist
		File Data = new File(JavaPlugin.getPlugin(Main.class).getDataFolder().getPath(), "data.yml");
		if(!Data.exists()) {
			try {
				Data.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Load yaml format of data.yml
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(Data);
		
		// The levelsconfig.yml file
		File LevelConfig = new File(JavaPlugin.getPlugin(Main.class).getDataFolder().getPath(), "levelsconfig.yml");
		// Load yaml format of levelsconfig.yml
		YamlConfiguration Levelyml = YamlConfiguration.loadConfiguration(LevelConfig);
		
		// If the data does not exist in the data.yml file
		if(yml.getString("Level." + player.getUniqueId().toString()) == null) {
			// Create the data and give the player base information
			yml.set("Level." + player.getUniqueId(), 0);
			yml.set("Points." + player.getUniqueId(), 0);
			try {
				yml.save(Data);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// Load the data from the player
		int Level = yml.getInt("Level." + player.getUniqueId());
		int Points = yml.getInt("Points." + player.getUniqueId());
		// Load the max ammount of points each level can have
		int maxPoints = Levelyml.getInt("" + Level);
		String levelprefix;
		// If the user's level is bigger then the max level prefix specified in the config use the max level prefix
		String prefixnumber = Levelyml.getString("MaxLevelPrefix");
		// MaxLevelPrefix must be an integer string. Levels above it reuse its prefix, so with 10 a
		// level 15 player shows LevelColorPrefix.10 followed by "15".
		maxprefixnumber = Integer.parseInt(prefixnumber);
		if(Level > maxprefixnumber) {
			// Get the user's level prefix
			levelprefix = Levelyml.getString("LevelColorPrefix." + maxprefixnumber);
			// Sets all the & in levelprefix to cool colors
			levelprefix = ChatColor.translateAlternateColorCodes('&', levelprefix);
		} else {
			// Get the user's level prefix
			levelprefix = Levelyml.getString("LevelColorPrefix." + Level);
			// Sets all the & in levelprefix to cool colors
			levelprefix = ChatColor.translateAlternateColorCodes('&', levelprefix);
		}
		// These fields are set on the entry in Main.offlineplayerData for this player, so that
		// entry must exist first.
		Main.offlineplayerData.get(player).level = Level;
		Main.offlineplayerData.get(player).points = Points;
		Main.offlineplayerData.get(player).maxpoints = maxPoints;
		Main.offlineplayerData.get(player).levelstring = levelprefix + Level;
		
		// If theres no max level
		String Maxlevel = Levelyml.getString("MaxLevel");
		// "no" or "ignore" in any case turns the cap off, and any other value must parse as an
		// integer.
		if(Maxlevel.equalsIgnoreCase("no") || Maxlevel.equalsIgnoreCase("ignore")) {
			this.maxlevel = false;
		} else {
			this.maxlevel = true;
			this.maxLevel = Integer.parseInt(Maxlevel);
		}
	}
	
	/**
	 * Reaching maxLevel exactly is allowed, and only a higher level is refused.
	 */
	public void ChangeLevel(int level) throws MaxLevel {
		// If theres max level AND the new level is bigger then the max level
		if(maxlevel && level > this.maxLevel) {
			// Throw error
			throw new MaxLevel();
		}
		// The data.yml file
		File Data = new File(JavaPlugin.getPlugin(Main.class).getDataFolder().getPath(), "data.yml");
		// Load yaml format of data.yml
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(Data);
		// Sets player's level to the new level
		yml.set("Level." + player.getUniqueId(), level);
		this.level = level;
		try {
			// Save the new data
			yml.save(Data);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void ChangePoints(int newPoints) throws MaxLevel, CantChangeThatManyPoints {
		// If theres max level AND the current level is at or above the max level
		if(maxlevel && this.level >= this.maxLevel) {
			// Throw error
			throw new MaxLevel();
		}
		// If the new points are at or above the max points
		// Points must stay below maxpoints, so a maxpoints of 100 allows at most 99.
		if(newPoints >= this.maxpoints) {
			throw new CantChangeThatManyPoints();
		}
		// The data.yml file
		File Data = new File(JavaPlugin.getPlugin(Main.class).getDataFolder().getPath(), "data.yml");
		// Load yaml format of data.yml
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(Data);
		// Sets the player's points to the new points
		yml.set("Points." + player.getUniqueId(), newPoints);
		try {
			// Save the new data
			yml.save(Data);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		this.points = newPoints;
	}
}
