package com.dalralia.call.bean;

import java.io.Serializable;

public class DanmakuCommand implements Serializable {
}
