/*
 * Holds a save-picture request that a web page sends to the app. The type names the card to draw
 * and Content holds its text. Every Content value is a string, including the counts and durations,
 * so any number has to be parsed by the code that reads it. No setters are declared.
 */
package com.valvirex.android.bean;

/** A picture a web page asks to save, such as the "2020YearEndSummary" card, with its content. */
public class ContentDesBean {

    /**
     * Chooses which card the content belongs to.
     */
    private String type;
    private Content content;

    public String getType() {
        return type;
    }

    public Content getContent() {
        return content;
    }

    public static class Content {
        private String link;
        private String title;
        /**
         * The date and time parts sit on either side of the '#'.
         */
        private String latestTime;
        private String totalCallDuration;
        private String totalNightUseCount;
        private String slogan;

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        /** "date#time". */
        public String getLatestTime() {
            return latestTime;
        }

        public String getTotalCallDuration() {
            return totalCallDuration;
        }

        public String getTotalNightUseCount() {
            return totalNightUseCount;
        }

        public String getSlogan() {
            return slogan;
        }
    }
}
