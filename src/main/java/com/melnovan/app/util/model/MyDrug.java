/*
 * Holds one drug entry as a Serializable bean: identifiers, name and note, schedule text with
 * numeric unit codes, stock and duration values, a list of day strings and the Reminder objects
 * attached to it. Every accessor reads or writes one field directly with no validation or copying,
 * so callers share the stored lists. Serializing a MyDrug also serializes its reminders, which
 * works because Reminder is Serializable too.
 */
package com.melnovan.app.util.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MyDrug implements Serializable {

    /**
     * Fixed so that adding fields keeps older serialized MyDrug data readable; fields absent from
     * such data are restored as null, 0 or false, not the defaults written here, because field
     * initializers do not run during deserialization.
     */
    private static final long serialVersionUID = -4533381793889274251L;

    private long drugId ;
    private String updateFalg = "" ;
    /**
     * Boxed Boolean: setHasAlarm(null) makes getHasAlarm return null, and unboxing that in a
     * condition throws NullPointerException.
     */
    private Boolean hasAlarm = false ;
    private String memberId = "";
    /**
     * The live list is returned and replaced by reference, so adding to getReminders() changes
     * this drug, and setReminders(null) leaves it null.
     */
    private ArrayList<Reminder> reminders = new ArrayList<>() ;
    private long id ;

    public long getDrugId() {
        return drugId;
    }

    public void setDrugId(long drugId) {
        this.drugId = drugId;
    }

    public String getUpdateFalg() {
        return updateFalg;
    }

    public void setUpdateFalg(String updateFalg) {
        this.updateFalg = updateFalg;
    }

    public Boolean getHasAlarm() {
        return hasAlarm;
    }

    public void setHasAlarm(Boolean hasAlarm) {
        this.hasAlarm = hasAlarm;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public ArrayList<Reminder> getReminders() {
        return reminders;
    }

    public void setReminders(ArrayList<Reminder> reminders) {
        this.reminders = reminders;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getGeneratedDrugId() {
        return generatedDrugId;
    }

    public void setGeneratedDrugId(long generatedDrugId) {
        this.generatedDrugId = generatedDrugId;
    }

    public String getDateModified() {
        return dateModified;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }

    public String getStartDay() {
        return startDay;
    }

    public void setStartDay(String startDay) {
        this.startDay = startDay;
    }

    public String getNumberOfTime() {
        return numberOfTime;
    }

    public void setNumberOfTime(String numberOfTime) {
        this.numberOfTime = numberOfTime;
    }

    public long getNumberOfTimeUnit() {
        return numberOfTimeUnit;
    }

    public void setNumberOfTimeUnit(long numberOfTimeUnit) {
        this.numberOfTimeUnit = numberOfTimeUnit;
    }

    public String getStockNumber() {
        return stockNumber;
    }

    public void setStockNumber(String stockNumber) {
        this.stockNumber = stockNumber;
    }

    public long getStockNumberUnit() {
        return stockNumberUnit;
    }

    public void setStockNumberUnit(long stockNumberUnit) {
        this.stockNumberUnit = stockNumberUnit;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getDurationUnit() {
        return durationUnit;
    }

    public void setDurationUnit(long durationUnit) {
        this.durationUnit = durationUnit;
    }

    public ArrayList<String> getDaysValue() {
        return daysValue;
    }

    public void setDaysValue(ArrayList<String> daysValue) {
        this.daysValue = daysValue;
    }


    /**
     * These fields sit after the methods yet are still initialized when an object is constructed,
     * since Java runs field initializers at construction regardless of where they appear in the
     * class.
     */
    private String name="";
    private String note="";
    private long generatedDrugId;
    private String dateModified="";
    private String startDay="";
    /**
     * Counts, stock and durations are kept as text, each paired with a separate long unit field
     * that starts at 0.
     */
    private String numberOfTime="";
    private long numberOfTimeUnit;
    private String stockNumber="";
    private long stockNumberUnit;
    private String duration="";
    private long durationUnit;
    private ArrayList<String> daysValue = new ArrayList<>();






}
