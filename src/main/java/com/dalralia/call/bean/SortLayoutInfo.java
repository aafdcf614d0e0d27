/*
 * Serializable wrapper of a string list, returned by reference and null until filled.
 */
package com.dalralia.call.bean;

import java.io.Serializable;
import java.util.List;

public class SortLayoutInfo implements Serializable {

    private List<String> layoutUriList;

    public List<String> getLayoutUriList() {
        return layoutUriList;
    }
}
