package com.obranix.shoudaomall.view.cycleviewpager;

import com.obranix.shoudaomall.view.ListViewDecoration;

/**
 * The same row divider as ListViewDecoration.
 */
public class RecycleViewDecoration extends ListViewDecoration {
}
