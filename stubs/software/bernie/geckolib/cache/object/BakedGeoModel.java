// Stand-in for GeckoLib 4 (not its code), written from the mod's calls.
package software.bernie.geckolib.cache.object;

import java.util.List;
import java.util.Optional;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resources;

public record BakedGeoModel(List<GeoBone> topLevelBones) {
    public Optional<GeoBone> getBone(String name) { return find(topLevelBones, name); }

    private static Optional<GeoBone> find(List<GeoBone> bones, String name) {
        for (GeoBone bone : bones) {
            if (bone.getName().equals(name)) return Optional.of(bone);
            Optional<GeoBone> child = find(bone.getChildBones(), name);
            if (child.isPresent()) return child;
        }
        return Optional.empty();
    }

    /** Reads a Bedrock geometry file: bones with pivot, rotation (degrees), parent and cubes. */
    public static BakedGeoModel load(ResourceLocation location) {
        JsonObject geometry = Resources.readJson(location).getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
        java.util.List<GeoBone> top = new java.util.ArrayList<>();
        java.util.Map<String, GeoBone> byName = new java.util.HashMap<>();
        for (JsonElement element : geometry.getAsJsonArray("bones")) {
            JsonObject json = element.getAsJsonObject();
            float[] pivot = floats(json, "pivot");
            float[] rot = floats(json, "rotation");
            GeoBone parent = json.has("parent") ? byName.get(json.get("parent").getAsString()) : null;
            GeoBone bone = new GeoBone(parent, json.get("name").getAsString(), -pivot[0], pivot[1], pivot[2],
                    (float) Math.toRadians(-rot[0]), (float) Math.toRadians(-rot[1]), (float) Math.toRadians(rot[2]));
            if (json.has("cubes")) {
                for (JsonElement c : json.getAsJsonArray("cubes")) {
                    // Only origin and size are read here, so UVs, inflate and per-cube rotation in
                    // the file are dropped, all of which GeckoLib's loader applies.
                    float[] o = floats(c.getAsJsonObject(), "origin"), s = floats(c.getAsJsonObject(), "size");
                    bone.getCubes().add(new GeoCube(-(o[0] + s[0]), o[1], o[2], -o[0], o[1] + s[1], o[2] + s[2]));
                }
            }
            byName.put(bone.getName(), bone);
            if (parent != null) parent.getChildBones().add(bone);
            else top.add(bone);
        }
        return new BakedGeoModel(top);
    }

    private static float[] floats(JsonObject json, String key) {
        float[] out = new float[3];
        if (json.has(key)) for (int i = 0; i < 3; i++) out[i] = json.getAsJsonArray(key).get(i).getAsFloat();
        return out;
    }
}
