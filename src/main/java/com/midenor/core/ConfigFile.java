/*
 * Reads and writes INI-style text: [section] headers, key=value lines and # comments. Entries are
 * kept as strings in a map of section name to key/value map. Typed getters parse the stored text.
 * The four-argument getters throw on a missing entry when check is true. The three-argument
 * getters return the default on any exception. open(String) records the file name that save()
 * writes back to.
 */
package com.midenor.core;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ConfigFile {
	private String mFileName;
	/**
	 * Raw map of section name to HashMap<String,String>; it stays null until setString first runs.
	 */
	private HashMap mSections;

	//** section不存在时自动创建
	public void setString(String section,String key,String value){
		// Created on first use. Setting an existing key replaces its value.
		if(mSections == null){
			mSections = new HashMap();
		}
		if(mSections.containsKey(section) == false){
			HashMap<String, String> sec = new HashMap<String, String>();
			mSections.put(section, sec);
		}
		HashMap sec = (HashMap)mSections.get(section);
		sec.put(key, value);
	}
	
	public void setInt(String sec, String key, int value){
		setString(sec, key, String.valueOf(value));
	}
	
	public void setLong(String sec, String key, Long value){
		setString(sec, key, String.valueOf(value));
	}
	
	/**
	 * When check is true, a missing section or key throws an Exception naming it; otherwise
	 * defaultValue is returned.
	 */
	public String getString(String sec, String key, String defaultValue,boolean check) throws Exception{
		if(mSections.containsKey(sec) == false){
			if(check == true){
				throw new Exception("not contain section--" + sec);
			}
			return defaultValue;
		}

		HashMap mSection = (HashMap)mSections.get(sec);
		if(mSection.containsKey(key) == false){
			if(check == true){
				throw new Exception("not contain key--" + key);
			}
			return defaultValue;
		}

		return (String)mSection.get(key);
	}
	
	public int getInt(String sec, String key, int defaultValue,boolean check) throws Exception{
		// Passing null as the default lets a missing entry fall through to the int default.
		// Non-numeric text throws NumberFormatException; the three-argument overload catches it,
		// so getInt(s, k, 5) on "abc" returns 5.
		String value = getString(sec, key, null,check);
		if(value == null){
			return defaultValue;
		}
		
		return Integer.parseInt(value);
	}
	
	public Long getLong(String sec, String key, Long defaultValue,boolean check) throws Exception{
		String value = getString(sec, key, null,check);
		if(value == null){
			return defaultValue;
		}
		
		return Long.parseLong(value);
	}
	
	public String getString(String sec, String key, String defaultValue)
	{
		try{
			return getString(sec,key,defaultValue,false);
		}
		catch(Exception e){
			return defaultValue;
		}
	}
	
	public int getInt(String sec, String key, int defaultValue){
		try{
			return getInt(sec,key,defaultValue,false);
		}catch(Exception e){
			return defaultValue;
		}
	}

	public Long getLong(String sec, String key, Long defaultValue){
		try{
			return getLong(sec,key,defaultValue,false);
		}catch(Exception e){
			return defaultValue;
		}
	}
	
	
	/**
	 * Parsed lines merge into existing sections instead of replacing them. Example: "port = 81 #
	 * x" becomes "port = 81 ", giving key "port" and value "81". Only the first '=' splits, so
	 * values may contain '='. "[]" (pos 1) leaves the section unchanged. Lines before any header,
	 * or with no '=' or a leading '=', are skipped.
	 */
	private void readBufferStream(BufferedReader br) throws IOException{
		
		String line;
		String currentSection = null;
		int pos = 0;

		while((line = br.readLine()) != null){
			line = line.trim();

			// 去掉 # 之后的注释
			pos = line.indexOf("#");
			if(pos >= 0){
				line = line.substring(0, pos);
			}

			if(line.startsWith("[")){
				pos = line.indexOf("]");
				if(pos > 1){
					currentSection = line.substring(1,pos).trim();
				}
				continue;
			}

			if(currentSection == null){
				continue;
			}

			pos = line.indexOf("=");
			if(pos <= 0){
				continue;
			}
			
			String key = line.substring(0, pos).trim();
			
			String value = line.substring(pos + 1).trim();
			setString(currentSection, key, value);
		}
		br.close();
	}
	
	public void open(InputStream is) throws IOException{
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
        readBufferStream(br);
	}
	
	/**
	 * The name is stored even when the file is missing, so a later save() creates it.
	 */
	public void open(String file) throws IOException{
		mFileName = file;
		if(new File(mFileName).exists()){
			open(new FileInputStream(file));
		}
	}
	
	public void openString(String body) throws IOException{
		if(body == ""){
			return;
		}
		// getBytes and InputStreamReader both use the platform default charset, so the text
		// decodes back unchanged.
		byte[] buf = body.getBytes();
		ByteArrayInputStream bais = new ByteArrayInputStream(buf);
		BufferedReader br = new BufferedReader(new InputStreamReader(bais));
		readBufferStream(br);
	}
	
	public void save() throws IOException{
		if(mFileName.isEmpty() == false){
			save(mFileName);
		}
	}

	/**
	 * Sections and keys come out in HashMap order, not input order, with CRLF line ends and a
	 * blank line after each section. Comments from the source are not kept.
	 */
	public void save(String file) throws IOException
	{
		OutputStream fos = new FileOutputStream(file);
		Iterator iter = mSections.entrySet().iterator();
		while (iter.hasNext()) {
			StringBuffer content = new StringBuffer();
			Map.Entry entry = (Map.Entry) iter.next();
			String name = (String)entry.getKey();
			HashMap item = (HashMap)entry.getValue();
			content.append("[" + name + "]\r\n");
			Iterator iter2 = item.entrySet().iterator();
			while (iter2.hasNext()){
				Map.Entry entry2 = (Map.Entry) iter2.next();
				String key = (String)entry2.getKey();
				String value = (String)entry2.getValue();
				content.append(key + "=" + value + "\r\n");
			}
			content.append("\r\n");
			fos.write(content.toString().getBytes());
		}
		fos.close();
	}

	/**
	 * Only entries are removed; the stored file name stays for save().
	 */
	public void clear(){
		if(mSections != null){
			mSections.clear();
		}
	}
}
