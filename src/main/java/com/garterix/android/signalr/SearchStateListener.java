/*
 * Empty public interface that declares no methods, so it serves only as a type.
 */
package com.garterix.android.signalr;

public interface SearchStateListener {
}
