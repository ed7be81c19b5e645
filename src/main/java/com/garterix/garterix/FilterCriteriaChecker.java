package com.garterix.garterix;

/**
 * Checks called by SearchFilterHandlerThread with the message code it is handling.
 */
public interface FilterCriteriaChecker {
    boolean matchesFirst(final int position);

    boolean matchesSecond(final int position);
}
