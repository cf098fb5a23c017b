/*
 * Holds one public keycode string, a name ResData also carries.
 */
package com.galromex.app.demand.bean;

public class Code {
	public String keycode;
}
