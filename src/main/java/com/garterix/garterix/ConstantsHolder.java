/*
 * Declares a final class with no members.
 */
package com.garterix.garterix;

public final class ConstantsHolder {
}
