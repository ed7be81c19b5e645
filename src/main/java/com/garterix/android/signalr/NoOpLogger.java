/*
 * Passed to every HubConnection and StreamTransport the client creates, so signalr4j logging
 * produces no output.
 */
package com.garterix.android.signalr;

import com.github.signalr4j.client.LogLevel;
import com.github.signalr4j.client.Logger;

// Discards every log message.
final class NoOpLogger implements Logger {
    @Override
    public void log(final String message, final LogLevel level) {

    }
}
