/*
 * Scripts the plug-in through StandInServer and checks its output. Steve holds taco.use and
 * taco.admin, Alex holds only taco.use, and Bob holds none. Besides the plain taco cases, it walks
 * the admin dialogue, where chat lines answer prompts for a duration and an amplifier that a later
 * /taco then applies.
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
		StandInServer server = new StandInServer(new PrintStream(bytes, true, "UTF-8"), MainTest.class.getClassLoader(), "Steve=taco.use,taco.admin", "Alex=taco.use", "Bob");
		for (String line : lines) {
			server.run(line);
		}
		return bytes.toString("UTF-8");
	}

	static String taco(String given) {
		String t = "(" + String.join("|", m.topping) + ")";
		// The pattern ends in a newline, so the tests can chain it directly with the saturation
		// lines.
		return Pattern.quote(m.babe) + ChatColor.RED + " Alex " + given + " a (" + String.join("|", m.quality) + ") (" + String.join("|", m.type) + ") taco filled with (" + String.join("|", m.meat) + ") topped with " + t + ", " + t + " and " + t + "!\n";
	}

	@Test
	public void enablingLogs() throws Exception {
		assertEquals("[INFO] Tacos enabled. Happy Nomming!\n", run());
	}

	@Test
	public void noArgumentShowsUsage() throws Exception {
		assertEquals(run() + "[Alex] Correct Usage:\n[Alex] " + ChatColor.GOLD + "/taco <user>\nCorrect Usage:\ntaco <user>\n", run("Alex: /taco", "taco"));
	}

	@Test
	public void meAndGodBroadcastATaco() throws Exception {
		// Here /taco me also gives Alex saturation, while the GOD taco is followed by no effect
		// line.
		assertTrue(run("Alex: /taco me", "Alex: /taco GOD").matches("(?s).*\n" + taco("gives themself") + "Alex is given SATURATION for 300 ticks, amplifier 3\n" + taco("gives Nacho9, God of the Taco,")));
	}

	@Test
	public void playerGetsTacoAndSaturation() throws Exception {
		assertTrue(run("Alex: /taco steve").matches("(?s).*\n" + taco("sends Steve") + "Steve is given SATURATION for 300 ticks, amplifier 3\n"));
		assertTrue(run("Alex: /taco Zed").endsWith("[Alex] " + ChatColor.GOLD + ChatColor.BOLD + "User not found\n"));
		// Bob lacks taco.use and Alex lacks taco.admin, so neither line may add output.
		assertEquals(run(), run("Bob: /taco Steve", "Alex: /taco admin"));
	}

	@Test
	public void adminChatsDurationAndAmplifier() throws Exception {
		// Steve's replies, wrong ones included, must be swallowed rather than broadcast, while
		// Alex's chat in between passes through as "<Alex> hi".
		String out = run("Steve: /taco admin", "Steve: soon", "Steve: 30", "Alex: hi", "Steve: two", "Steve: 2", "Steve: /taco Steve");
		String say = "[Steve] " + m.babe + ChatColor.DARK_GREEN;
		assertTrue(out.startsWith(run() + say + " Please CHAT the Duration you would like (in seconds)\n" + say + " You must enter a number for the DURATION\n" + say + " Please CHAT the value you want the amplfier to be. (Default 3)\n<Alex> hi\n" + say + " You must enter a NUMBER for the AMPLIFIER\n[Steve] " + m.babe + ChatColor.GREEN + " All values set! Duration: 600, Amplifier: 2.\n" + m.babe + ChatColor.RED + " Steve sends Steve"));
		// The 30 seconds chatted become 600 ticks at twenty per second, and the chatted 2 replaces
		// the default amplifier of 3.
		assertTrue(out.endsWith("Steve is given SATURATION for 600 ticks, amplifier 2\n"));
	}
}
