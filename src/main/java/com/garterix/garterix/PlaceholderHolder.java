/*
 * Declares a package-private class with no members.
 */
package com.garterix.garterix;

class PlaceholderHolder {
}
