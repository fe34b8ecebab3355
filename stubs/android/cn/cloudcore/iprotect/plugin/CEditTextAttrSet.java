/*
 * Stand-in for the settings object of the closed iprotect secure-input plugin (not served by any
 * registry): only the fields the SDK sets. See CEditText.
 */
package cn.cloudcore.iprotect.plugin;

public class CEditTextAttrSet {
    public String name;
    /** 0 full keyboard, 2 digits only. */
    public int softkbdType;
    public int softkbdStype;
    public int softkbdView;
    public boolean kbdRandom;
    public boolean kbdVibrator;
    /** Regular expression the whole entry must match for verify() to pass. */
    public String accepts;
}
