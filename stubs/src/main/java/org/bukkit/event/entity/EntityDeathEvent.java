// Stand-in for Bukkit's EntityDeathEvent.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.LivingEntity;

/**
 * Drops are item names, not ItemStacks as in Bukkit.
 */
public record EntityDeathEvent(LivingEntity getEntity, List<String> getDrops) {
}
