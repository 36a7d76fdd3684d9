// Stand-in for Minecraft's command builders.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

public class Commands {
    public static CommandDispatcher.Node<CommandSourceStack> literal(String name) {
        return new CommandDispatcher.Node<>(name, false);
    }

    /**
     * The argument type is ignored here, so any word matches.
     */
    public static CommandDispatcher.Node<CommandSourceStack> argument(String name, StringArgumentType type) {
        return new CommandDispatcher.Node<>(name, true);
    }
}
