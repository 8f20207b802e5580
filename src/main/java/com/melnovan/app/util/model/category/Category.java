package com.melnovan.app.util.model.category;

import org.simpleframework.xml.Root;

/**
 * A category of the categories.xml asset; nothing reads its content.
 */
@Root(name = "Category")
public class Category {
}
