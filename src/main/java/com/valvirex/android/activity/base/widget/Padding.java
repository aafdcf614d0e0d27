/*
 * Holds four padding values in left, top, right, bottom order. The constructor and setPadding both
 * overwrite all four together, and the getters read them back.
 */
package com.valvirex.android.activity.base.widget;

public class Padding {

    /**
     * Units are whatever the caller passes; nothing here converts, clamps or checks the values.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;

    public Padding(int left, int top, int right, int bottom){
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
    
    public void setPadding(int left, int top, int right, int bottom){
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public int getTop() {
        return top;
    }

    public int getBottom() {
        return bottom;
    }
}
