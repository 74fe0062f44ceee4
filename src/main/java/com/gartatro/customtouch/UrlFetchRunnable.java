/*
 * Reads the full body of a URL and appends it as text to a StringBuilder shared with the caller.
 * LocalizedJsonConfig.readUrl reads that builder after joining the thread that runs this.
 */
package com.gartatro.customtouch;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

final class UrlFetchRunnable implements Runnable
{
    UrlFetchRunnable(StringBuilder builder, URL url)
    {
        this.builder = builder;
        this.url = url;
    }

    @Override
    public final void run()
    {
        URLConnection urlconnection;
        InputStream inputstream = null;
        try
        {
            urlconnection = url.openConnection();
            inputstream = urlconnection.getInputStream();
            // Read until end of stream, as the content length may be unknown
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte chunk[] = new byte[4096];
            int count;
            // read returns -1 only at end of stream, and each pass writes just the count bytes it
            // filled.
            while((count = inputstream.read(chunk)) != -1)
                output.write(chunk, 0, count);
            inputstream.close();
            // Bytes are decoded with the platform default charset. Nothing is appended unless the
            // whole read and the close succeed, so on failure the builder stays as it was.
            builder.append(new String(output.toByteArray()));
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
            // A read that fails midway still closes the stream.
            if(inputstream != null)
                try
                {
                    inputstream.close();
                }
                catch(IOException closeexception)
                {
                    closeexception.printStackTrace();
                }
        }
    }

    private final StringBuilder builder;
    private final URL url;
}
