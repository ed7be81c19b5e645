/*
 * Declares an empty package-private class with no members.
 */
package com.garterix.garterix.support.design;

class EmptyPlaceholder {

}
