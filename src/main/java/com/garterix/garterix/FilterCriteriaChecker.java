package com.garterix.garterix;

/**
 * Callbacks that SearchFilterHandlerThread calls with the message code it is handling.
 */
public interface FilterCriteriaChecker {
    boolean onMainThreadMessage(final int what);

    boolean onFilterThreadMessage(final int what);
}
