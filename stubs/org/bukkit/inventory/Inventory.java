// Stand-in for Bukkit's Inventory
package org.bukkit.inventory;

public class Inventory {
	private final ItemStack[] items;
	private final String title;

	/**
	 * Bukkit's Inventory is an interface with no constructor.
	 */
	public Inventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	public int getSize() {
		return items.length;
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	public String toString() {
		String text = "\"" + title + "\", " + items.length + " slots";
		for (int slot = 0; slot < items.length; slot++)
			if (items[slot] != null) text += "\n  slot " + slot + ": " + items[slot];
		return text;
	}
}
