// Stand-in for NeoForge's PacketDistributor: one local client gets each payload.
package net.neoforged.neoforge.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    public static final List<CustomPacketPayload> SENT = new ArrayList<>();

    public static void sendToAllPlayers(CustomPacketPayload payload) {
        sendToPlayer(null, payload);
    }

    /**
     * The player is ignored; the payload goes straight to the one local handler registered for its
     * type, with no network between.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        System.out.println("[to client] " + payload);
        SENT.add(payload);
        PayloadRegistrar.CLIENT_RECEIVERS.get(payload.type()).accept(payload);
    }
}
