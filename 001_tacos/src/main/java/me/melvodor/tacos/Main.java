/*
 * Implements a Bukkit plugin whose taco command picks random words from four fixed arrays to build
 * a taco description and broadcasts it to the whole server. A sender needs the taco.use
 * permission. With no argument they get a usage hint, and with exactly one argument a taco is
 * sent. The argument "me" targets the sender and "god" targets a fixed name, while anything else
 * is looked up as an online player, who also gets a saturation effect.
 */
package me.melvodor.tacos;

import java.util.Random;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Main extends JavaPlugin {

	@Override
	public void onEnable() {
		getLogger().info("Tacos enabled. Happy Nomming!");
	}

	@Override
	public void onDisable() {

	}

	final String[] type = {"hard-shell","Indian","soft-shell","crispy","puffy","soft"};
	final String[] quality = {"spicy","mild","delicious","boring","disgusting","perfect","vintage"};
	final String[] meat = {"minced beef","shredded beef","bacon","steak","pork","pulled pork","mixed meat","doner meat","chicken","tandoori chicken","roast beef","refried beans","diced chorizo"};
	final String[] topping = {"guaccamole","salsa","sour cream","cheese","bacon lardons","bbq sauce","sweet chilli sauce","lettuce","tomatos","avocado","onion","scallions","jalape\u00f1os","capsicum","ghost chilli","olives","pineapple","raspberries","chocolate"};
	Random r = new Random();
	/**
	 * Prefix put in front of every broadcast.
	 */
	String babe = ChatColor.GOLD + "[" + ChatColor.DARK_GREEN + "CafeBabe" + ChatColor.GOLD + "]";

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Without taco.use the sender gets no reply at all.
		if (sender.hasPermission("taco.use")) {

			if (cmd.getName().equalsIgnoreCase("taco") && args.length < 1) {

				if (sender instanceof Player) {
					sender.sendMessage("Correct Usage:");
					sender.sendMessage(ChatColor.GOLD + "/taco <user>");
				}

				else {
					sender.sendMessage("Correct Usage:");
					sender.sendMessage("taco <user>");
				}
			}

			else if (args.length == 1) {
				// Each nextInt(length) call gives an index from 0 to length-1, so the 19-entry
				// topping array yields 0 to 18.
				int t = r.nextInt(type.length);
				int q = r.nextInt(quality.length);
				int m = r.nextInt(meat.length);
				// The three toppings are drawn independently, so the same topping can appear
				// twice.
				int p = r.nextInt(topping.length);
				int pp = r.nextInt(topping.length);
				int ppp = r.nextInt(topping.length);

				// These special words are checked case-insensitively before any player lookup, so
				// a player named "me" gets the self message instead.
				if (args[0].equalsIgnoreCase("me")) {
					getServer().broadcastMessage(babe + ChatColor.RED + " " + sender.getName() + " gives themself a " + quality[q] + " " + type[t] + " taco filled with " + meat[m] + " topped with " + topping[p] + ", " + topping[pp] + " and " + topping[ppp] + "!");
				}

				else if (args[0].equalsIgnoreCase("god")) {
					getServer().broadcastMessage(babe + ChatColor.RED + " " + sender.getName() + " gives Salsa42, God of the Taco, a " + quality[q] + " " + type[t] + " taco filled with " + meat[m] + " topped with " + topping[p] + ", " + topping[pp] + " and " + topping[ppp] + "!");
				}

				else {
					Player target = getServer().getPlayer(args[0]);

					if (target != null) {

						if (target.isOnline()) {
							getServer().broadcastMessage(babe + ChatColor.RED + " " + sender.getName() + " sends " + target.getName() + " a " + quality[q] + " " + type[t] + " taco filled with " + meat[m] + " topped with " + topping[p] + ", " + topping[pp] + " and " + topping[ppp] + "!");
							// The effect lasts 300 ticks, which is 15 seconds at 20 ticks per
							// second, and amplifier 3 means level IV.
							target.addPotionEffect(new PotionEffect(PotionEffectType.SATURATION, 300, 3));
						}

					}

					else {
						sender.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "User not found");
					}
				}
			}
		}
		// Every path returns false, even after a successful broadcast.
		return false;
	}
}
