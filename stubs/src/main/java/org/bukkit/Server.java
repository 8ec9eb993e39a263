// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
	int broadcastMessage(String message);

	Player getPlayer(String name);

	PluginManager getPluginManager();
}
