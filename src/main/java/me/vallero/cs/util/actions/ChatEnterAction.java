/*
 * Waits for a specific player's next chat message and treats it as typed input, optionally
 * requiring an integer. Valid input is handed to the callback, which ends or keeps the action as
 * AsyncAction arranges. Invalid input only gets an error message.
 */
package me.vallero.cs.util.actions;

import java.util.function.Consumer;

import me.vallero.cs.util.MathUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatEnterAction extends AsyncAction {

    /**
     * STRING accepts any message, while INT requires MathUtil.isInteger to pass.
     */
    public DataType type;

    public String input;

    public ChatEnterAction(Player player, DataType type, Consumer<ChatEnterAction> callback) {
        super(player, callback);
        this.type = type;
    }

    public String getInput() {
        return input;
    }

    public DataType getType() {
        return type;
    }

    public void setType(DataType type) {
        this.type = type;
    }

    @Override
    public ChatEnterAction getInstance() {
        return this;
    }

    @Override
    public Consumer<ChatEnterAction> getCallback() {
        return (Consumer<ChatEnterAction>) callback;
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event){
        if(event.getPlayer().equals(player)){
            if(!event.isCancelled()){
                boolean valid = true;
                // The input is recorded and the message hidden from chat even when it later fails
                // validation.
                this.input = event.getMessage();
                event.setCancelled(true);
                if(type == DataType.INT){
                    // On failure the callback is skipped, so the listener stays registered and the
                    // player's next message is tried again.
                    if(!MathUtil.isInteger(input)){
                        valid = false;
                        player.sendMessage("§cInvalid input! You must enter a integer.");
                    }
                }
                if(valid){
                    getCallback().accept(getInstance());
                }

            }
        }
    }

    public enum DataType{
        INT, STRING
    }
}
