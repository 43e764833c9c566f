// Stand-in for Bukkit's Player: what it is sent is printed
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends OfflinePlayer implements CommandSender {
	public Player(String name) {
		super(name);
	}

	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + message);
	}

	public void openInventory(Inventory inventory) {
		System.out.println("[" + name + " opens] " + inventory);
	}
}
