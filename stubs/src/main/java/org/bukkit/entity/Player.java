// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;

public interface Player extends CommandSender {
	UUID getUniqueId();

	boolean isOnline();

	boolean addPotionEffect(PotionEffect effect);
}
