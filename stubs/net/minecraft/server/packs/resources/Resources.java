// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;

/** The host's resource pack: the mod's files under assets/ on the class path. */
public final class Resources {
    private Resources() {}

    private static String path(ResourceLocation id) { return "assets/" + id.m_135827_() + "/" + id.m_135815_(); }

    public static boolean exists(ResourceLocation id) {
        return Resources.class.getClassLoader().getResource(path(id)) != null;
    }

    public static JsonObject readJson(ResourceLocation id) {
        try (InputStream in = Resources.class.getClassLoader().getResourceAsStream(path(id))) {
            if (in == null) throw new IllegalStateException("Missing resource " + id);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Unreadable resource " + id, e);
        }
    }
}
