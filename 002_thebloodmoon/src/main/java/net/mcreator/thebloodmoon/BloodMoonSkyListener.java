/*
 * Client-side handlers that, while BloodMoonState reports active, pull the fog color and the cloud
 * color toward fixed dark reds, weighted by BloodMoonRenderUtil.darkness for the current level.
 */
package net.mcreator.thebloodmoon;

import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ExtractLevelRenderStateEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

public class BloodMoonSkyListener {
    private static final float FOG_RED = 0.14902f;
    private static final float FOG_GREEN = 0.01569f;
    private static final float FOG_BLUE = 0.01569f;

    private static final int CLOUD_BLOOD_COLOR = 0xFF4A0A0A;

    @SubscribeEvent
    public void onComputeFogColor(ViewportEvent.ComputeFogColor event) {
        if (!BloodMoonState.isActive())
            return;

        // The darkness call needs a level, so the fog handler returns first when the client has
        // none.
        if (Minecraft.getInstance().level == null)
            return;

        float darkness = BloodMoonRenderUtil.darkness(Minecraft.getInstance().level);
        // This is a linear blend per channel: darkness 0.5 on a red of 0.6 gives 0.6 + (0.14902 -
        // 0.6) * 0.5 ≈ 0.375, and darkness 1 lands exactly on the target.
        if (darkness > 0f) {
            event.setRed(event.getRed() + (FOG_RED - event.getRed()) * darkness);
            event.setGreen(event.getGreen() + (FOG_GREEN - event.getGreen()) * darkness);
            event.setBlue(event.getBlue() + (FOG_BLUE - event.getBlue()) * darkness);
        }
    }

    @SubscribeEvent
    public void onExtractLevel(ExtractLevelRenderStateEvent event) {
        if (!BloodMoonState.isActive())
            return;

        float darkness = BloodMoonRenderUtil.darkness(event.getLevel());
        // The cloud color is rewritten only when darkness is positive, and the mix of the packed
        // ints is left to lerpColor.
        if (darkness > 0f) {
            event.getRenderState().cloudColor = BloodMoonRenderUtil.lerpColor(
                    darkness,
                    event.getRenderState().cloudColor,
                    CLOUD_BLOOD_COLOR
            );
        }
    }
}
