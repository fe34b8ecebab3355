/*
 * An empty class whose instances carry no data beyond their type.
 */
package com.obranix.shoudaomall.event;

public class FriendsEvent {
}
