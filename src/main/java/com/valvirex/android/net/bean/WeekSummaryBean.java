/*
 * Empty Serializable class that declares no fields, so its instances hold no state.
 */
package com.valvirex.android.net.bean;

import java.io.Serializable;

public class WeekSummaryBean implements Serializable {
}
