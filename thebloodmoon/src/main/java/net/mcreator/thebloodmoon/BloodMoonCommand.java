/*
 * Registers the operator command that turns the blood moon on or off, or forces it for the next
 * night. The "on" and "force" branches check the saved overworld state before acting. setState
 * then updates the in-memory flag, the saved data, a chat broadcast and a client sync packet, in
 * that order. "force" only sets the saved flag, which the scheduler reads at dusk.
 */
package net.mcreator.thebloodmoon;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public class BloodMoonCommand {

    public static void registerCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        dispatcher.register(Commands.literal("bloodmoon")
                .requires(source -> source.hasPermission(2))
                .then(Commands.argument("state", StringArgumentType.word())
                        .suggests((context, builder) -> {
                            builder.suggest("on");
                            builder.suggest("off");
                            builder.suggest("force");
                            return builder.buildFuture();
                        })
                        .executes(context -> {
                            String state = StringArgumentType.getString(context, "state");

                            // Matching ignores case, so "ON" and "On" behave like "on".
                            if (state.equalsIgnoreCase("on")) {
                                // If the source's level is not a ServerLevel, both guards are
                                // skipped and activation goes ahead without them.
                                if (context.getSource().getLevel() instanceof ServerLevel serverLevel) {
                                    if (BloodMoonSaveData.get(serverLevel).isActive()) {
                                        context.getSource().sendFailure(Component.literal("§cThe Blood Moon is already rising!"));
                                        return 0;
                                    }
                                    if (isDaytime(serverLevel)) {
                                        context.getSource().sendFailure(Component.literal("§cThe Blood Moon can only rise at night!"));
                                        return 0;
                                    }
                                }
                                setState(context.getSource(), true);
                                context.getSource().sendSuccess(() -> Component.literal("§4Blutmond wurde aktiviert!"), true);
                            } else if (state.equalsIgnoreCase("off")) {
                                setState(context.getSource(), false);
                                context.getSource().sendSuccess(() -> Component.literal("§7Blutmond wurde deaktiviert!"), true);
                            } else if (state.equalsIgnoreCase("force")) {
                                if (context.getSource().getLevel() instanceof ServerLevel serverLevel && BloodMoonSaveData.get(serverLevel).isForced()) {
                                    context.getSource().sendFailure(Component.literal("§cThe Blood Moon is already forced for the next night!"));
                                    return 0;
                                }
                                forceBloodMoon(context.getSource());
                            } else {
                                context.getSource().sendFailure(Component.literal("§cVerwende /bloodmoon <on|off|force>"));
                            }

                            // Every branch that did not return early reaches this line, including
                            // the usage-message branch.
                            return 1;
                        })
                )
        );
    }

    /**
     * Sets only the saved flag. The blood moon itself starts when the scheduler reaches dusk and
     * finds the flag set, and the scheduler clears it then.
     */
    private static void forceBloodMoon(CommandSourceStack source) {
        if (!(source.getLevel() instanceof ServerLevel level)) return;

        BloodMoonSaveData.get(level).setForced(true);
        level.getServer().getPlayerList().broadcastSystemMessage(Component.literal("§eThe next night will have a Blood Moon!"), false);
    }

    // The first half of the 24000-tick day cycle counts as daytime
    private static boolean isDaytime(ServerLevel level) {
        // Example: a clock of 30500 gives 6500, which is below 12000, so it is daytime; 37000
        // gives 13000, which is night.
        return level.getOverworldClockTime() % 24000 < 12000;
    }

    /**
     * Updates the static flag first, then the saved data (stored on the overworld), then
     * broadcasts a chat line, and finally pushes the new value to every client.
     */
    private static void setState(CommandSourceStack source, boolean active) {
        BloodMoonState.setActive(active);

        // Without a ServerLevel, only the static flag and the client sync change; nothing is saved
        // or broadcast.
        if (source.getLevel() instanceof ServerLevel level) {
            BloodMoonSaveData.get(level).setActive(active);

            if (active) {
                level.getServer().getPlayerList().broadcastSystemMessage(
                        Component.literal("§4The Blood Moon is rising!"), false);
            } else {
                level.getServer().getPlayerList().broadcastSystemMessage(
                        Component.literal("§4The Blood Moon has ended!"), false);
            }
        }

        BloodMoonNetwork.sendToAllPlayers(active);
    }
}
