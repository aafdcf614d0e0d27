package com.dalralia.call.bean;

import java.io.Serializable;

public class ContentImageParams implements Serializable {

    private ImageParams imageParams;
    private boolean checked;

    public ImageParams getImageParams() {
        return imageParams;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public ContentImageParams(ImageParams imageParams, boolean checked) {
        this.imageParams = imageParams;
        this.checked = checked;
    }
}
