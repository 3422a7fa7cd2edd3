/*
 * Attribute-index constants for custom views. Each int array lists attribute IDs, and each named
 * int is a position within its array.
 */
package com.nl.localservice;

/**
* 类说明:自定义控件属性
*/
public final class Styleable {
    public static final int RatingBarView_starImageSize = 0;
    public static final int RatingBarView_starCount = 1;
    public static final int RatingBarView_starEmpty = 2;
    public static final int RatingBarView_starFill = 3;
    /**
     * starImageSize through starFill index positions 0 to 3 of this array, in declaration order.
     */
    public static final int[] RatingBarView = new int[]{
            0x7f010000,
            0x7f010001,
            0x7f010002,
            0x7f010003
    };
    public static final int RoundImageView_borderRadius = 0x00000000;
    public static final int RoundImageView_type = 0x00000001;
    public static final int[] RoundImageView = new int[]{
            0x7f010007,
            0x7f010008
    };
    /**
     * These indices do not follow declaration order: thickness is 0, inside color is 1 and outside
     * color is 2.
     */
    public static final int roundedimageview_border_inside_color = 1;
    public static final int roundedimageview_border_outside_color = 2;
    public static final int roundedimageview_border_thickness = 0;
    public static final int[] roundedimageview = new int[]{
            0x7f010004,
            0x7f010005,
            0x7f010006
    };
}
