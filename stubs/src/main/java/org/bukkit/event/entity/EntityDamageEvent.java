// Stand-in for the Bukkit API: an entity takes damage, unless a listener cancels it.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.CancellableEvent;

public class EntityDamageEvent extends CancellableEvent {
    private final Entity entity;
    private final DamageCause cause;
    private final double damage;

    public EntityDamageEvent(Entity entity, DamageCause cause, double damage) {
        this.entity = entity;
        this.cause = cause;
        this.damage = damage;
    }

    public Entity getEntity() {
        return entity;
    }

    public DamageCause getCause() {
        return cause;
    }

    public enum DamageCause {
        CONTACT, ENTITY_ATTACK, SUFFOCATION, FALL, FIRE, LAVA, DROWNING, VOID, STARVATION, POISON, MAGIC, CUSTOM
    }
}
