/*
 * Common ViewModel supertype that bounds the model parameter of the MVP base classes.
 */
package com.jalrovik.app.base;

import androidx.lifecycle.ViewModel;

public abstract class BaseViewModel extends ViewModel {
}
