// Stand-in for Minecraft's CommandSourceStack: what it is told is printed and kept.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class CommandSourceStack {
    private final ServerLevel level;
    private final int permission;
    private final List<String> messages = new ArrayList<>();

    public CommandSourceStack(ServerLevel level, int permission) {
        this.level = level;
        this.permission = permission;
    }

    public boolean hasPermission(int level) {
        return permission >= level;
    }

    public Level getLevel() {
        return level;
    }

    public List<String> getMessages() {
        return messages;
    }

    public void sendFailure(Component message) {
        System.out.println("[to source] " + message.getString());
        messages.add(message.getString());
    }

    /**
     * broadcastToAdmins is ignored here, and success goes through sendFailure, so both kinds of
     * message are printed and kept alike.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        sendFailure(message.get());
    }
}
