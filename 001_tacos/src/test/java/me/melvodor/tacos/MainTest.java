/*
 * Runs the plug-in inside StandInServer on scripted lines and checks the printed text. Each run
 * builds a fresh server in which Steve holds taco.use and Bob holds none. Calling run() with no
 * lines gives only the enable output, which other expectations use as a prefix.
 */
package me.melvodor.tacos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Pattern;

import org.junit.Test;

import net.md_5.bungee.api.ChatColor;
import standin.StandInServer;

public class MainTest {

	static Main m = new Main();

	static String run(String... lines) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		StandInServer server = new StandInServer(new PrintStream(bytes, true, "UTF-8"), MainTest.class.getClassLoader(), "Steve=taco.use", "Bob");
		for (String line : lines) {
			server.run(line);
		}
		return bytes.toString("UTF-8");
	}

	static String taco(String given) {
		String t = "(" + String.join("|", m.topping) + ")";
		// Pattern.quote covers the prefix, but the word lists are joined unquoted, so they must
		// contain no regex metacharacters.
		return Pattern.quote(m.babe) + ChatColor.RED + " Steve " + given + " a (" + String.join("|", m.quality) + ") (" + String.join("|", m.type) + ") taco filled with (" + String.join("|", m.meat) + ") topped with " + t + ", " + t + " and " + t + "!";
	}

	@Test
	public void enablingLogs() throws Exception {
		assertEquals("[INFO] Tacos enabled. Happy Nomming!\n", run());
	}

	@Test
	public void noArgumentShowsUsage() throws Exception {
		// The second line has no "Name: " part, so it runs as the console, whose messages carry no
		// [name] tag.
		assertEquals(run() + "[Steve] Correct Usage:\n[Steve] " + ChatColor.GOLD + "/taco <user>\nCorrect Usage:\ntaco <user>\n", run("Steve: /taco", "taco"));
	}

	@Test
	public void meAndGodBroadcastATaco() throws Exception {
		assertTrue(run("Steve: /taco me", "Steve: /taco GOD").matches("(?s).*\n" + taco("gives themself") + "\n" + taco("gives Salsa42, God of the Taco,") + "\n"));
	}

	@Test
	public void playerGetsTacoAndSaturation() throws Exception {
		assertTrue(run("Steve: /taco steve").matches("(?s).*\n" + taco("sends Steve") + "\nSteve is given SATURATION for 300 ticks, amplifier 3\n"));
		assertTrue(run("Steve: /taco Zed").endsWith("[Steve] " + ChatColor.GOLD + ChatColor.BOLD + "User not found\n"));
		// Bob lacks taco.use, so his command must print nothing beyond the enable line.
		assertEquals(run(), run("Bob: /taco Steve"));
	}
}
