/*
 * Carries an update flag, a cancelable flag and an app URL string as a Serializable bean whose
 * methods only read or write those fields.
 */
package com.melnovan.app.util.model;

import java.io.Serializable;

/**
 * Both flags start as false, once from the field initializers and again in the constructor.
 * melnovanAppUrl starts as "".
 */
public class UpdateApp implements Serializable {


    private Boolean isUpdate = false ;

    public UpdateApp ()
    {
        this.isUpdate = false ;
        this.isCancelable = false ;
    }
    public Boolean getIsUpdate() {
        return isUpdate;
    }

    /**
     * Accepts null, after which getIsUpdate returns null instead of false; the same holds for
     * setIsCancelable.
     */
    public void setIsUpdate(Boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public Boolean getIsCancelable() {
        return isCancelable;
    }

    public void setIsCancelable(Boolean isCancelable) {
        this.isCancelable = isCancelable;
    }

    public String getMelnovanAppUrl() {
        return melnovanAppUrl;
    }

    public void setMelnovanAppUrl(String melnovanAppUrl) {
        this.melnovanAppUrl = melnovanAppUrl;
    }

    private Boolean isCancelable = false ;
    private String melnovanAppUrl = "";
}
