package com.valvirex.shared.call;

/**
 * Whether a call carries video or audio only.
 */
public enum CallMode {
    CallMode_AudioVideo,
    CallMode_AudioOnly
}
