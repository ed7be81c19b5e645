/*
 * Empty package-private class in the gesture package; it declares no fields, constructors or
 * methods.
 */
package com.garterix.garterix.gesture;

class EmptyGestureStub {
}
