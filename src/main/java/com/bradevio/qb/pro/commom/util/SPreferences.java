/*
 * Wraps one named private SharedPreferences file with typed getters and setters; each put opens a
 * fresh editor and commits at once.
 */
package com.bradevio.qb.pro.commom.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SPreferences
{
	Context context;
	SharedPreferences sp;
	Editor editor;
	String XMLNAME;
	public SPreferences(Context c,String xmlname)
	{
		this.context=c;
		this.XMLNAME=xmlname;
		sp = context.getSharedPreferences(xmlname, Context.MODE_PRIVATE);
		editor = sp.edit(); 
	}
	
	public void putValue(String key,String value)
	{
		editor=sp.edit();
		editor.putString(key, value);
		// commit writes synchronously and blocks the calling thread until the value is stored.
		editor.commit();
	}
	
	public String getValue(String key)
	{
		// A missing key reads as an empty string, and getIntValue and getBooleanValue fall back to
		// 0 and false, so an absent key looks the same as a stored default.
		return sp.getString(key,"");
	}
	
	public void putValue(String key,int value)
	{
		editor=sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	public int getIntValue(String key)
	{
		return sp.getInt(key, 0);
	}
	
	public void putValue(String key,boolean value)
	{
		editor=sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
		
	}
	public boolean getBooleanValue(String key)
	{
		return sp.getBoolean(key, false);
		
	}
	
	public void RemoveItem(String key)
	{
		SharedPreferences settings = context.getSharedPreferences(XMLNAME,Context.MODE_PRIVATE);
		settings.edit().remove(key).commit();
	}
	
	public void ClearData()
	{
		// Uses the editor from the last put, or from the constructor; clear then commit empties
		// every key in this file.
		editor.clear().commit();
	}
	
	
}
