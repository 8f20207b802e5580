/*
 * Simple XML root whose Country entries are an inline list, so each Country element sits directly
 * under Countries.
 */
package com.melnovan.app.util.model.country;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Countries")
public class Countries {

	@ElementList(inline = true)
	private List<Country> countries = new ArrayList<Country>();

	public List<Country> getCountries() {
		return countries;
	}
}
