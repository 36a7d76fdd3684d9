/*
 * Tints the client's fog toward dark red during an active blood moon, scaled by the darkness
 * factor from the overworld clock.
 */
package net.mcreator.thebloodmoon;

import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

public class BloodMoonSkyListener {

    private static final float FOG_RED = 0.14902F;
    private static final float FOG_GREEN = 0.01569F;
    private static final float FOG_BLUE = 0.01569F;

    // Blends the fog towards dark red by the current night darkness
    @SubscribeEvent
    public void onComputeFogColor(ViewportEvent.ComputeFogColor event) {
        // Skips when no client level is loaded, because the darkness factor needs one.
        if (!BloodMoonState.isActive() || Minecraft.getInstance().level == null) {
            return;
        }

        float darkness = BloodMoonRenderUtil.darkness(Minecraft.getInstance().level);
        if (darkness > 0.0F) {
            // Each channel is interpolated: at darkness 1 the fog becomes exactly the constant
            // colour, and at 0.5 it sits halfway.
            event.setRed(event.getRed() + (FOG_RED - event.getRed()) * darkness);
            event.setGreen(event.getGreen() + (FOG_GREEN - event.getGreen()) * darkness);
            event.setBlue(event.getBlue() + (FOG_BLUE - event.getBlue()) * darkness);
        }
    }
}
