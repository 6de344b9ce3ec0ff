/*
 * Copies text to and reads text from the Android system clipboard, fetching the ClipboardManager
 * from the given Context on every call. Most methods keep the manager in the shared static cmb,
 * while copy and paste use a local. copy and paste trim the text, and copyS stores it unchanged as
 * plain-text ClipData.
 */
package com.lanvanor.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 复制文本到ClipboardBoard
 */
public class ClipboardUtil {
	
	/**
	 * Reassigned by each call that uses it, so it holds the manager from the latest Context
	 * passed.
	 */
	static ClipboardManager cmb = null;
    static ClipData	     mClipData = null; 
    
    static String addedTextString;
    
    public static void ClearClipboardManager(Context context)
    {	

    	cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if(cmb!=null)
        try{
        	
        	cmb.setPrimaryClip(cmb.getPrimaryClip());
            // Any exception from these clipboard calls is swallowed, so the method never reports
            // failure.
            cmb.setText(null);
           }catch(Exception e){}
    }
    
	 public static void copy(String text,Context context) {
		 ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
	     cmb.setText(text.trim());
	 }
	 
	 public static void copyS(String text,Context context)
	 {
			
         cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
         mClipData = ClipData.newPlainText("Label", text);
         cmb.setPrimaryClip(mClipData);
 
	}
    
    
    public static String getContent(Context context)
    {
    	cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if(cmb!=null&&cmb.hasPrimaryClip())
        if(cmb.getPrimaryClip().getItemCount()>0)
        {
        	 addedTextString = String.valueOf(cmb.getPrimaryClip().getItemAt(0).getText());
        	 // String.valueOf turns a null item text into "null". That case, and clipboard text
        	 // that is literally "null", both return null.
        	 if(!addedTextString.equals("null"))
        		 return addedTextString;
        }
        return null;
    }
	 
	  public static String paste(Context context)
	    {
	    	ClipboardManager clip =
	                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

				// Returns "" when the clipboard holds no text.
				return clip.getText() == null ? "" : clip.getText().toString().trim();
	    }

}
