/*
 * Looks up android.os.SystemProperties by reflection at run time, so this compiles without that
 * class and returns "" wherever the lookup fails.
 */
package com.welraria.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemProperties {
    // Reads a system property through the hidden android.os.SystemProperties API; "" on failure
    public static String get(String key){
    	String ret = "";
    	try{
    		Class<?> c = Class.forName("android.os.SystemProperties");
        	Method get = c.getMethod("get",String.class);
        	// Method.invoke ignores the receiver for a static method.
        	ret = (String)get.invoke(c.newInstance(),key);
    	} catch(ClassNotFoundException e){
    	} catch (NoSuchMethodException e){
    	} catch (InstantiationException e){
    	} catch (IllegalAccessException e){
    	} catch (IllegalArgumentException e){
    	} catch (InvocationTargetException e){
    	}
	
    	return ret;
    }
}
