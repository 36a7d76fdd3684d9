/*
 * Runs after the lightmap render state is extracted and, during an active blood moon in a loaded
 * client level, raises the sky factor and pulls the sky light color toward pure red by the level's
 * darkness.
 */
package net.mcreator.thebloodmoon.mixin;

import net.mcreator.thebloodmoon.BloodMoonRenderUtil;
import net.mcreator.thebloodmoon.BloodMoonState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightmapRenderStateExtractor;
import net.minecraft.client.renderer.state.LightmapRenderState;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LightmapRenderStateExtractor.class)
public class BloodMoonLightmapMixin {
	/**
	 * Injecting at TAIL means the vanilla values are already filled in and can be adjusted.
	 */
	@Inject(method = "extract", at = @At("TAIL"))
	private void thebloodmoon$bloodMoonLightmap(LightmapRenderState state, float partialTicks, CallbackInfo ci) {
		if (!BloodMoonState.isActive() || Minecraft.getInstance().level == null) {
			return;
		}

		float darkness = BloodMoonRenderUtil.darkness(Minecraft.getInstance().level);
		if (darkness <= 0.001F) {
			return;
		}

		// Raise the sky factor and tint the sky light toward red by the current darkness
		state.skyFactor = Math.max(state.skyFactor, darkness * 0.75F);
		// Copies the color so lerp changes the new vector, not the state's own one.
		Vector3f color = new Vector3f(state.skyLightColor);
		// Example: darkness 0.5 on white (1,1,1) gives (1,0.5,0.5).
		color.lerp(new Vector3f(1.0F, 0.0F, 0.0F), darkness);
		state.skyLightColor = color;
	}
}
