/*
 * Empty class with no fields or methods of its own.
 */
package com.example.model;

public class ArticleMode {
}
