// Stand-in for the Bukkit API: a sign's snapshot; update() writes its lines to the world and prints them.
package org.bukkit.block;

import standin.ConsoleServer;

public class Sign extends BlockState {
    private final String[] lines;

    public Sign(Block block, String[] lines) {
        super(block);
        this.lines = lines;
    }

    public void setLine(int index, String line) {
        lines[index] = line;
    }

    @Override
    public boolean update() {
        if (!block.getType().isSign()) return false;
        block.getWorld().lines.put(block.key(), lines.clone());
        ConsoleServer.print("sign at " + block.getX() + " " + block.getY() + " " + block.getZ() + ": "
                + String.join(" | ", lines));
        return true;
    }
}
