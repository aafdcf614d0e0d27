package com.dalralia.call.bean;

import java.io.Serializable;
import java.util.List;

public class MeetingLanguage implements Serializable {

    private List<Language> languages;
    private boolean disableTranslatorChannel;

    public List<Language> getLanguages() {
        return languages;
    }

    public boolean isDisableTranslatorChannel() {
        return disableTranslatorChannel;
    }

    public static class Language implements Serializable {
    }
}
