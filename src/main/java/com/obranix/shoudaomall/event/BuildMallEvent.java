/*
 * Carries one public int command code, cmd, set by the constructor.
 */
package com.obranix.shoudaomall.event;

public class BuildMallEvent {
    public int cmd;

    public BuildMallEvent(int cmd) {
        this.cmd = cmd;
    }
}
