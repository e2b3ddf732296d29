/*
 * Holds a single image_url string with a getter and setter.
 */
package com.example.model;

public class ViewImage {
	private String image_url;

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
}
