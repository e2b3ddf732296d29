/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.example.util;

public class CacheUtil {
}
