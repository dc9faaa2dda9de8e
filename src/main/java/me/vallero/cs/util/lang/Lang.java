/*
 * Languages the plugin supports, each with the name shown to players.
 */
package me.vallero.cs.util.lang;

public enum Lang {

    FR("Français"),
    EN("English");

    private String label;

    Lang(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
