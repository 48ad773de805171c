/*
 * Holds a circle's id and name, both fixed at construction; getId and getCircleId return the same
 * id.
 */
package com.ralvario.mwallet.newutilitites;

/**
 * A telecom circle of the operator lookup.
 */
public class CircleItem {

	private final String id;
	private final String name;

	public CircleItem(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getCircleId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
