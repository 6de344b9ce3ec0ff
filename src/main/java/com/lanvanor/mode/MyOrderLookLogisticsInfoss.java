/*
 * Holds one tracking checkpoint with its date, description and status fields as strings. jsonToObj
 * fills it from one JSON object, and the setters fill the same fields otherwise.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderLookLogisticsInfoss {

	
	private String checkpoint_status;
	/**
	 * Capitalized like the JSON key "Date" that jsonToObj reads; key lookup is case-sensitive, so
	 * "date" would not match.
	 */
	private String Date;
	private String StatusDescription;
	private String status_name;
	
	
	public String getCheckpoint_status() {
		return checkpoint_status;
	}
	public String getDate() {
		return Date;
	}
	public String getStatusDescription() {
		return StatusDescription;
	}
	public String getStatus_name() {
		return status_name;
	}
	public void jsonToObj(JSONObject jsonObject){
    	// All reads share one try block, so a JSONException keeps the fields set before it, skips
    	// the rest and is only printed. Absent keys leave their fields unchanged.
    	try {
    		if(jsonObject.has("Date"))
        		Date=jsonObject.getString("Date");
        	
        	if(jsonObject.has("StatusDescription"))
        		StatusDescription=jsonObject.getString("StatusDescription");
        	
        	if(jsonObject.has("checkpoint_status"))
        		checkpoint_status=jsonObject.getString("checkpoint_status");
        	
        	if(jsonObject.has("status_name"))
        		status_name=jsonObject.getString("status_name");
   
		} catch (JSONException e) {
			e.printStackTrace();
		}

    }
	public void setCheckpoint_status(String checkpoint_status) {
		this.checkpoint_status = checkpoint_status;
	}
	public void setDate(String date) {
		Date = date;
	}
	public void setStatusDescription(String statusDescription) {
		StatusDescription = statusDescription;
	}
	public void setStatus_name(String status_name) {
		this.status_name = status_name;
	}

}
