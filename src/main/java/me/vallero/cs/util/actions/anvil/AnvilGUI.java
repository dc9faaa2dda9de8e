package me.vallero.cs.util.actions.anvil;

import java.util.function.BiFunction;
import java.util.function.Consumer;

import me.vallero.cs.util.actions.anvil.abstraction.version.BukkitWrapper;
import me.vallero.cs.util.actions.anvil.abstraction.version.VersionWrapper;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

/**
 * Anvil name prompt. The left slot holds the item named with the starting text; a click on the
 * result slot hands the typed name (the result item's display name) to the complete function,
 * whose Response either resets the text and keeps the anvil open, or closes it.
 */
public class AnvilGUI {
	private static final VersionWrapper WRAPPER = new BukkitWrapper();

	private final Player player;
	private final Plugin plugin;
	private final ItemStack item;
	private final boolean preventClose;
	private final Consumer<Player> closeListener;
	private final BiFunction<Player, String, Response> completeFunction;
	private final AnvilListener listener = new AnvilListener();

	private Object container;
	private Inventory inventory;
	private int containerId;
	private boolean open;

	private AnvilGUI(Player player, Plugin plugin, ItemStack item, boolean preventClose,
			Consumer<Player> closeListener, BiFunction<Player, String, Response> completeFunction) {
		this.player = player;
		this.plugin = plugin;
		this.item = item;
		this.preventClose = preventClose;
		this.closeListener = closeListener;
		this.completeFunction = completeFunction;
	}

	private void open(String title, String text) {
		Bukkit.getPluginManager().registerEvents(listener, plugin);
		container = WRAPPER.newContainerAnvil(player, title);
		inventory = WRAPPER.toBukkitInventory(container);
		inventory.setItem(0, named(text));
		containerId = WRAPPER.getNextContainerId(player, container);
		open = true;
		WRAPPER.setActiveContainer(player, container);
	}

	/**
	 * Stops listening, and closes the anvil only if the player still has it open: the complete
	 * function may already have opened another inventory, which must stay open.
	 */
	private void close() {
		open = false;
		if (player.getOpenInventory().getTopInventory().equals(inventory))
			WRAPPER.sendPacketCloseWindow(player, containerId);
		HandlerList.unregisterAll(listener);
	}

	private ItemStack named(String text) {
		ItemStack named = item.clone();
		ItemMeta meta = named.getItemMeta();
		meta.setDisplayName(text);
		named.setItemMeta(meta);
		return named;
	}

	private class AnvilListener implements Listener {
		@EventHandler
		public void onClick(InventoryClickEvent e) {
			// Only the anvil's own slots (0 to 2) are guarded; the player's inventory below stays
			// usable.
			if (!e.getInventory().equals(inventory) || e.getRawSlot() < 0 || e.getRawSlot() > 2)
				return;
			e.setCancelled(true);
			if (e.getRawSlot() != 2)
				return;

			ItemStack result = inventory.getItem(2);
			String text = null;
			if (result != null && result.getItemMeta() != null && result.getItemMeta().hasDisplayName())
				text = result.getItemMeta().getDisplayName();

			Response response = completeFunction.apply(player, text);
			if (response.close) {
				close();
			} else {
				inventory.setItem(0, named(response.text));
				inventory.setItem(2, null);
			}
		}

		@EventHandler
		public void onClose(InventoryCloseEvent e) {
			if (!e.getInventory().equals(inventory))
				return;
			closeListener.accept(player);
			if (open && preventClose) {
				// Reopened on the next tick, unless a completion has closed the anvil meanwhile.
				Bukkit.getScheduler().runTask(plugin, () -> {
					if (open)
						WRAPPER.setActiveContainer(player, container);
				});
			} else {
				open = false;
				HandlerList.unregisterAll(this);
			}
		}
	}

	public static class Builder {
		private Consumer<Player> closeListener = p -> {
		};
		private BiFunction<Player, String, Response> completeFunction;
		private String text;
		private String title;
		private ItemStack item;
		private Plugin plugin;
		private boolean preventClose = false;

		public Builder onClose(Consumer<Player> closeListener) {
			this.closeListener = closeListener;
			return this;
		}

		public Builder onComplete(BiFunction<Player, String, Response> completeFunction) {
			this.completeFunction = completeFunction;
			return this;
		}

		public Builder text(String text) {
			this.text = text;
			return this;
		}

		public Builder title(String title) {
			this.title = title;
			return this;
		}

		public Builder item(ItemStack item) {
			this.item = item;
			return this;
		}

		public Builder plugin(Plugin plugin) {
			this.plugin = plugin;
			return this;
		}

		public Builder preventClose() {
			this.preventClose = true;
			return this;
		}

		public AnvilGUI open(Player player) {
			AnvilGUI gui = new AnvilGUI(player, plugin, item, preventClose, closeListener, completeFunction);
			gui.open(title, text);
			return gui;
		}
	}

	/**
	 * What the complete function asks for: text(t) keeps the anvil open with the field reset to t,
	 * close() closes it.
	 */
	public static class Response {
		private final String text;
		private final boolean close;

		private Response(String text, boolean close) {
			this.text = text;
			this.close = close;
		}

		public static Response text(String text) {
			return new Response(text, false);
		}

		public static Response close() {
			return new Response(null, true);
		}
	}
}
