package com.valvirex.android.rest.model.oauth;

import java.io.Serializable;

public class WechatLoginParams implements Serializable {
}
