package com.jalrovik.uikit;

/**
 * Package-private with no members, so only classes in com.jalrovik.uikit can refer to it.
 */
class UikitHelper {
}
