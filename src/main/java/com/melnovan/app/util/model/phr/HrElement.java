/*
 * Serializable entry of the health record: a type string, a record id, a term id, a name and note,
 * a current value, and a from and to Date. Serializing an HrElement also serializes both Date
 * objects, so Date must itself be Serializable for that to succeed.
 */
package com.melnovan.app.util.model.phr;

import java.io.Serializable;

import com.melnovan.app.util.model.Date;

/**
 * One allergy, disease, surgery or symptom of the member's health record.
 */
public class HrElement implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Unlike the other strings, this starts null, so getHrElementType returns null until set.
	 */
	private String hrElementType;
	private int recordId;
	private int termId;
	private String name = "";
	private String note = "";
	private int current;
	/**
	 * Each element gets its own Date objects at creation; the setters replace them with the
	 * caller's instance.
	 */
	private Date dateFrom = new Date();
	private Date dateTo = new Date();

	public String getHrElementType() {
		return hrElementType;
	}

	public void setHrElementType(String hrElementType) {
		this.hrElementType = hrElementType;
	}

	public int getRecordId() {
		return recordId;
	}

	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}

	public int getTermId() {
		return termId;
	}

	public void setTermId(int termId) {
		this.termId = termId;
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

	public int getCurrent() {
		return current;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	public Date getDateFrom() {
		return dateFrom;
	}

	public void setDateFrom(Date dateFrom) {
		this.dateFrom = dateFrom;
	}

	public Date getDateTo() {
		return dateTo;
	}

	public void setDateTo(Date dateTo) {
		this.dateTo = dateTo;
	}
}
