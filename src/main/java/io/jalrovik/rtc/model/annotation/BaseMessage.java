package io.jalrovik.rtc.model.annotation;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * A whiteboard or annotation socket message; its type says what it carries (0 open, 1 line data,
 * 2 clear, 3 page info request, 6 snapshot request, 7 page list, 12 receipt).
 */
public class BaseMessage implements Serializable {
    protected int type;

    public BaseMessage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
