/*
 * Extends Response with the user object and a session string, so the code and message arrive
 * together with them in one object.
 */
package com.selsavex.android.data.entity.login;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.User;

public class UserResponse extends Response {
    /**
     * Null when the user key is absent.
     */
    @JSONField(name = "user")
    private User user;
    @JSONField(name = "session")
    private String session;

    public UserResponse() {
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }
}
