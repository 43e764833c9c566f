/*
 * Runs the level plug-in: on enable it writes the default config files, registers itself for join
 * events and tries to open MySQL, only reporting to the console when that is off or fails. Player
 * data comes from GetData, which creates and loads an entry once and keeps it in the static
 * offlineplayerData map; joins also list it in playerData. The rewards command opens the GUI. The
 * other commands show or change that entry's level and points, copy level changes to MySQL for
 * online players when it is enabled, and turn MaxLevel and CantChangeThatManyPoints into messages.
 */
package level.plugin;

import java.sql.SQLException;
import java.util.HashMap;

import level.plugin.Errors.CantChangeThatManyPoints;
import level.plugin.Errors.MYSQLNotEnabledinConfig;
import level.plugin.Errors.MaxLevel;
import level.plugin.GUI.Rewards;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	public static HashMap<OfflinePlayer, OfflinePlayerData> offlineplayerData = new HashMap<>();
	public static HashMap<Player, OfflinePlayerData> playerData = new HashMap<>();
	
	@Override
	public void onEnable() {
		// Default settings, where absent
		saveDefaultConfig();
		saveResource("levelsconfig.yml", false);
		Bukkit.getPluginManager().registerEvents(this, this);
		// A failed connection does not stop the plug-in, and the commands go on working with the
		// plug-in's own data.
		try {
			MYSQLHandler.openConnection();
		} catch (MYSQLNotEnabledinConfig e) {
			Bukkit.getConsoleSender().sendMessage(Messages.MYSQLNotEnabled);
		} catch (SQLException | ClassNotFoundException e) {
			e.printStackTrace();
			Bukkit.getConsoleSender().sendMessage(Messages.ProblemwithMYSQLServer);
		}
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		// The value is the shared object from GetData, so playerData and offlineplayerData hold
		// the same entry for a joined player.
		playerData.put(event.getPlayer(), GetData(event.getPlayer()));
	}
	
	// The player's entry in offlineplayerData, made and loaded if there is none
	static OfflinePlayerData GetData(OfflinePlayer player) {
		// Only the first call for a key creates and loads the entry; later calls return that
		// object without loading again.
		if(!offlineplayerData.containsKey(player)) {
			offlineplayerData.put(player, new OfflinePlayerData(player));
			offlineplayerData.get(player).LoadPlayer();
		}
		return offlineplayerData.get(player);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// rewards takes no arguments, so it is answered before the argument parsing below.
		if(cmd.getName().equals("rewards")) {
			Rewards.onGUI((Player) sender);
			return true;
		}
		// For "setpoints Steve 5", args is [Steve, 5] and number is 5; a missing or non-numeric
		// second argument returns false, and the server then sends the command's usage text.
		int number;
		try {
			// setlevel and setpoints need <player> <number>
			number = cmd.getName().equals("level") ? 0 : Integer.parseInt(args[1]);
		} catch (IndexOutOfBoundsException | NumberFormatException e) {
			return false;
		}
		// The named player, or the sender
		OfflinePlayer player = args.length > 0 ? Bukkit.getOfflinePlayer(args[0]) : (Player) sender;
		// For a named player who is not online this is an OfflinePlayer, not a Player, so mysql
		// below is false.
		OfflinePlayerData data = GetData(player);
		// MySQL is only used for online players
		boolean mysql = MYSQLHandler.mysqlenabled && player instanceof Player;
		try {
			if(cmd.getName().equals("level")) {
				// levelstring carries the prefix and the level, so level 0 with 0 of 100 points
				// prints "§70 points: 0/100".
				sender.sendMessage(data.levelstring + Messages.Points + data.points + "/" + data.maxpoints);
				if(mysql) {
					sender.sendMessage(Messages.MYSQLLevel + MYSQLHandler.GetLevel((Player) player));
				}
			} else if(cmd.getName().equals("setlevel")) {
				// MaxLevel is thrown here, before the MySQL call, so a refused level never reaches
				// MySQL.
				data.ChangeLevel(number);
				// Prefix and max points follow the new level
				data.LoadPlayer();
				if(mysql) {
					MYSQLHandler.SetLevel(number, (Player) player);
				}
				sender.sendMessage(Messages.LevelSet + data.levelstring);
			} else {
				// Every command other than rewards, level and setlevel ends here; a refused change
				// reports the max, so 400 points at level 3 gives "Points must stay below 400".
				data.ChangePoints(number);
				sender.sendMessage(Messages.PointsSet + data.points);
			}
		} catch (MaxLevel e) {
			sender.sendMessage(Messages.MaxLevel);
		} catch (CantChangeThatManyPoints e) {
			sender.sendMessage(Messages.CantChangeThatManyPoints + data.maxpoints);
		}
		// Handled errors also return true, so a refused change is not followed by the usage text.
		return true;
	}
}
