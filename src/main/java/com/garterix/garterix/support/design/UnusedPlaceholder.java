/*
 * Declares an empty package-private class that has no fields or methods.
 */
package com.garterix.garterix.support.design;

class UnusedPlaceholder {

}
