/*
 * Holds one reminder as a Serializable bean of ids, a note, a time string, an update flag and a
 * reminder-before value, with plain getters and setters and no logic.
 */
package com.melnovan.app.util.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's structure and any change
 * to its members alters it.
 */
public class Reminder implements Serializable{

    private long id ;
    private String note ="" ;
    private long reminderId = 0 ;
    /**
     * The time is kept as an unparsed string; nothing here checks its format.
     */
    private String time = "" ;
    private long fkId;
    /**
     * Starts as "n", unlike MyDrug's flag of the same name, which starts empty.
     */
    private String updateFalg = "n" ;
    private String dateModified = "" ;
    private  long generatedId = 0 ;
    private  long reminderBeforeValue =0;

    public long getReminderBeforeValue() {
        return reminderBeforeValue;
    }

    public void setReminderBeforeValue(long reminderBeforeValue) {
        this.reminderBeforeValue = reminderBeforeValue;
    }

    public long getGeneratedId() {
        return generatedId;
    }

    public void setGeneratedId(long generatedId) {
        this.generatedId = generatedId;
    }

    public String getUpdateFalg() {
        return updateFalg;
    }

    public void setUpdateFalg(String updateFalg) {
        this.updateFalg = updateFalg;
    }

    public String getDateModified() {
        return dateModified;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }

    public long getFkId() {
        return fkId;
    }

    public void setFkId(long fkId) {
        this.fkId = fkId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getReminderId() {
        return reminderId;
    }

    public void setReminderId(long reminderId) {
        this.reminderId = reminderId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
