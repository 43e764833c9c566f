// Stand-in for Bukkit's OfflinePlayer
package org.bukkit;

import java.util.UUID;

public class OfflinePlayer {
	protected final String name;

	public OfflinePlayer(String name) {
		this.name = name;
	}

	// The offline-mode id, made from the name
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
	}
}
