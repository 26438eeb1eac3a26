/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.cybera.neon;

class UnusedPlaceholder {}
