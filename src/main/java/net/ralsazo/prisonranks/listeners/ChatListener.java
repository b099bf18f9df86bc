/*
 * Puts a player's rank prefix in front of the chat format whenever prefix-chat is enabled, and
 * also the prestige prefix when the prestige is not the default one. The constructor registers the
 * listener with the plugin manager, so constructing it is enough to activate it.
 */
package net.ralsazo.prisonranks.listeners;

import net.ralsazo.prisonranks.Main;
import net.ralsazo.prisonranks.objects.User;
import net.ralsazo.prisonranks.utils.PrestigeUtil;
import net.ralsazo.prisonranks.utils.UserUtil;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {

    private Main main;

    public ChatListener(Main main) {
        this.main = main;

        main.getServer().getPluginManager().registerEvents(this, main);
    }

    @EventHandler
    public void chatEvent(AsyncPlayerChatEvent e) {
        if (!main.getConfiguration().getConfig().getBoolean("prefix-chat")) return;

        Player player = e.getPlayer();

        // A player with no loaded entry is given a new user from UserUtil before the lookup below.
        if (!main.getUsers().containsKey(player.getUniqueId()))
            main.getUsers().put(player.getUniqueId(), UserUtil.createUser(player.getUniqueId()));

        User user = main.getUsers().get(player.getUniqueId());

        String chatPrefix = user.getRank().getPrefix();

        if (!PrestigeUtil.isDefault(user.getPrestige()))
            chatPrefix = user.getPrestige().getPrefix() + " " + chatPrefix;

        // Example: prestige &6P1 and rank &aA put "§6P1 §aA " before the existing format.
        e.setFormat(ChatColor.translateAlternateColorCodes('&', chatPrefix) + " " + e.getFormat());
    }

}
