package com.valvirex.android.rest.model;

import java.io.Serializable;

/**
 * A resource that a share or preview item stands for, such as an image, known by its id.
 */
public interface Resource extends Serializable {

    long getId();
}
