/*
 * Plugin entry point: on enable it registers the jump-block move listener, which reads its flags
 * from this plugin's config, then writes the default config if none exists.
 */
package de.evnonix.jumpblocks.main;

import de.evnonix.jumpblocks.jumpblocks.JumpBlocks;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
{
	@Override
	public void onDisable()
	{
		System.out.println(getDescription().getName() + " disabled!");
	}

	@Override
	public void onEnable()
	{
		System.out.println(getDescription().getName() + " enabled!");

		// Reg. new Event
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new JumpBlocks(this), this);

		// Load Config
		loadConfig();
	}

	public void loadConfig()
	{
		this.saveDefaultConfig();
	}
}
