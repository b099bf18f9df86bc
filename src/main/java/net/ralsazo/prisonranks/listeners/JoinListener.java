package net.ralsazo.prisonranks.listeners;

import net.ralsazo.prisonranks.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener {

    private Main main;

    public JoinListener(Main main) {
        this.main = main;

        main.getServer().getPluginManager().registerEvents(this, main);
    }

    @EventHandler
    public void joinEvent(PlayerJoinEvent e) {
        // updatePlayerPermissions goes through UserUtil.getByID, which gives a player without a
        // record the first rank and no prestige, then adds the rank and prestige nodes they lack.
        main.getPrisonRanks().updatePlayerPermissions(e.getPlayer());
    }

}
