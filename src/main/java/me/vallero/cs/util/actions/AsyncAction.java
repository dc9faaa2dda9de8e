/*
 * Provides the base for one-shot player input actions. The constructor registers the action as a
 * Bukkit listener. Subclass event handlers then hand the action to its callback. A step chained
 * after the callback unregisters the listener, unless the callback marked the action cancelled.
 */
package me.vallero.cs.util.actions;

import java.util.function.Consumer;

import me.vallero.cs.CitySimulator;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

public class AsyncAction implements Listener {

    public final Player player;

    protected boolean cancelled;

    protected Consumer<? extends AsyncAction> callback;

    public AsyncAction(Player player, Consumer<? extends AsyncAction> callback) {
        this.player = player;
        this.cancelled = false;
        // andThen runs the caller's callback first. If the callback leaves cancelled false, stop
        // unregisters the listener and the action ends. If it sets cancelled true, start, which is
        // a no-op here, runs instead and the listener keeps waiting for the next event.
        this.callback = callback.andThen((action) -> {
            if(!action.isCancelled()){
                action.stop();
            }else{
                action.start();
            }
        });
        // Registration happens in the constructor, so listening begins as soon as the action is
        // created.
        Bukkit.getPluginManager().registerEvents(this, CitySimulator.getInstance());
    }

    public void start(){

    }

    public void stop(){
        HandlerList.unregisterAll(this);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public Player getPlayer() {
        return player;
    }

    public Consumer<?> getCallback() {
        return callback;
    }

    public AsyncAction getInstance(){
        return this;
    }
}
