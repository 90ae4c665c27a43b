/*
 * Declares an empty class that holds no state and no behaviour.
 */
package com.raldator.carbonium.ui;

public class Logo {
}
