// Stand-in for a Minecraft server: loads one plug-in, runs typed commands and chat, prints what the plug-in does.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {
	private final PrintStream out;
	private final Map<String, Person> players = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Sender console = new Sender("CONSOLE", null);
	private final Map<?, ?> commands;
	private final JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader());
		StandInServer server = new StandInServer(new PrintStream(System.out, true, "UTF-8"), loader, Arrays.copyOfRange(args, 1, args.length));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			server.run(line);
		}
		server.plugin.onDisable();
	}

	// Each player is "Name" or "Name=permission,permission".
	public StandInServer(PrintStream out, ClassLoader loader, String... players) throws Exception {
		this.out = out;
		for (String player : players) {
			String[] parts = player.split("=", 2);
			this.players.put(parts[0].toLowerCase(), new Person(parts[0], new HashSet<>(Arrays.asList((parts.length > 1 ? parts[1] : "").split(",")))));
		}
		Map<?, ?> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		commands = (Map<?, ?>) description.get("commands");
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		Logger logger = Logger.getAnonymousLogger();
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			public void publish(LogRecord record) {
				out.println("[" + record.getLevel() + "] " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		plugin.init(this, logger);
		plugin.onEnable();
	}

	// "Name: /command" and "Name: chat" come from that player, any other line is a console command.
	public void run(String line) throws Exception {
		String[] parts = line.split(": ", 2);
		Person player = parts.length > 1 ? players.get(parts[0].toLowerCase()) : null;
		if (player == null) {
			command(console, line);
		} else if (parts[1].startsWith("/")) {
			command(player, parts[1].substring(1));
		} else {
			// Handlers run on the calling thread, though Bukkit usually fires this event off the
			// main thread.
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, parts[1]);
			for (Listener listener : listeners) {
				for (Method method : listener.getClass().getMethods()) {
					if (method.isAnnotationPresent(EventHandler.class) && Arrays.equals(method.getParameterTypes(), new Class<?>[] {AsyncPlayerChatEvent.class})) {
						method.invoke(listener, event);
					}
				}
			}
			if (!event.isCancelled()) {
				broadcastMessage("<" + player.getName() + "> " + parts[1]);
			}
		}
	}

	private void command(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		if (commands.containsKey(words[0])) {
			// The return value is dropped, whereas Bukkit prints the plugin.yml usage when
			// onCommand returns false; permissions from plugin.yml also go unchecked here.
			plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public int broadcastMessage(String message) {
		out.println(message);
		return players.size() + 1;
	}

	/**
	 * Only an exact, case-insensitive match is found; Bukkit also falls back to a player whose
	 * name starts with the given text.
	 */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public PluginManager getPluginManager() {
		return this;
	}

	/**
	 * The plugin argument is ignored, while Bukkit records handlers per plugin.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	private class Sender implements CommandSender {
		private final String name;
		private final Set<String> permissions;

		// null: every permission
		Sender(String name, Set<String> permissions) {
			this.name = name;
			this.permissions = permissions;
		}

		public void sendMessage(String message) {
			out.println(this == console ? message : "[" + name + "] " + message);
		}

		public String getName() {
			return name;
		}

		public boolean hasPermission(String permission) {
			return permissions == null || permissions.contains(permission);
		}
	}

	private class Person extends Sender implements Player {
		private final UUID id = UUID.randomUUID();

		Person(String name, Set<String> permissions) {
			super(name, permissions);
		}

		public UUID getUniqueId() {
			return id;
		}

		/**
		 * Always true, unlike Bukkit, where this reflects the connection.
		 */
		public boolean isOnline() {
			return true;
		}

		public boolean addPotionEffect(PotionEffect effect) {
			out.println(getName() + " is given " + effect);
			return true;
		}
	}
}
