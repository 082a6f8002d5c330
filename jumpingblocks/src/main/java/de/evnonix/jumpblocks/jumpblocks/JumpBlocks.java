/*
 * Launches players when they move onto certain blocks, with each block type switched on or off in
 * the plugin config. On every move, the block under the destination is compared with three
 * materials, and a match sets the player's velocity and damage-immunity ticks.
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

public class JumpBlocks implements Listener {

    private Main plugin;

    public JumpBlocks(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onMove(PlayerMoveEvent e) {

        Location loc = e.getTo();
        // Block directly below the destination; cloned so the event's target location is not moved
        Block b = loc.getWorld().getBlockAt(loc.clone().add(0, -1, 0));

        // A missing config key reads as false, which leaves that block inactive.
        if(plugin.getConfig().getBoolean("JumpingBlocks.Block.Lapis.Enabled")) {
            if (b.getType() == Material.LAPIS_BLOCK) {
                e.getPlayer().setVelocity(new Vector(0, 2, 0));
                // 250 ticks is 12.5 seconds at the standard 20 ticks per second.
                e.getPlayer().setNoDamageTicks(250);
            }
        }

        if(plugin.getConfig().getBoolean("JumpingBlocks.Block.Sponge.Enabled")) {
            if (b.getType() == Material.SPONGE) {
                e.getPlayer().setVelocity(new Vector(0, 4, 0));
                e.getPlayer().setNoDamageTicks(450);
            }
        }

        if(plugin.getConfig().getBoolean("JumpingBlocks.Block.Cactus.Enabled")) {
            if (b.getType() == Material.CACTUS) {
                // The x component of 1 pushes the player along positive x as well as upward.
                e.getPlayer().setVelocity(new Vector(1, 2, 0));
                e.getPlayer().setNoDamageTicks(450);
            }
        }

    }

}
