package ru.tehkode.permissions;

import java.util.Set;

/**
 * Stand-in for a PermissionsEx user: nodes go to the server's per-player store, which is kept at
 * once, so save has nothing left to write.
 */
public class PermissionUser {

    private final Set<String> nodes;

    public PermissionUser(Set<String> nodes) {
        this.nodes = nodes;
    }

    public void addPermission(String permission) {
        nodes.add(permission);
    }

    public void removePermission(String permission) {
        nodes.remove(permission);
    }

    public void save() {
    }
}
