// Stand-in for the Bukkit API: an entity takes damage, unless a listener cancels it.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.CancellableEvent;

public class EntityDamageEvent extends CancellableEvent {
    private final Entity entity;
    private final DamageCause cause;

    public EntityDamageEvent(Entity entity, DamageCause cause) {
        this.entity = entity;
        this.cause = cause;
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
