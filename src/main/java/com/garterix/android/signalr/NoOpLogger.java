package com.garterix.android.signalr;

import b.a.a.a.aa;
import b.a.a.a.ab;

// Discards every log message.
final class NoOpLogger implements ab {
    /**
     * Empty body, so the hub connection logs nothing at any level.
     */
    @Override
    public void a(final String message, final aa tableLoggerLevel) {

    }
}
