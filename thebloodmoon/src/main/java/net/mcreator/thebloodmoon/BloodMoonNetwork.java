/*
 * Defines a packet that carries the blood moon state from the server to clients as a single
 * boolean. The codec writes and reads that one value. Registration binds the type and the codec
 * for server-to-client play. The handler copies the value into the client's static flag, which the
 * fog and sleep code read. One sender serves all players for state changes; the other serves a
 * single player at login.
 */
package net.mcreator.thebloodmoon;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "the_blood_moon")
public class BloodMoonNetwork {
    
    /**
     * The same identifier has to be registered on both sides for the payload to be recognised.
     */
    public static final CustomPacketPayload.Type<BloodMoonSyncPayload> SYNC_TYPE = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("the_blood_moon", "bloodmoon_sync"));
    
    /**
     * Encode and decode must read and write the same fields in the same order; here that is one
     * boolean.
     */
    public static final StreamCodec<FriendlyByteBuf, BloodMoonSyncPayload> SYNC_CODEC = new StreamCodec<>() {
        @Override
        public BloodMoonSyncPayload decode(FriendlyByteBuf buf) {
            return new BloodMoonSyncPayload(buf.readBoolean());
        }
        
        @Override
        public void encode(FriendlyByteBuf buf, BloodMoonSyncPayload payload) {
            buf.writeBoolean(payload.active());
        }
    };
    
    public record BloodMoonSyncPayload(boolean active) implements CustomPacketPayload {
        @Override
        public Type<? extends CustomPacketPayload> type() {
            return SYNC_TYPE;
        }
    }
    
    @SubscribeEvent
    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // The registrar namespace matches the one used in SYNC_TYPE.
        PayloadRegistrar registrar = event.registrar("the_blood_moon");
        
        // Client applies the synced state on the main thread
        registrar.playToClient(SYNC_TYPE, SYNC_CODEC, (payload, context) -> {
            context.enqueueWork(() -> BloodMoonState.setActive(payload.active()));
        });
    }
    
    public static void sendToAllPlayers(boolean active) {
        PacketDistributor.sendToAllPlayers(new BloodMoonSyncPayload(active));
    }
    
    public static void sendToPlayer(ServerPlayer player, boolean active) {
        // Used at login so a joining player gets the current state without waiting for the next
        // change.
        PacketDistributor.sendToPlayer(player, new BloodMoonSyncPayload(active));
    }
}
