package com.dalralia.call.widget.whiteBoard;

/** The annotation pens: a solid line, a see-through highlighter, and the eraser. */
public enum PenType {
    OPAQUE,
    TRANSLUCENT,
    ERASER
}
