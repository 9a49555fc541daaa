// Stand-in for Minecraft 1.20.1's ResourceLocation, written from the mod's calls; not the game's code.
package net.minecraft.resources;

public class ResourceLocation {
    private final String namespace;
    private final String path;

    /**
     * Any characters are accepted here; the game throws a ResourceLocationException for an invalid
     * namespace or path.
     */
    public ResourceLocation(String id) {
        int c = id.indexOf(':');
        this.namespace = c < 0 ? "minecraft" : id.substring(0, c);
        this.path = c < 0 ? id : id.substring(c + 1);
    }

    public ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    public String m_135827_() { return namespace; } // getNamespace

    public String m_135815_() { return path; } // getPath

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path);
    }

    @Override
    public int hashCode() { return namespace.hashCode() * 31 + path.hashCode(); }

    @Override
    public String toString() { return namespace + ":" + path; }
}
