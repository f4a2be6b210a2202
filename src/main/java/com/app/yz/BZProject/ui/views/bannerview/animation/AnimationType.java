/*
 * The ordinals are the integers that getAnimationType(int) indexes into values(), so reordering or
 * inserting constants changes what existing settings mean.
 */
package com.app.yz.BZProject.ui.views.bannerview.animation;

/**
 * How the page indicator moves from one page to the next. The order is the integer of the
 * bannerviewpager_indicator_animation attribute: NONE jumps, COLOR blends the two colours,
 * SCALE also grows the selected dot, SLIDE moves the selected dot along, LINE draws bars of the
 * indicator's line height instead of dots and blends their colours.
 */
public enum AnimationType {
    NONE, COLOR, SCALE, SLIDE, LINE
}
