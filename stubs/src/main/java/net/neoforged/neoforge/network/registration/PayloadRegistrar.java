// Stand-in for NeoForge's PayloadRegistrar: the client's handler of each payload type, behind its codec.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public class PayloadRegistrar {
    public static final Map<CustomPacketPayload.Type<?>, Consumer<CustomPacketPayload>> CLIENT_RECEIVERS = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> void playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<FriendlyByteBuf, T> codec, BiConsumer<T, Context> handler) {
        // Each payload is encoded into a fresh buffer and decoded again at once, before the
        // handler sees it.
        CLIENT_RECEIVERS.put(type, payload -> {
            FriendlyByteBuf buf = new FriendlyByteBuf();
            codec.encode(buf, (T) payload);
            handler.accept(codec.decode(buf), new Context());
        });
    }

    // The stand-in's client runs on the caller's thread
    public static class Context {
        public void enqueueWork(Runnable work) {
            work.run();
        }
    }
}
