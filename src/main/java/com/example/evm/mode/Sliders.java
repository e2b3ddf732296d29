/*
 * Holds two strings, image_url and image_herf, each with a getter and setter; both start null.
 */
package com.example.evm.mode;

public class Sliders {
	private String image_herf;
	private String image_url;

	public String getImage_herf() {
		return image_herf;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_herf(String image_herf) {
		this.image_herf = image_herf;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
}
