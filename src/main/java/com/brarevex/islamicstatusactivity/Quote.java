/*
 * Serializable, so one quote or a list of them can travel as an Intent extra, as QuotesActivity
 * does under "Model" and HomeTest reads back. Every field except background has a setter.
 * DataManager builds each quote with all five fields.
 */
package com.brarevex.islamicstatusactivity;

import java.io.Serializable;

/**
 * One quote in its three languages, with its reference and the name of its background image on
 * the image host.
 */
public class Quote implements Serializable {
    private String arabic;
    private String english;
    private String urdu;
    private String reference;
    private String background;

    /**
     * Leaves every field null. With no setter for background, a quote built this way keeps a null
     * background.
     */
    public Quote() {
    }

    public Quote(String arabic, String english, String urdu, String reference, String background) {
        this.arabic = arabic;
        this.english = english;
        this.urdu = urdu;
        this.reference = reference;
        this.background = background;
    }

    public String getArabic() {
        return arabic;
    }

    public void setArabic(String arabic) {
        this.arabic = arabic;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public String getUrdu() {
        return urdu;
    }

    public void setUrdu(String urdu) {
        this.urdu = urdu;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getBackground() {
        return background;
    }
}
