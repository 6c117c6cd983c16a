/*
 * Downloads text from the URL in the first task argument on a background thread and splits it on
 * '#' to fill the three GameState.labels entries. Exceptions are caught and logged. The task
 * result is always null, and the progress and post-execute hooks are empty.
 */
package com.lornetra.king.archery.bird.hunting;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;

public class ConfigDownloader extends AsyncTask<String, String, String>{

	@Override
	protected String doInBackground(String... aurl) {
		return download(aurl);
	}

	protected String download(String... aurl){
		InputStream input = null;
		try {
			URL url = new URL(aurl[0]);
			url.openConnection().connect();

			input = new BufferedInputStream(url.openStream(), 8192);

			byte data[] = new byte[1024];
			int count;
			String str="";
			// Only the first count bytes of each read are new; each byte is appended as one char.
			while ((count = input.read(data)) != -1) {				
				for(int index=0;index<count;index++)
					str+=(char)data[index];
			}

			String[] splits = str.split("#");
        	
        	// "#id0#id1#id2" gives labels id0, id1, id2; a label with no part of its own gets splits[1].
        	if(splits.length > 1){
        		GameState.labels[0]=splits[1];
        		GameState.labels[1]=splits[1];
        		GameState.labels[2]=splits[1];
        	}
        	
        	if(splits.length > 2){
        		GameState.labels[1]=splits[2];
        	}
        	
        	if(splits.length > 3){
        		GameState.labels[2]=splits[3];
        	}
        	
        	System.out.println(GameState.labels[0]+ " ~ " + GameState.labels[1] + " ~ " + GameState.labels[2]+ " ~~~~~~~~  "+splits.length);
		} catch (Exception e) {
			Log.e("Error: ", e.getMessage());
		} finally {
			try {
				// input is still null if opening the URL failed.
				if (input != null) input.close();
			} catch (Exception ignored) {
			}
		}

		return null;
	}

	@Override
	protected void onProgressUpdate(String... progress){}

	@Override
	protected void onPostExecute(String result){}
}
