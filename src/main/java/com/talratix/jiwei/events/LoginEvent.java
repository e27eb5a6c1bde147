/*
 * Carries a single boolean, logout, which stays false unless set.
 */
package com.talratix.jiwei.events;

public class LoginEvent {
    boolean logout = false;

    public boolean isLogout() {
        return logout;
    }

    public void setLogout(boolean logout) {
        this.logout = logout;
    }
}
