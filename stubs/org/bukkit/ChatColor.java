// Stand-in for Bukkit's ChatColor
package org.bukkit;

import java.util.regex.Pattern;

public class ChatColor {
	// The given char before a colour or format code becomes §
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return text.replaceAll(Pattern.quote("" + altColorChar) + "(?=[0-9A-FK-ORa-fk-or])", "\u00a7");
	}
}
