// Stand-in for Minecraft's lightmap extractor: no renderer, the state stays as given.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.state.LightmapRenderState;

public class LightmapRenderStateExtractor {
    public void extract(LightmapRenderState state, float partialTicks) {
    }
}
