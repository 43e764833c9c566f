package level.plugin.GUI;

import level.plugin.Main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Rewards {
	
	public static void onGUI(Player player) {
		// Create the inventory
		Inventory myInventory = Bukkit.createInventory(null, 36, "Rewards!");
		
		// Get the player level
		int playerlevel = Main.playerData.get(player).level;
		int x = 1;
		int invnumber = 0;
		
		// Loops up to and including the player level, as long as there are free slots
		while(x <= playerlevel && invnumber < myInventory.getSize()) {
			// Create the redstone block
			ItemStack LevelRewardBlock = new ItemStack(Material.REDSTONE_BLOCK, x);
			ItemMeta data = LevelRewardBlock.getItemMeta();
			// Set the display name to level 
			data.setDisplayName("Level " + x);
			LevelRewardBlock.setItemMeta(data);
			// Set the item
			myInventory.setItem(invnumber, LevelRewardBlock);
			x++;
			invnumber++;
		}
		
		// Open the inventory
		player.openInventory(myInventory);
	}

}
