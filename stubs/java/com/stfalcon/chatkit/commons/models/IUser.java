// Stand-in for ChatKit's IUser.
package com.stfalcon.chatkit.commons.models;

public interface IUser {
    String getId();
}
