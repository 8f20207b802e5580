/*
 * Holds one symptom as a Serializable bean: Arabic and English names, a warning, several numeric
 * ids, a body-part id, a view count, a link and a selected flag. Two constructors set the selected
 * flag, and the second also sets the Arabic name; everything else goes through plain getters and
 * setters.
 */
package com.melnovan.app.util.model.symptom;

import java.io.Serializable;

public class Symptom implements Serializable {


    /**
     * The text fields start as null here, unlike the other models, so callers must handle null
     * names, warning and link.
     */
    private String arabicName=null;
    private String englishName=null;
    private String warning=null;
    private int id=0;
    /**
     * id is an int while dbId is a long; termId, mostViewed and symptom_ID have no initializer and
     * start at 0.
     */
    private long dbId=0;
    private int termId;
    private int bodyPartID=0;
    private int mostViewed;
    private int symptom_ID;
    private String link;
    private boolean   selected;

    public Symptom() {
        this.selected = false;
    }

    /**
     * Leaves englishName, warning, link and every id at their null or 0 defaults.
     */
    public Symptom(String arabicName, boolean selected) {
        this.arabicName = arabicName;
        this.selected   = selected;
    }



    public int getMostViewed() {
        return mostViewed;
    }

    public void setMostViewed(int mostViewed) {
        this.mostViewed = mostViewed;
    }

    public int getSymptom_ID() {
        return symptom_ID;
    }

    public void setSymptom_ID(int symptom_ID) {
        this.symptom_ID = symptom_ID;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }


    public int getTermId() {
        return termId;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }

    public long getDbId() {
        return dbId;
    }

    public void setDbId(long dbId) {
        this.dbId = dbId;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getArabicName() {
        return arabicName;
    }

    public void setArabicName(String arabicName) {
        this.arabicName = arabicName;
    }

    public String getWarning() {
        return warning;
    }

    public void setWarning(String warning) {
        this.warning = warning;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBodyPartID() {
        return bodyPartID;
    }

    public void setBodyPartID(int bodyPartID) {
        this.bodyPartID = bodyPartID;
    }


    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
