/*
 * Serializable holder of one doctor record for a member, with the reminders that belong to it.
 * Text fields start as empty strings and updateFalg starts as "n", so a new Doctor never returns
 * null unless a setter stores null. The reminders list is created per instance; setReminders
 * replaces that reference rather than copying the given list.
 */
package com.melnovan.app.util.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One of the member's doctors in the Hikmati organizer, with its reminders.
 */
public class Doctor implements Serializable {

	/**
	 * Kept fixed, so serialized doctors stay readable only while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * id and generatedId are separate values, both 0 until set.
	 */
	private long id;
	private long generatedId;
	private String name = "";
	private String cliniciName = "";
	private String address = "";
	private String note = "";
	private String telephone = "";
	private String dateModified = "";
	/**
	 * Starts as "n" until a setter stores another value.
	 */
	private String updateFalg = "n";
	private String memberId = "";
	/**
	 * Serializing a doctor also serializes this list, which works only if every Reminder in it is
	 * serializable.
	 */
	private ArrayList<Reminder> reminders = new ArrayList<Reminder>();
	/**
	 * A boxed Boolean, so setHasAlarm(null) stores null and a caller that unboxes getHasAlarm then
	 * gets a NullPointerException.
	 */
	private Boolean hasAlarm = false;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getGeneratedId() {
		return generatedId;
	}

	public void setGeneratedId(long generatedId) {
		this.generatedId = generatedId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCliniciName() {
		return cliniciName;
	}

	public void setCliniciName(String cliniciName) {
		this.cliniciName = cliniciName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getDateModified() {
		return dateModified;
	}

	public void setDateModified(String dateModified) {
		this.dateModified = dateModified;
	}

	public String getUpdateFalg() {
		return updateFalg;
	}

	public void setUpdateFalg(String updateFalg) {
		this.updateFalg = updateFalg;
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

	public Boolean getHasAlarm() {
		return hasAlarm;
	}

	public void setHasAlarm(Boolean hasAlarm) {
		this.hasAlarm = hasAlarm;
	}
}
