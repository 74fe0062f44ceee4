/*
 * Fetches a list of sources in the background and returns one ByteArrayBuffer per source, in input
 * order. Each string is first tried as an HTTP GET. When the request throws IllegalStateException,
 * the string is read as a local file path instead. Progress is published after each source, and
 * onPostExecute hands the result to onBuffersReady on the UI thread.
 */
package com.gartatro.customtouch;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EntityUtils;

public class DownloadBytesTask extends AsyncTask
{

    public DownloadBytesTask()
    {
    }

    // Downloads the given URL; if it is not a valid URL, reads it as a local file path instead
    private static byte[] fetchBytes(String url)
    {
        // A status other than 200 OK, or any caught exception, leaves bytes null.
        DefaultHttpClient client = new DefaultHttpClient();
        byte bytes[] = null;
        HttpGet httpget = new HttpGet(url);
        try
        {
            HttpResponse httpresponse = client.execute(httpget);
            if(httpresponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
                bytes = EntityUtils.toByteArray(httpresponse.getEntity());
        }
        catch(IllegalStateException illegalstateexception)
        {
            // An IllegalStateException from execute is taken to mean the string is not an HTTP
            // URL, so it is opened as a file; a missing file leaves bytes null.
            File file = new File(url);
            if(file.exists()) try
            {
				BufferedInputStream bufferedinputstream = new BufferedInputStream (new FileInputStream (file));
				byte fileBytes[];
				fileBytes = new byte[(int)file.length()];
				bufferedinputstream.read(fileBytes);
				bufferedinputstream.close();
				bytes = fileBytes;
            }
            catch (FileNotFoundException filenotfoundexception)
            {
			filenotfoundexception.printStackTrace();
            }
            catch (IOException ioexception)
            {
			ioexception.printStackTrace();
            }
        }
        catch(ClientProtocolException clientprotocolexception)
        {
        	clientprotocolexception.printStackTrace();
        }  
        catch(IOException ioexception) {
        	ioexception.printStackTrace();
        }
        finally
        {
            // Each fetch has its own client: shutting it down releases its connection.
            client.getConnectionManager().shutdown();
        }
        return bytes;
    }
    

    @Override
    protected Object doInBackground(Object params[])
    {
        // The params array must itself be a String[], because this cast fails on a plain Object[].
        String urls[] = (String[]) params;
        int count = urls.length;
        ByteArrayBuffer buffers[] = new ByteArrayBuffer[count];
        for(int j = 0; j < count; j++)
        {
            byte bytes[] = fetchBytes(urls[j]);
            ByteArrayBuffer buffer = new ByteArrayBuffer(10000);
            int length;
            float fraction;
            // A failed fetch gives an empty buffer, not a null entry, so the result array has no
            // null slots.
            if(bytes != null)
                length = bytes.length;
            else
                length = 0;
            buffer.append(bytes, 0, length);
            buffers[j] = buffer;
            // Progress uses j before it is incremented; for example, with 4 sources it reports 0,
            // 25, 50 and 75.
            fraction = (float)j / (float)count;
            Integer progress[] = new Integer[1];
            progress[0] = Integer.valueOf((int)(100F * fraction));
            publishProgress(progress);
        }

        return buffers;
    }

    /**
     * Called on the UI thread with the finished buffers; it does nothing unless a subclass
     * overrides it.
     */
    protected void onBuffersReady(ByteArrayBuffer buffers[])
    {
    }

    @Override
    protected void onPostExecute(Object result)
    {
        onBuffersReady((ByteArrayBuffer[])result);
    }

    @Override
    protected void onProgressUpdate(Object values[])
    {
    }
}
