// Stand-in for the swipe-menu RecyclerView library (com.yanzhenjie.recyclerview.swipe, 1.0.x API;
// the version a registry serves, 1.1.4, has another API). Only the members the app calls.
package com.yanzhenjie.recyclerview.swipe;

/** Fills the menus of a row when its view is created. */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
