/*
 * An empty class with no fields, methods or constructor of its own.
 */
package com.obranix.shoudaomall.bean;

public class BillVo {
}
