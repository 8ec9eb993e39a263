/*
 * Gives players random tacos through the taco command, broadcasting a randomly assembled
 * description to the server and applying a saturation effect. Admins set that effect's length and
 * strength through a two-step chat dialog. onEnable registers the instance as its own chat
 * listener. "taco admin" puts the sender's UUID in awaitingDuration, and onChat then moves it to
 * awaitingAmplifier and finally out of both sets, consuming each reply. duration and amplifier are
 * shared by all senders, so a change applies to every later taco.
 */
package me.melvodor.tacos;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.apache.commons.lang3.StringUtils;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Main extends JavaPlugin implements Listener 
{	
	/**
	 * Measured in ticks, 20 per second, so 300 lasts 15 seconds; onChat overwrites it with the
	 * admin's seconds times 20.
	 */
	int duration = 300;
	/**
	 * Zero-based potion amplifier, so 3 gives saturation level IV.
	 */
	int amplifier = 3;
	/**
	 * Holds the UUID of whoever last ran the admin command or chatted; each use assigns it before
	 * reading it.
	 */
	UUID id;
	
	@Override
	public void onEnable() 
	{
		getLogger().info("Tacos enabled. Happy Nomming!");
		// Without this registration onChat never fires and the admin dialog cannot move past its
		// first prompt.
		getServer().getPluginManager().registerEvents(this, this);
	}

	@Override
	public void onDisable() 
	{
		
	}
	
	// Admins whose next chat message sets the duration
	Set<UUID> awaitingDuration = new HashSet<>();
	// Admins whose next chat message sets the amplifier
	Set<UUID> awaitingAmplifier = new HashSet<UUID>();
	
	final String[] type = {"hard-shell","Indian","soft-shell","crispy","puffy","soft"};
	final String[] quality = {"spicy","mild","delicious","boring","disgusting","perfect","vintage"};
	final String[] meat = {"minced beef","shredded beef","bacon","steak","pork","pulled pork","mixed meat","doner meat","chicken","tandoori chicken","roast beef","refried beans","diced chorizo"};
	final String[] topping = {"guaccamole","salsa","sour cream","cheese","bacon lardons","bbq sauce","sweet chilli sauce","lettuce","tomatos","avocado","onion","scallions","jalapeños","capsicum","ghost chilli","olives","pineapple","raspberries","chocolate"};
	Random r = new Random();
	
	String babe = ChatColor.GOLD + "[" + ChatColor.DARK_GREEN + "CafeBabe" + ChatColor.GOLD + "]";
	
	/**
	 * Both permission blocks run in turn, so a sender holding both permissions passes through each
	 * for the same command.
	 */
	@Override		
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(sender.hasPermission("taco.admin"))
		{	
			
			if(cmd.getName().equalsIgnoreCase("taco") && args.length == 1 && args[0].equalsIgnoreCase("admin"))
			{	
				if(sender instanceof Player)
				{
					Player p = (Player)sender;
					id = p.getUniqueId();
					// Clearing both sets first restarts the dialog at the duration step, even if
					// the admin was midway through the amplifier step.
					if(awaitingDuration.contains(id) || awaitingAmplifier.contains(id))
					{
						awaitingDuration.remove(id);
						awaitingAmplifier.remove(id);
					}
					awaitingDuration.add(id);
					p.sendMessage(babe + ChatColor.DARK_GREEN + " Please CHAT the Duration you would like (in seconds)");
				}
			}
			else if(args.length > 1)
			{
				sender.sendMessage("Incorrect Arguments!");
			}
		}
		
		if(sender.hasPermission("taco.use"))
		{
					
			// No arguments prints usage and exactly one gives a taco; two or more arguments only
			// produce the error message above, and only for holders of taco.admin.
			if(cmd.getName().equalsIgnoreCase("taco") && args.length < 1)
			{	
				if(sender instanceof Player)
				{
					sender.sendMessage("Correct Usage:");
					sender.sendMessage(ChatColor.GOLD+ "/taco <user>");	
				}
				else
				{	
					sender.sendMessage("Correct Usage:");
					sender.sendMessage("taco <user>");
				}
			}
			else if(args.length==1)
			{
						
				// Indices are drawn independently, so the three toppings can repeat, e.g. "salsa,
				// salsa and cheese".
				int typeIndex = r.nextInt(type.length);
				int qualityIndex = r.nextInt(quality.length);
				int meatIndex = r.nextInt(meat.length);
				int toppingIndex = r.nextInt(topping.length);
				int toppingIndex2 = r.nextInt(topping.length);
				int toppingIndex3 = r.nextInt(topping.length);
						
				if(args[0].equalsIgnoreCase("me"))
				{
					getServer().broadcastMessage(babe + ChatColor.RED + " " + sender.getName() + " gives themself a " + quality[qualityIndex] + " " + type[typeIndex] + " taco filled with " + meat[meatIndex] + " topped with " + topping[toppingIndex]+ ", " + topping[toppingIndex2] + " and " + topping[toppingIndex3] + "!");
					// A console sender still triggers the broadcast but receives no effect, since
					// only a Player can hold one.
					if (sender instanceof Player)
					{
						Player pl = (Player)sender;
						pl.addPotionEffect(new PotionEffect(PotionEffectType.SATURATION, duration, amplifier));
					}
				}
				else if(args[0].equalsIgnoreCase("god"))
				{
					// This branch only broadcasts; no effect is applied.
					getServer().broadcastMessage(babe + ChatColor.RED + " " + sender.getName() + " gives Nacho9, God of the Taco, a " + quality[qualityIndex] + " " + type[typeIndex] + " taco filled with " + meat[meatIndex] + " topped with " + topping[toppingIndex]+ ", " + topping[toppingIndex2] + " and " + topping[toppingIndex3] + "!");
					
				}
				else
				{
					Player target = getServer().getPlayer(args[0]);
					
					if(target != null)
					{	
						if(target.isOnline())
							{
								getServer().broadcastMessage(babe + ChatColor.RED + " " + sender.getName() + " sends " + target.getName() + " a " + quality[qualityIndex] + " " + type[typeIndex] + " taco filled with " + meat[meatIndex] + " topped with " + topping[toppingIndex]+ ", " + topping[toppingIndex2] + " and " + topping[toppingIndex3] + "!");
								target.addPotionEffect(new PotionEffect(PotionEffectType.SATURATION, duration, amplifier));
							}
					}
					else if(!args[0].equalsIgnoreCase("admin"))
					{
						sender.sendMessage("" + ChatColor.GOLD + ChatColor.BOLD + "User not found");
					}

				}		
			}
		}
		
		return false;
	}

	@EventHandler
	public void onChat(AsyncPlayerChatEvent e)
	{
		Player p = e.getPlayer();
		id = p.getUniqueId();
		// Only one step runs per message: a player moved to awaitingAmplifier here is not checked
		// again until their next message.
		if(awaitingDuration.contains(id))
		{
			// isNumeric accepts only digits, so "-5", "1.5" and an empty message are rejected and
			// the player stays at this step; every reply is cancelled so it never reaches public
			// chat.
			if(StringUtils.isNumeric(e.getMessage()))
			{
				// Seconds to ticks
				duration = Integer.parseInt(e.getMessage())*20;
				awaitingDuration.remove(id);
				e.setCancelled(true);
				p.sendMessage(babe + ChatColor.DARK_GREEN + " Please CHAT the value you want the amplfier to be. (Default 3)");
				awaitingAmplifier.add(id);
			}
			else
			{
				e.setCancelled(true);
				p.sendMessage(babe + ChatColor.DARK_GREEN + " You must enter a number for the DURATION");
			}
				
		}
		else if(awaitingAmplifier.contains(id))
		{
			if(StringUtils.isNumeric(e.getMessage()))
			{
				amplifier = Integer.parseInt(e.getMessage());
				awaitingAmplifier.remove(id);
				e.setCancelled(true);
				// Duration is reported in ticks, so a reply of 30 seconds shows as 600.
				p.sendMessage(babe + ChatColor.GREEN + " All values set! Duration: " + duration + ", Amplifier: " + amplifier + ".");
			}
			else
			{
				e.setCancelled(true);
				p.sendMessage(babe + ChatColor.DARK_GREEN + " You must enter a NUMBER for the AMPLIFIER");
			}
		}
	}
	
}
