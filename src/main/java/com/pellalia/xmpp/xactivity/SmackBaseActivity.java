/*
 * Base activity that initializes Smack with itself before the normal onCreate runs.
 */
package com.pellalia.xmpp.xactivity;

import android.app.Activity;
import android.os.Bundle;

import org.jivesoftware.smack.SmackAndroid;

/**
 * 所有使用smack的activity继承此类
 * 
 *
 */
public class SmackBaseActivity extends Activity{
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        SmackAndroid.init(this);  
        super.onCreate(savedInstanceState);    
    }
}
