/*
 * Maps a RemindBeforevalues XML root to a list of RemindBefore objects with Simple XML; inline
 * means they appear as direct children without a wrapper element.
 */
package com.melnovan.app.util.model.remindBefore;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "RemindBeforevalues")
public class RemindBeforevalues {

    @ElementList(inline = true)
    private List<RemindBefore> remindBefores =  new ArrayList<RemindBefore>();

    public List<RemindBefore> getRemindBefores() {
        return remindBefores;
    }

    public void setRemindBefores(List<RemindBefore> remindBefores) {
        this.remindBefores = remindBefores;
    }
}
