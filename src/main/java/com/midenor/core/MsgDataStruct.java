/*
 * Stores string pairs. setTable parses a table literal such as {k="v", n=1} into them, and
 * serialize writes them back as a "local data = {...}" block ending in "return data".
 */
package com.midenor.core;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MsgDataStruct{
	
	protected HashMap< String, String > hashData = new HashMap<String,String>();

	public void setValue(String key, String value){
		if(key == "" || key == null){
			return;
		}
		
		hashData.put(key, value);
	}
	
	public String getValue(String key, String defaultValue){
		if(hashData.containsKey(key)){
			return hashData.get(key);
		}
		return defaultValue;
	}

    public final void setTable(String value){
    	if( value == null || value.isEmpty() ){
    		Logger.Warn("MsgDataStruct.setTable param is Empty");
    		return;
    	}
    	
    	try{
            // Example: {name="a", lv=3} keeps the text between the braces, splits it on commas
            // into lines name="a" and lv=3, then strips quotes to give name=a and lv=3. Any comma
            // inside a value also splits it.
            int pos0 = value.indexOf('{');
            int pos1 = value.indexOf('}');
            String content = value;
            if(pos0 > -1 && pos1 > -1){
                content = value.substring(pos0, pos1);
            }

            content = content.replaceAll("[{]", "");
            content = content.replaceAll("[}]", "");
            content = content.trim().replaceAll(",", "\n");
            
            byte[] buf = content.getBytes();
            ByteArrayInputStream bais = new ByteArrayInputStream(buf);
            BufferedReader br = new BufferedReader(new InputStreamReader(bais));
            String line; 
            while((line = br.readLine()) != null){
            	pos1 = line.indexOf("=");
                if(pos1 > -1){
                	String key = line.substring(0, pos1).replaceAll("\"", "").trim();
                    value = line.substring(pos1 + 1).replaceAll("\"", "").trim().replace("'", "");        
                    setValue(key, value);
                }
            }
            br.close();
        }catch(Exception e){
        	Logger.Exception(e);
        }

    }
	
	/**
	 * Values are wrapped in double quotes without escaping, in HashMap order. Passing the output
	 * back to setTable restores the pairs, and the empty entry after the trailing comma is skipped
	 * for lacking '='.
	 */
	public String serialize(){
		
		String content = "local data = {";
		Iterator iter = hashData.entrySet().iterator();

		while (iter.hasNext()) {
			
			Map.Entry entry = (Map.Entry) iter.next();
			String key = (String)entry.getKey();
			String value = (String)entry.getValue();
			content += key + "=\""+ value + "\",";
		}
		content += "}\n";
		content += "return data";
		return content;
	}

	public void clear(){
		hashData.clear();
	}
}
