/*
 * Holds two mutable static strings shared across the whole process.
 */
package com.galronor.sports.ad;

public class AdConstants {
    public static String adTitle;
    public static  String adName;
}
