// Stand-in for the Bukkit API: a section of a configuration, keyed by dotted paths.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();

    /** The top-level keys; the plug-in never asks for deep ones. */
    public Set<String> getKeys(boolean deep) {
        // The deep flag is ignored, whereas Bukkit with deep set to true also lists nested paths
        // such as a.b.
        return new LinkedHashSet<>(map.keySet());
    }

    public ConfigurationSection getConfigurationSection(String path) {
        if (path.isEmpty()) return this;
        return get(path) instanceof ConfigurationSection s ? s : null;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public Object get(String path) {
        if (path.isEmpty()) return this;
        int dot = path.indexOf('.');
        if (dot < 0) return map.get(path);
        return map.get(path.substring(0, dot)) instanceof ConfigurationSection s ? s.get(path.substring(dot + 1)) : null;
    }

    public String getString(String path) {
        Object v = get(path);
        return v == null ? null : String.valueOf(v);
    }

    public int getInt(String path) {
        Object v = get(path);
        if (v instanceof Number n) return n.intValue();
        try {
            // Numeric text such as "5" gives 5 here, while Bukkit's getInt returns 0 for any value
            // that is not a Number.
            return v == null ? 0 : (int) Double.parseDouble(v.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean getBoolean(String path) {
        Object v = get(path);
        return v instanceof Boolean b ? b : v != null && Boolean.parseBoolean(v.toString());
    }

    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot >= 0) {
            String head = path.substring(0, dot);
            ConfigurationSection child = map.get(head) instanceof ConfigurationSection s ? s : null;
            if (child == null) {
                if (value == null) return;
                map.put(head, child = new ConfigurationSection());
            }
            child.set(path.substring(dot + 1), value);
        } else if (value == null) {
            map.remove(path);
        } else if (value instanceof Map<?, ?> m) {
            ConfigurationSection child = new ConfigurationSection();
            m.forEach((k, v) -> child.set(String.valueOf(k), v));
            map.put(path, child);
        } else {
            map.put(path, value);
        }
    }

    /** The children as plain nested maps, for writing out. */
    protected Map<String, Object> toMap() {
        Map<String, Object> out = new LinkedHashMap<>();
        map.forEach((k, v) -> out.put(k, v instanceof ConfigurationSection s ? s.toMap() : v));
        return out;
    }
}
