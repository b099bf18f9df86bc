package org.anjocaido.groupmanager.dataholder;

import org.anjocaido.groupmanager.data.User;

/**
 * Stand-in for GroupManager's data of one world: its users by name.
 */
public class OverloadedWorldHolder {

    public User getUser(String userName) {
        return new User(userName);
    }
}
