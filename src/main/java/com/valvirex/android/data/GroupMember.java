package com.valvirex.android.data;

import java.io.Serializable;

public class GroupMember implements Serializable {
}
