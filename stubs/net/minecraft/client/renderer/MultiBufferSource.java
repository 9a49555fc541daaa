// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type); // getBuffer

    /** The host's buffers: they count the finished vertices of each render type. */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, Counter> buffers = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) { return buffers.computeIfAbsent(type, t -> new Counter()); }

        public int vertices(RenderType type) { return buffers.containsKey(type) ? buffers.get(type).count : 0; }

        public Map<RenderType, Integer> counts() {
            Map<RenderType, Integer> counts = new LinkedHashMap<>();
            buffers.forEach((t, c) -> counts.put(t, c.count));
            return counts;
        }
    }

    /**
     * Discards every attribute and counts only endVertex calls, where a real buffer stores the
     * vertex data for drawing.
     */
    final class Counter implements VertexConsumer {
        int count;

        public VertexConsumer m_5483_(double x, double y, double z) { return this; }

        public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }

        public VertexConsumer m_7421_(float u, float v) { return this; }

        public VertexConsumer m_7122_(int u, int v) { return this; }

        public VertexConsumer m_7120_(int u, int v) { return this; }

        public VertexConsumer m_5601_(float x, float y, float z) { return this; }

        public void m_5752_() { count++; }
    }
}
