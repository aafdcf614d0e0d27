package com.valvirex.shared.call;

/**
 * A far-end camera control command (move or zoom the remote camera). The service's call hooks
 * take it; no command is sent from this app yet.
 */
public enum FECCCommand {
}
