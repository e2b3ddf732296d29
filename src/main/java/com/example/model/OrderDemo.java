/*
 * Empty class with no fields or methods.
 */
package com.example.model;

public class OrderDemo {
}
