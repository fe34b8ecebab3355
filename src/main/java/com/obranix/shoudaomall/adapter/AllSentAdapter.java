/*
 * Declares an adapter class with no fields, methods or superclass.
 */
package com.obranix.shoudaomall.adapter;

public class AllSentAdapter {
}
