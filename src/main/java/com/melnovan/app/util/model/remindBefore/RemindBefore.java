/*
 * Maps one RemindBefore XML element onto a numeric value plus Arabic and English names through
 * Simple XML annotations.
 */
package com.melnovan.app.util.model.remindBefore;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "RemindBefore")
public class RemindBefore {

    @Element(name = "value")
    private long value = 0 ;

    @Element(name = "arabic")
    private String arabicName = "";

    /**
     * The annotation's name, not the field name englidhName, sets which XML element is read, so
     * renaming the field leaves the format unchanged.
     */
    @Element(name = "english")
    private String englidhName = "" ;

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public String getArabicName() {
        return arabicName;
    }

    public void setArabicName(String arabicName) {
        this.arabicName = arabicName;
    }

    public String getEnglidhName() {
        return englidhName;
    }

    public void setEnglidhName(String englidhName) {
        this.englidhName = englidhName;
    }
}
