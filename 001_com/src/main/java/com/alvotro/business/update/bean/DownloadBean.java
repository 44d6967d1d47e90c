/*
 * Serializable holder with public string fields for a download link, an image link and a title.
 */
package com.alvotro.business.update.bean;

import java.io.Serializable;

public class DownloadBean implements Serializable {

	private static final long serialVersionUID = 5280266038705267498L;
	
	public String downloadUrl;
	public String imageUrl;
	public String title;
}
