/*
 * Parses a JSON object whose top-level keys name sections, plus an optional "" entry that holds
 * settings such as an "order" array. parse puts the keys in order, listed names first and the rest
 * after, and stores each section. For each section it also stores a display name taken from the
 * section's "tr" object for the device's default language. translate then looks a name up by its
 * part before the first dot.
 */
package com.gartatro.customtouch;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalizedJsonConfig extends JSONObject
{

    public LocalizedJsonConfig()
            throws JSONException
    {
        super();
        order = new ArrayList();
        sections = new HashMap();
        translations = new HashMap();
        locale = Locale.ENGLISH;
        parse();
    }

    public LocalizedJsonConfig(String json, Locale requestedLocale)
            throws JSONException
    {
        super(json);
        order = new ArrayList();
        sections = new HashMap();
        translations = new HashMap();
        locale = Locale.ENGLISH;
        Locale resolvedLocale;
        if(requestedLocale == null)
            resolvedLocale = Locale.ENGLISH;
        else
            resolvedLocale = requestedLocale;
        locale = resolvedLocale;
        parse();
    }

    // Reads the URL on a separate thread and waits for it to finish
    private static String readUrl(URL url)
    {
        // The fetch runs on a new thread, but join blocks this caller until it ends. join also
        // makes the worker's appends visible to the read below.
        StringBuilder stringbuilder = new StringBuilder();
        Thread thread = new Thread(new UrlFetchRunnable(stringbuilder, url));
        thread.start();
        try
        {
            thread.join();
        }
        catch(InterruptedException interruptedexception)
        {
            // If the wait is interrupted, whatever text was appended so far is returned, possibly
            // none.
            interruptedexception.printStackTrace();
        }
        return stringbuilder.toString();
    }

    // Keys listed in the "order" array come first, the remaining keys follow
    private List sortKeys(List keys)
            throws JSONException
    {
        ArrayList remaining = new ArrayList(keys);
        ArrayList sorted = new ArrayList();
        JSONArray orderArray;
        if(!root.isNull("order"))
            orderArray = root.getJSONArray("order");
        else
            orderArray = new JSONArray();
        int length = orderArray.length();
        for(int j = 0; j < length; j++)
        {
            String name = orderArray.getString(j);
            // Listed names are added even when no such key exists; for example, keys [a, b, c]
            // with order [c, x] give [c, x, a, b].
            if(remaining.contains(name))
                remaining.remove(name);
            sorted.add(name);
        }

        sorted.addAll(remaining);
        return sorted;
    }

    public static String fetchText(String url)
    {
        // Returns "" for a malformed URL or when the read appends nothing.
        String text = "";
        try
        {
            text = readUrl(new URL(url));
        }
        catch(MalformedURLException malformedurlexception)
        {
            malformedurlexception.printStackTrace();
        }
        return text;
    }

    private void parse()
            throws JSONException
    {
        JSONObject rootObject;
        // The "" key holds the root settings. When it is absent or null, an empty object is used,
        // so sortKeys finds no order.
        if(!isNull(""))
            rootObject = getJSONObject("");
        else
            rootObject = new JSONObject();
        root = rootObject;
        Iterator iterator = keys();
        ArrayList keyList = new ArrayList();
        do
        {
            if(!iterator.hasNext())
                break;
            String key = (String)iterator.next();
            keyList.add(key);
        } while(true);
        Iterator sortedIterator = sortKeys(keyList).iterator();
        do
        {
            if(!sortedIterator.hasNext())
                break;
            String key = (String)sortedIterator.next();
            // The root entry is skipped, so it never appears in sections, order or translations.
            if(!key.equals(""))
            {
                JSONObject section;
                if(!isNull(key))
                    section = getJSONObject(key);
                else
                    section = new JSONObject();
                sections.put(key, section);
                order.add(key);
                // The language comes from the device default locale at parse time, for example
                // "de".
                String language = Locale.getDefault().getLanguage();
                String baseName;
                JSONObject translationObject;
                // Same rule as baseKey: "start.png" becomes "start", while ".start" keeps its
                // whole name.
                if(key.contains(".") && !key.startsWith("."))
                    baseName = key.substring(0, key.indexOf("."));
                else
                    baseName = key;
                try
                {
                    // A section without a "tr" object throws here and falls back to its base name,
                    // as does a missing language entry. For example, {"tr":{"de":"Start"}} under
                    // "de" maps start to Start.
                    translationObject = section.getJSONObject("tr");
                    if(!translationObject.isNull(language))
                        translations.put(baseName, translationObject.getString(language));
                    else
                        translations.put(baseName, baseName);
                }
                catch(JSONException ex)
                {
                    translations.put(baseName, baseName);
                }
            }
        } while(true);
    }

    // Strips the extension from a name, leaving names starting with "." unchanged
    public static String baseKey(String name)
    {
        // Cuts at the first dot, so "a.b.c" gives "a".
        String result;
        if(name.contains(".") && !name.startsWith("."))
            result = name.substring(0, name.indexOf("."));
        else
            result = name;
        return result;
    }

    public final String translate(String name)
    {
        // An unknown name gives "", not the name itself.
        String key = baseKey(name);
        String result;
        if(translations.containsKey(key))
            result = (String)translations.get(key);
        else
            result = "";
        return result;
    }

    /**
     * Returns the live list, not a copy, so changes made by callers affect this object.
     */
    public final ArrayList getOrder()
    {
        return order;
    }

    private static final String TAG = LocalizedJsonConfig.class.getName();
    private JSONObject root;
    private ArrayList order;
    private HashMap sections;
    private HashMap translations;
    private Locale locale;
}
