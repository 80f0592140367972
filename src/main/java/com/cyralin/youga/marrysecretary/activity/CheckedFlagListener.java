/*
 * Mirrors a checked-change event into the activity's isOver field as 1 or 0, which
 * EditTaskAsyncTask later sends as the isover form field.
 */
package com.cyralin.youga.marrysecretary.activity;

import com.cyralin.youga.marrysecretary.view.CheckedChangeListener;

class CheckedFlagListener implements CheckedChangeListener{
	final InformationTaskActivity activity;
	
	CheckedFlagListener(InformationTaskActivity activity){
		this.activity=activity;
	}
	
	 @Override
	 public void onCheckedChanged(boolean checked) {  
	        if (checked) {  
	        	activity.isOver = 1; 
	        } else {  
	        	activity.isOver = 0;  
	        }  
	    } 
}
