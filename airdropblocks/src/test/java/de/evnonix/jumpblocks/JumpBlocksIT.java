/*
 * Integration test that loads the built plugin jar into a mocked Bukkit server, fires player move
 * events over mocked blocks, and checks the velocity and damage immunity given to the player. One
 * static server mock is shared by both tests, while each test builds a fresh plugin manager in
 * enable, which must run before move. Each test gets its own temporary plugins folder.
 */
package de.evnonix.jumpblocks;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import java.io.File;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.util.Vector;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JumpBlocksIT
{
	/**
	 * Static because Bukkit accepts its server only once per JVM, so it is set in the BeforeClass
	 * hook rather than per test.
	 */
	private static final Server server = mock(Server.class);
	private SimplePluginManager manager;

	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();

	@BeforeClass
	public static void setServer()
	{
		when(server.getLogger()).thenReturn(Logger.getLogger("Server"));
		Bukkit.setServer(server);
	}

	private void enable() throws Exception
	{
		// Handler lists are global, so without this the listener from the previous test's plugin
		// would also receive events.
		HandlerList.unregisterAll();
		manager = new SimplePluginManager(server, null);
		when(server.getPluginManager()).thenReturn(manager);
		manager.registerInterface(JavaPluginLoader.class);
		File jar = new File(plugins.getRoot(), "JumpBlocks.jar");
		// Copying the jar into the temporary folder makes the plugin's data folder, and its
		// config.yml, land there too.
		Files.copy(new File("target/JumpBlocks.jar").toPath(), jar.toPath());
		manager.enablePlugin(manager.loadPlugin(jar));
	}

	private Player move(Material material)
	{
		World world = mock(World.class);
		Block block = mock(Block.class);
		when(block.getType()).thenReturn(material);
		// Only the block just below the destination, at y 63 under y 64, is stubbed; Mockito
		// returns null for any other location.
		when(world.getBlockAt(new Location(world, 0, 63, 0))).thenReturn(block);
		Player player = mock(Player.class);
		Location to = new Location(world, 0, 64, 0);
		manager.callEvent(new PlayerMoveEvent(player, to, to));
		return player;
	}

	private void assertLaunch(Material material, Vector velocity, int ticks)
	{
		Player player = move(material);
		verify(player).setVelocity(velocity);
		verify(player).setNoDamageTicks(ticks);
	}

	@Test
	public void launchesFromEachEnabledBlock() throws Exception
	{
		enable();
		assertTrue(new File(plugins.getRoot(), "JumpBlocks/config.yml").isFile());
		assertLaunch(Material.LAPIS_BLOCK, new Vector(0, 2, 0), 250);
		assertLaunch(Material.SPONGE, new Vector(0, 4, 0), 450);
		assertLaunch(Material.CACTUS, new Vector(1, 2, 0), 450);
		// Stone is not a jump block, so the player mock must see no calls at all.
		verifyNoInteractions(move(Material.STONE));
	}

	@Test
	public void switchedOffBlockLaunchesNobody() throws Exception
	{
		File config = new File(plugins.newFolder("JumpBlocks"), "config.yml");
		// Every "true" in the default config becomes "false", switching off every block before the
		// plugin first loads.
		byte[] off = new String(Files.readAllBytes(new File("src/main/resources/config.yml").toPath())).replace("true", "false").getBytes();
		Files.write(config.toPath(), off);
		enable();
		verifyNoInteractions(move(Material.LAPIS_BLOCK));
		// The existing config must be left byte-for-byte unchanged.
		assertArrayEquals(off, Files.readAllBytes(config.toPath()));
	}
}
