/*
 * Declares an empty final class that holds no constants or methods.
 */
package com.nl.localservice;

public final class ConstantsHolder {
}
