/*
 * Empty final class with no members, and it cannot be subclassed.
 */
package com.garterix.android.signalr;

public final class SearchHolder {
}
