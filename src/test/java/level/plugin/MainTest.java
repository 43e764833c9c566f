/*
 * Drives the plug-in end to end: each test feeds console lines of the form "<player> [command
 * args]" to Bukkit.main, then checks the captured output and data.yml. fresh resets the data
 * folder and the static MySQL fields before every test, because each run loads the plug-in again
 * in the same JVM, where static state carries over. stored reads a value back by the name's
 * offline id. mysqlOn expects a local MySQL server that matches the config it writes.
 */
package level.plugin;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.*;

// Runs the stand-in server on a fresh data folder
public class MainTest {
	static File dir = new File("plugins/Level"), data = new File(dir, "data.yml"), config = new File(dir, "config.yml");

	@Before
	public void fresh() throws Exception {
		// Deleting config.yml and levelsconfig.yml makes onEnable copy the defaults again.
		for (File file : new File[] {config, new File(dir, "levelsconfig.yml"), data}) file.delete();
		dir.mkdirs();
		MYSQLHandler.mysqlenabled = false;
		// The connection from an earlier test would otherwise stay open into the next run.
		if (MYSQLHandler.connection != null) MYSQLHandler.connection.close();
	}

	static String run(String... lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Each argument becomes one console line, and Bukkit.main returns when the input runs out.
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes("UTF-8")));
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		Bukkit.main(null);
		System.setOut(out);
		return printed.toString("UTF-8");
	}

	static String stored(String key, String name) {
		// Values sit under paths like Level.<id>, with the id made from the name.
		return YamlConfiguration.loadConfiguration(data).getString(key + "." + new OfflinePlayer(name).getUniqueId());
	}

	@Test
	public void start() throws Exception {
		run();
		assertTrue(config.exists() && new File(dir, "levelsconfig.yml").exists());
	}

	@Test
	public void join() throws Exception {
		// Joining alone writes the default level and points for both players.
		assertTrue(run("Steve", "Alex level").contains("[to Alex] \u00a770 points: 0/100"));
		assertEquals("0", stored("Level", "Steve"));
		assertEquals("0", stored("Points", "Alex"));
		// Above MaxLevelPrefix (3) a stored level takes its prefix
		Files.writeString(data.toPath(), "Level: {" + new OfflinePlayer("Steve").getUniqueId() + ": 4}");
		// Steve is not online in this run, so his entry is loaded from the rewritten file and
		// level 4 shows 0/500.
		assertTrue(run("Alex level Steve").contains("[to Alex] \u00a7c4 points: 0/500"));
	}

	@Test
	public void setLevel() throws Exception {
		// In turn: level 3 is accepted, 6 is refused by the max level, "x" fails to parse and
		// prints the usage, and offline Alex still gets level 2 stored.
		String out = run("Steve setlevel Steve 3", "Steve level", "Steve setlevel Steve 6", "Steve setlevel Steve x", "Steve setlevel Alex 2");
		assertTrue(out.contains("\u00a7c3 points: 0/400") && out.contains(Messages.MaxLevel) && out.contains("/setlevel <player> <level>"));
		assertEquals("3", stored("Level", "Steve"));
		assertEquals("2", stored("Level", "Alex"));
	}

	@Test
	public void setPoints() throws Exception {
		// 400 is refused because points must stay below the level-3 maximum of 400, and level 5 is
		// refused by the max level.
		String out = run("Steve setlevel Steve 3", "Steve setpoints Steve 5", "Steve setpoints Steve 400", "Steve setlevel Steve 5", "Steve setpoints Steve 1");
		assertTrue(out.contains(Messages.CantChangeThatManyPoints + 400) && out.contains(Messages.MaxLevel));
		assertEquals("5", stored("Points", "Steve"));
	}

	@Test
	public void rewards() throws Exception {
		// At level 3 the 36-slot menu holds the rewards for levels 1 to 3, in slots 0 to 2.
		assertTrue(run("Steve setlevel Steve 3", "Steve rewards").contains("\"Rewards!\", 36 slots\n  slot 0: Level 1 (1 REDSTONE_BLOCK)\n  slot 1: Level 2 (2 REDSTONE_BLOCK)\n  slot 2: Level 3 (3 REDSTONE_BLOCK)\n"));
	}

	static void mysql(String password) throws Exception {
		// Written before run, so saveDefaultConfig keeps this file, since saveResource skips files
		// that already exist.
		Files.writeString(config.toPath(), "MYSQL: {Enable: true, Host: localhost, Port: 3306, Database: test, Username: root, Password: '" + password + "'}");
	}

	@Test
	public void mysqlOn() throws Exception {
		mysql("");
		// The first run opens the connection and leaves it open, so its statement can clear rows
		// left by earlier tests.
		run();
		MYSQLHandler.statement.execute("DELETE FROM PlayerData");
		// The second level replaces the first
		String out = run("Steve setlevel Steve 2", "Steve setlevel Steve 4", "Steve level", "Alex level");
		assertTrue(out.contains("[to Steve] " + Messages.MYSQLLevel + 4) && out.contains("[to Alex] " + Messages.MYSQLLevel + 0) && !out.contains("[to all"));
	}

	@Test
	public void mysqlOffOrFailing() throws Exception {
		// With the default config MySQL is off, yet the command still runs.
		assertTrue(run("Steve setlevel Steve 2").contains(Messages.MYSQLNotEnabled));
		assertFalse(MYSQLHandler.mysqlenabled);
		mysql("wrong");
		// A failed login is only reported, and the level is still stored in data.yml.
		assertTrue(run("Steve setlevel Steve 3").contains(Messages.ProblemwithMYSQLServer));
		assertEquals("3", stored("Level", "Steve"));
	}
}
