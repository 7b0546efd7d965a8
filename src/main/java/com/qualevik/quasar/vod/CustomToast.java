/*
 * Shows messages in a toast built from the toast_text layout and reuses one static CustomToast for
 * the whole process. Both factory methods inflate a fresh view and apply its background, alpha and
 * text colour. They then either create the shared toast on first use or update the existing one,
 * replace its view and call show before returning it. Only the call that creates the toast sets
 * the duration, so the first method used fixes it: LENGTH_LONG through makeText or LENGTH_SHORT
 * through makeTextWithGravity.
 */
package com.qualevik.quasar.vod;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualevik.quasar.PrefUtil;
import com.qualevik.quasar.R;

public final class CustomToast extends Toast {  
	  
    /**
     * Shared by both factory methods and built from the application context rather than the
     * caller's context.
     */
    private static CustomToast instance = null;  
  
    private CustomToast(Context context) {  
        super(context);  
    }  
  
    /** 
     * 单例模式，得到一个CustomToast对象 
     */  
    public static CustomToast makeText(Context context, String text) {  
        LayoutInflater inflate = LayoutInflater.from(context.getApplicationContext());  
        LinearLayout vg = (LinearLayout)inflate.inflate(  
                R.layout.toast_text, null);  
        vg.setBackgroundResource(R.drawable.toast_bg);  
        
        // Background alpha comes from the TOASTALPHA preference, read through PrefUtil with 190
        // passed as the third argument.
        int alpha = PrefUtil.getInt(context, "TOASTALPHA", 190);
        vg.getBackground().setAlpha(alpha);//0~255透明度值 0 为透明255为实际颜色  
        TextView tv = (TextView)vg.findViewById(R.id.toast_content);  
        tv.setTextColor(0xCCE6E6E6);  
        if (instance == null) {  
            instance = new CustomToast(context.getApplicationContext());  
		    tv.setText(text);  
		    instance.setDuration(Toast.LENGTH_LONG);  
		    instance.setGravity(Gravity.CENTER, 0, 0);  
		    instance.setView(vg);  
		    instance.show();          	
        } // end if
        else {  
        	// Later calls leave the duration as it was set at creation; they only re-centre the
        	// toast, swap in the new view and show it.
        	instance.setGravity(Gravity.CENTER, 0, 0);  
	        tv.setText(text);  
	        instance.setView(vg);  
	        instance.show();              

       } // end else
        
        return instance;  
    } // end makeText
   
    public static CustomToast makeTextWithGravity(Context context, String text, boolean topright) {  
    	    	
        LayoutInflater inflate =
                LayoutInflater.from(context.getApplicationContext());  
        LinearLayout vg = (LinearLayout)inflate.inflate(  
                R.layout.toast_text, null);  
        vg.setBackgroundResource(R.drawable.toast_bg);  
        
        int alpha = PrefUtil.getInt(context, "TOASTALPHA", 190);
        vg.getBackground().setAlpha(alpha);//0~255透明度值 0 为透明255为实际颜色  
                        
        TextView tv = (TextView)vg.findViewById(R.id.toast_content);  
        tv.setTextColor(0xCCE6E6E6);  
        if (instance == null) {  
            	instance = new CustomToast(context.getApplicationContext());  
	            tv.setText(text);  
	            instance.setDuration(Toast.LENGTH_SHORT); 
	            // topright pins the toast to the top-right corner with no offset; otherwise it is
	            // centred.
	            if(topright)
	            	instance.setGravity(Gravity.TOP|Gravity.RIGHT, 0, 0);
	            else
	            	instance.setGravity(Gravity.CENTER, 0, 0);        
	            instance.setView(vg);  
	            instance.show();               
        } // end if
        else { 
        	
        	// The gravity is reapplied on each call, because an earlier call may have set the
        	// other placement.
        	if(topright)
            	instance.setGravity(Gravity.TOP|Gravity.RIGHT, 0, 0);
            else
            	instance.setGravity(Gravity.CENTER, 0, 0);        
             
	        tv.setText(text);  
	        instance.setView(vg);  
	        instance.show();              
       } // end else
        
        return instance;  
    } // end makeTextWithGravity
    
   
  
} // end class
