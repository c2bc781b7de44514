/*
 * Category creation data whose name defaults to "Mobile Uploads".
 */
package com.elritec.hudroid.capture.models;

public class CreateMobileCategory {

	public int type;
	public String name = "Mobile Uploads";
	public String seasonId;
	public String teamId;

}
