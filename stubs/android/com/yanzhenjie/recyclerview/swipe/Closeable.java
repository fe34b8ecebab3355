// Stand-in for the swipe-menu RecyclerView library (com.yanzhenjie.recyclerview.swipe, 1.0.x API;
// the version a registry serves, 1.1.4, has another API). Only the members the app calls.
package com.yanzhenjie.recyclerview.swipe;

/** Closes the open swipe menu of a row. */
public interface Closeable {
    void smoothCloseMenu();
}
