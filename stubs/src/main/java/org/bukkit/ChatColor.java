// Stand-in for the chat colour codes.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {

	public static final String RED = "\u00a7c";

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		// Only lowercase codes are converted here, unlike Bukkit, which also takes uppercase ones.
		return text.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-or])", "\u00a7");
	}
}
