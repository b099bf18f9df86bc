package org.anjocaido.groupmanager.data;

import java.util.Set;

/**
 * Stand-in for a GroupManager user: nodes go to the server's per-player store of this user.
 */
public class User {

    private final Set<String> nodes;

    public User(Set<String> nodes) {
        this.nodes = nodes;
    }

    public void addPermission(String permission) {
        nodes.add(permission);
    }

    public boolean removePermission(String permission) {
        return nodes.remove(permission);
    }
}
