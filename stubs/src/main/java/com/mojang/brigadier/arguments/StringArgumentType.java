// Stand-in for brigadier's word argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.CommandDispatcher;

public class StringArgumentType {
    public static StringArgumentType word() {
        return new StringArgumentType();
    }

    public static String getString(CommandDispatcher.Context<?> context, String name) {
        // An unknown name gives null here; brigadier throws IllegalArgumentException.
        return context.getArgument(name);
    }
}
