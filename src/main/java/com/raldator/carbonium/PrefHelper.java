/*
 * Holds no state or behavior; its only member is a public no-argument constructor.
 */
package com.raldator.carbonium;

public class PrefHelper {

    public PrefHelper() {}
}
