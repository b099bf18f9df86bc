package me.lucko.luckperms;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Comparator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import me.lucko.luckperms.api.DataMutateResult;
import me.lucko.luckperms.api.LuckPermsApi;
import me.lucko.luckperms.api.Node;
import me.lucko.luckperms.api.User;
import me.lucko.luckperms.api.manager.UserManager;

import org.bukkit.Bukkit;

/**
 * Stand-in for the LuckPerms plugin, which provides the real luckperms-api through
 * LuckPerms.getApi(). It answers only getUser, buildNode (setServer, build), getUserManager
 * (loadUser, saveUser), User's setPermission, getPermissions and unsetPermission, and Node's
 * getPermission, keeping nodes in the server's per-player store. As LuckPerms holds only the users
 * of online players, getUser gives null for others, whom loadUser loads. The stand-in server is one
 * server, so a node's server context changes nothing. It sits in LuckPerms' package to reach
 * registerProvider.
 */
public final class LuckPermsStandIn {

    private LuckPermsStandIn() {
    }

    public static void register() {
        LuckPerms.registerProvider(proxy(LuckPermsApi.class, (self, method, args) -> {
            switch (method.getName()) {
                case "getUser":
                    return Bukkit.getPlayer((UUID) args[0]) == null ? null : user((UUID) args[0]);
                case "buildNode":
                    Node node = node((String) args[0]);
                    return proxy(Node.Builder.class, (builder, builderMethod, builderArgs) ->
                            builderMethod.getName().equals("build") ? node : builder);
                case "getUserManager":
                    return proxy(UserManager.class, (manager, managerMethod, managerArgs) ->
                            CompletableFuture.completedFuture(managerMethod.getName().equals("loadUser") ? user((UUID) managerArgs[0]) : null));
                default:
                    throw new UnsupportedOperationException(method.getName());
            }
        }));
    }

    private static User user(UUID uuid) {
        Set<String> nodes = Bukkit.getServer().getNodes(uuid);
        return proxy(User.class, (self, method, args) -> {
            switch (method.getName()) {
                case "setPermission":
                    return nodes.add(((Node) args[0]).getPermission()) ? DataMutateResult.SUCCESS : DataMutateResult.ALREADY_HAS;
                case "unsetPermission":
                    return nodes.remove(((Node) args[0]).getPermission()) ? DataMutateResult.SUCCESS : DataMutateResult.LACKS;
                case "getPermissions":
                    SortedSet<Node> held = new TreeSet<>(Comparator.comparing(Node::getPermission));
                    for (String permission : nodes) {
                        held.add(node(permission));
                    }
                    return held;
                default:
                    throw new UnsupportedOperationException(method.getName());
            }
        });
    }

    private static Node node(String permission) {
        return proxy(Node.class, (self, method, args) -> {
            if (method.getName().equals("getPermission") || method.getName().equals("toString")) {
                return permission;
            }
            throw new UnsupportedOperationException(method.getName());
        });
    }

    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
    }
}
