/*
 * Checked exception naming a material string that could not be resolved; the message is composed
 * when requested.
 */
package com.lannerel.mines;

public class MaterialNotFoundException extends Exception {
	private String mat;
	private static final long serialVersionUID = -6752587080974083996L;

	public MaterialNotFoundException(String mat) {
		this.mat = mat;
	}

	@Override
	public String getMessage() {
		return "Could not find Material: " + mat;
	}

}
