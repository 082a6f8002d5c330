/*
 * Launches a player when a move ends above a lapis, sponge or cactus block whose config flag is
 * enabled, and grants damage immunity while they fly and land.
 */
package de.evnonix.jumpblocks.jumpblocks;

import de.evnonix.jumpblocks.main.Main;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.util.Vector;

public class JumpBlocks implements Listener
{
	private Main plugin;
	 
	public JumpBlocks(Main plugin)
	{
	this.plugin = plugin;
	}
 
	@EventHandler(priority = EventPriority.NORMAL)
	public void onMove(PlayerMoveEvent e)
	{
		// The destination, not the origin, is checked, so every move event that ends over a
		// matching block relaunches the player.
		Location to = e.getTo();
		// Block directly below the target location
		Block b = to.getWorld().getBlockAt(to.clone().add(0, -1, 0));
		// Lapis
		if (this.plugin.getConfig().getBoolean("AirDropBlocks.Block.Lapis.Enabled") && b.getType() == Material.LAPIS_BLOCK)
		{
			// Velocity replaces current motion rather than adding to it, so each launch starts
			// from this fixed speed.
			e.getPlayer().setVelocity(new Vector(0, 2, 0));
			e.getPlayer().setNoDamageTicks(250);
		}
		// Sponge
		if (this.plugin.getConfig().getBoolean("AirDropBlocks.Block.Sponge.Enabled") && b.getType() == Material.SPONGE)
		{
			e.getPlayer().setVelocity(new Vector(0, 4, 0));
			e.getPlayer().setNoDamageTicks(450);
		}
		// Cactus
		if (this.plugin.getConfig().getBoolean("AirDropBlocks.Block.Cactus.Enabled") && b.getType() == Material.CACTUS)
		{
			// Cactus alone adds x of 1, sending the player along positive x as well as up.
			e.getPlayer().setVelocity(new Vector(1, 2, 0));
			e.getPlayer().setNoDamageTicks(450);
		}
	}
}
