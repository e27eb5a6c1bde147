/*
 * Declares an empty class whose instances carry no data, only their type.
 */
package com.talratix.jiwei.events;

public class BidPubEvent {
}
