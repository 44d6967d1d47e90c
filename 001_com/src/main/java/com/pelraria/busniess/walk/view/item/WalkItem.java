package com.pelraria.busniess.walk.view.item;

/**
 * One row of the walk page's list.
 */
public class WalkItem {
}
