/*
 * Serializable list of language entries plus a flag that disables the translator channel. The
 * getter returns the list itself, so changes made through it change this object, and it is null
 * until filled.
 */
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

    /**
     * One language entry: a numeric id, labels in fields named en_US and zh_CN, and a selected
     * flag that callers can toggle through setSelected, unlike the outer fields, which have no
     * setters.
     */
    public static class Language implements Serializable {
        private int id;
        private String en_US;
        private String zh_CN;
        private boolean selected;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getEn_US() {
            return en_US;
        }

        public void setEn_US(String en_US) {
            this.en_US = en_US;
        }

        public String getZh_CN() {
            return zh_CN;
        }

        public void setZh_CN(String zh_CN) {
            this.zh_CN = zh_CN;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
