/*
 * Records the stream at the URL of the channel at index 2 of AppStrings.getChannels() into a file,
 * as an AsyncTask whose background loop copies bytes until it is told to stop or hits a limit. The
 * task shares state with the DaonService it is given: it polls the service's stopRecording flag on
 * every pass, posts to the service handler, and calls refreshRecordState from the UI-thread
 * callbacks. It also writes the channel's state field, setting 4 once the first response is OK and
 * 0 when the task ends or the first connection fails. When the server ends the stream, the loop
 * reconnects and keeps appending to the same open file.
 */
package com.qualevik.quasar.service;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.qualevik.quasar.AppStrings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

final class DownloadTask extends AsyncTask<String, Void, Void> {

	/**
	 * The service is kept for its handler, its stopRecording flag, refreshRecordState and
	 * sendBroadcast.
	 */
	DownloadTask(DaonService daon) {
		super();
		this.service = daon;
	}

	/**
	 * params[0] is the target directory and params[1] is a decimal integer limit. Both are read
	 * before the outer try, so a missing or non-numeric params[1] throws out of the task instead
	 * of being caught. Every path returns null.
	 */
	@Override
	protected final Void doInBackground(String... params) {
		
    	String path = params[0];
    	int maxDuration = Integer.parseInt(params[1]);
        
        try {
        	// A null or empty directory becomes /sdcard, so the file lands at "/sdcard/" +
        	// fileName.
        	if(path == null || path.isEmpty()){
        		path = "/sdcard";
        	}
        	
        	// URL, file name and fallback name all come from the channel at index 2, so the
        	// channel list must have at least three entries.
        	String urlString = AppStrings.getChannels().get(2).url;
        	
        	String fileName = AppStrings.getChannels().get(2).recordFileName;
        	if(fileName == null || fileName.isEmpty()){
        		fileName = AppStrings.getChannels().get(2).name;
        	}
        	
        	Calendar.getInstance().getTimeInMillis();
        	
        	// Declared outside the inner try so that finally can close whatever was opened before
        	// an exception or return.
        	InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
	    	
            try {
                URL url = new URL(urlString);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                	Log.d("DaonService", "TaskRecord HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage());
                	// On a failed first response nothing is written, and onPostExecute still runs
                	// afterwards.
                	AppStrings.getChannels().get(2).state = 0;
                	return null;
                }
                
                AppStrings.getChannels().get(2).state = 4;
                
        		// Posted only after the first OK response, before any bytes are read.
        		service.handler.sendEmptyMessage(20);

                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();
                
                Log.d("DaonService", "TaskRecord === fileLength :  " + fileLength);
                long total = 0;
                // download the file
                input = connection.getInputStream();
                // FileOutputStream(File) truncates an existing file with the same name, so each
                // recording starts the file afresh.
                output = new FileOutputStream(new File(path + "/"+fileName));

                // Each read fills at most 4096 bytes, and only the count actually read is written.
                byte data[] = new byte[4096];
                int count;
                while (true) {
                    // stop when the service asks for it
                    if (service.stopRecording) {
                    	break;
                    }
                    
                    count = input.read(data);
                    
                    // the stream ended: reconnect and keep recording
                    if( count == -1){
                    	Log.d("DaonService", "TaskRecord === Reconnect ==========");
                    	
                    	// Only the connection and input are replaced; output stays open, so bytes
                    	// from the new connection are appended to the same file.
                    	if(connection != null)
                    		connection.disconnect();
                    	if(input != null)
                    		input.close();
                    	
                    	connection = (HttpURLConnection) url.openConnection();
                        connection.connect();
                        
                        // If the reconnect is refused, the STOPPEDRECORD broadcast goes out and
                        // the task ends; finally still closes the file.
                        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        	Log.d("DaonService", "TaskRecord HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage());
                        	Intent intent = new Intent("daon.stalker.intent.action.STOPPEDRECORD");
                        	service.sendBroadcast(intent);
                        	return null;
                        }
                        
                        input = connection.getInputStream();
                        
                        // Skips the write and limit checks because count is -1 here.
                        continue;
                    }
                    
                    total += count;
                    output.write(data, 0, count);

                    // This length stop applies only when the server reported a positive length.
                    // For example, with a length of 10000 and full reads, totals go 4096, 8192,
                    // then 10000, and the task returns after the third write.
                    if ((fileLength != -1) && (fileLength != 0))  {
    	                if(total >= fileLength){
    	                	input.close();
    	                    output.close();
    	                    
    	                    if (connection != null)
    	                        connection.disconnect();
    	                    
    	                    Log.w("DaonService", "TaskRecord total : " + total);
    	                    return null;
    	                }
                    }
                    
                    // Integer division of the bytes written is compared with the params[1] limit.
                    // With "500", 500999/1000 = 500 does not stop the loop, but 501000/1000 = 501
                    // does.
                    if((total/1000)>maxDuration){
                    	input.close();
                        output.close();
                        
                        if (connection != null)
                            connection.disconnect();
                        
                        Log.w("DaonService", "TaskRecord maxsize : " + maxDuration);
                        return null;
                    }
                    
                }
            } catch (FileNotFoundException e) {
            	e.printStackTrace();
            	return null;
            } catch (Exception e) {
            	e.printStackTrace();
            	return null;
            } finally {
                // Runs on every exit, including the returns inside the loop. Close failures are
                // ignored so that the disconnect below still happens.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                	
                }
                if (connection != null)
                    connection.disconnect();
            }

            // Reached only after the stopRecording break.
            if (connection != null)
                connection.disconnect();
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return null;
		
	}
	
	/**
	 * Runs on the UI thread before doInBackground starts.
	 */
	@Override
    protected final void onPreExecute() {
        Log.w("DaonService", "TaskRecord onPreExecute");
        service.refreshRecordState();
    }

    /**
     * Runs on the UI thread after doInBackground returns normally, which covers every return path
     * in it.
     */
    @Override
    protected final void onPostExecute(final Void unused) {
    	Log.w("DaonService", "TaskRecord onPostExecute");
        
        service.refreshRecordState();
        
        service.handler.sendEmptyMessage(21);
        
        AppStrings.getChannels().get(2).state = 0;
    }

    /**
     * Runs instead of onPostExecute when the task is cancelled, doing the same cleanup.
     */
    @Override
    protected final void onCancelled() {
    	Log.w("DaonService", "TaskRecord onCancelled");
        service.refreshRecordState();
        
        service.handler.sendEmptyMessage(21);
        AppStrings.getChannels().get(2).state = 0;
    }
    
    private final DaonService service;
}
