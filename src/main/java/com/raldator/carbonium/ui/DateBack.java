/*
 * Declares an empty class with no fields or methods.
 */
package com.raldator.carbonium.ui;

public class DateBack {
}
