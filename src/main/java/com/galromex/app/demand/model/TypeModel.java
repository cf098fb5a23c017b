/*
 * Tree node holding an id, an mc and a list of child TypeModels of the same shape, so nesting can
 * go to any depth; a node whose mxlist is null or empty has no children.
 */
package com.galromex.app.demand.model;

import java.util.List;

public class TypeModel {
	private String id;
	private String mc;
	private List<TypeModel> mxlist;
	public TypeModel(String id, String mc, List<TypeModel> mxlist) {
		super();
		this.id = id;
		this.mc = mc;
		this.mxlist = mxlist;
	}
	public String getId() {
		return id;
	}
	public String getMc() {
		return mc;
	}
	public List<TypeModel> getMxlist() {
		return mxlist;
	}

}
