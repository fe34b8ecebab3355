package com.obranix.shoudaomall.bean;

/**
 * An entry of the seller's order filter (SelectPopWindow).
 */
public class SelectUserVo {
}
