/*
 * Defines one admin subcommand: a key matched against the first argument, an argument hint and a
 * description used for help, and handle, which gets the whole argument array with the key at index
 * 0. sendMessage looks up a message for the sender (null UUID for non-players), fills its indexed
 * placeholders and then applies the shared replacements.
 */
package net.ralsazo.prisonranks.commands;

import java.util.UUID;

import net.ralsazo.prisonranks.Main;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public abstract class AbstractCommand {

    private Main main;
    private String key;
    private String arguments;
    private String description;

    public AbstractCommand(Main main, String key, String arguments, String description) {
        this.main = main;
        this.key = key;
        this.arguments = arguments;
        this.description = description;
    }

    public abstract void handle(CommandSender sender, String[] args);

    public boolean sendMessage(CommandSender sender, String key, Object... objects) {
        UUID uuid = null;
        if (sender instanceof Player) {
            Player player = (Player) sender;
            uuid = player.getUniqueId();
        }

        String string = main.getMessages().getString(uuid, key);

        // Each object fills the matching {i}, so objects (Steve, 3) turn "{0} is at {1}" into
        // "Steve is at 3"; placeholders with no matching object stay as written.
        for (int i = 0; i < objects.length; i++)
            string = string.replace("{" + i + "}", "" + objects[i]);

        string = main.getMessages().doReplacements(uuid, string);

        sender.sendMessage(string);

        return true;
    }

    public Main getMain() {
        return main;
    }

    String getKey() {
        return key;
    }

    String getArguments() {
        return arguments;
    }

    String getDescription() {
        return description;
    }
}
