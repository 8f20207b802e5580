/*
 * Maps a Categories XML root to a list of Category objects via Simple XML; inline means each
 * Category element sits directly under the root without a wrapper element.
 */
package com.melnovan.app.util.model.category;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Categories")
public class Categories {

    @ElementList(inline = true)
    private  ArrayList<Category> Categories = new ArrayList<Category>();

    public   ArrayList<Category> getCategories() {
        return Categories;
    }

    public void setCategories(  ArrayList<Category> categories) {
        Categories = categories;
    }
}
