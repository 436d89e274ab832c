/*
 * Runs HTTP requests on one background thread. getRequest and postRequest wrap each call in an
 * HttpMessage and queue it under the m_Msgs lock, waking the worker. run takes the whole queue as
 * a batch, sends each message in order outside the lock, and calls its callback on that worker
 * thread. start must be called once before anything is sent, since the Thread belongs to the
 * instance. stop clears the flag and wakes the thread, which exits after its current batch.
 */
package com.midenor.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

public class HttpWebSystem implements Runnable {
	
	private HttpWebRequest m_Request = new HttpWebRequest();
	private Thread m_Thread = new Thread(this);
	private List<HttpMessage> m_Msgs = new ArrayList<HttpMessage>();
	private boolean m_Run = false;
	
	public HttpWebSystem(){
	}
	
	public void run() {
		while(m_Run){		    
			List<HttpMessage> tempMsgs;
			synchronized(m_Msgs){
			    // The continue after waking rechecks m_Run, so a wake from stop ends the loop
			    // instead of reading an empty queue.
			    if(m_Msgs.size() == 0){
			    	try{
			    		m_Msgs.wait();
			    	}catch (Exception e) {
			    	} 
			    	continue; 
			    }
			    
			    // Copying and clearing under the lock lets sendMessage queue new requests while
			    // this batch runs.
			    tempMsgs = new ArrayList<HttpMessage>(m_Msgs);
				m_Msgs.clear();
			}			
				
			ListIterator<HttpMessage> iterator = tempMsgs.listIterator();
	        while (iterator.hasNext()) {
	             HttpMessage msg = iterator.next();
	             if(msg.what != HTTP_REQUEST){
	             	continue;
	             }
	             
	             sendRequest(msg);
	        }
		}
	}
	
	protected static final int HTTP_REQUEST = 1;
    protected static final int RTYPE_GET  = 1;
    protected static final int RTYPE_POST = 2;
    private void sendRequest(HttpMessage msg){
	    try{
    		if(m_Request != null){
	    		boolean isHttps = false;
	    		if( msg.Url.indexOf("https") > -1 ){
	    			isHttps = true;
	    		}
	    		
		    	// Any RType other than RTYPE_GET is sent as a POST.
		    	if(msg.RType == RTYPE_GET){
		    		m_Request.get(msg.Url, isHttps);
		    	}
		    	else{
		    		m_Request.post(msg.Url, msg.Params, isHttps);
		    	}
    		}
		}catch (Exception e) {
			e.printStackTrace();
		}
    	
	    // The callback runs on the worker thread and gets the status and body of the request just
	    // sent.
	    if(msg.CallBackFunc != null){
	    	msg.CallBackFunc.onResponse(m_Request.getStatusCode(), m_Request.getBody());
	    }
    }
    
    protected void sendMessage(HttpMessage msg){
	    synchronized(m_Msgs){
		    m_Msgs.add(msg);
		    m_Msgs.notifyAll();
	    }
    }

    // GET 例如: getRequest("https://host.example:81/xx.php?p=0&q=1", new IHttpCallBack(){...});
    public void getRequest(String url, IHttpCallBack callBackFunc){
		HttpMessage httpMsg = new HttpMessage();
		httpMsg.what = HTTP_REQUEST;
		httpMsg.Url = url;
    	httpMsg.Params = null;
    	httpMsg.RType = RTYPE_GET;
		httpMsg.CallBackFunc = callBackFunc;
		sendMessage((httpMsg));
	}
    
    // POST 例如: postRequest("https://host.example:81/xx.php", params, new IHttpCallBack(){...})
	public void postRequest(String url, HashMap params, IHttpCallBack callBackFunc){
		HttpMessage httpMsg = new HttpMessage();
		httpMsg.what = HTTP_REQUEST;
		httpMsg.Url = url;
    	httpMsg.Params = params;
    	httpMsg.RType = RTYPE_POST;
		httpMsg.CallBackFunc = callBackFunc;
		sendMessage((httpMsg));
	}
    
    /**
     * The worker finishes its current batch before it sees the flag; this method does not wait for
     * the thread to end.
     */
    public void stop(){
	    m_Run = false;
	    synchronized(m_Msgs){
		    m_Msgs.notifyAll();
	    }
    }
    
    public void start(){
    	m_Run = true;
    	m_Thread.start();
    }
}
