// Stand-in for Minecraft 1.20.1's CompoundTag, written from the mod's calls; not the game's code.
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128347_(String k, double v) { values.put(k, v); } // putDouble

    public void m_128350_(String k, float v) { values.put(k, v); } // putFloat

    public void m_128405_(String k, int v) { values.put(k, v); } // putInt

    public void m_128379_(String k, boolean v) { values.put(k, v); } // putBoolean

    public void m_128359_(String k, String v) { values.put(k, v); } // putString

    /**
     * Copies on put and again on get; the game's tag keeps and returns the caller's array.
     */
    public void m_128385_(String k, int[] v) { values.put(k, v.clone()); } // putIntArray

    private Number number(String k) { return values.get(k) instanceof Number n ? n : 0; }

    public double m_128459_(String k) { return number(k).doubleValue(); } // getDouble

    public float m_128457_(String k) { return number(k).floatValue(); } // getFloat

    public int m_128451_(String k) { return number(k).intValue(); } // getInt

    /**
     * Only a stored Boolean reads true here; the game stores booleans as bytes, so getInt on one
     * gives 1 there but 0 here.
     */
    public boolean m_128471_(String k) { return values.get(k) instanceof Boolean b && b; } // getBoolean

    public String m_128461_(String k) { return values.get(k) instanceof String s ? s : ""; } // getString

    public int[] m_128465_(String k) { return values.get(k) instanceof int[] a ? a.clone() : new int[0]; } // getIntArray

    public boolean m_128441_(String k) { return values.containsKey(k); } // contains

    public boolean m_128456_() { return values.isEmpty(); } // isEmpty

    public CompoundTag m_6426_() { // copy
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v instanceof int[] a ? a.clone() : v));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CompoundTag t) || !t.values.keySet().equals(values.keySet())) return false;
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object other = t.values.get(e.getKey());
            if (e.getValue() instanceof int[] a ? !(other instanceof int[] b && Arrays.equals(a, b))
                    : !e.getValue().equals(other)) return false;
        }
        return true;
    }

    @Override
    public int hashCode() { return values.keySet().hashCode(); }

    @Override
    public String toString() { return values.toString(); }
}
