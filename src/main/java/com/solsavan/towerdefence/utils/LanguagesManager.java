/*
 * Loads key-to-text tables from XML files under data/languages through libGDX internal files and
 * answers text lookups. One lazily created instance picks a language code, either the first two
 * characters of the default locale or a given code, builds the file path from it and loads that
 * file. If loading fails, it falls back to "en". Lookups return the key itself when no entry
 * exists, and the formatting variant passes that result through String.format.
 */
package com.solsavan.towerdefence.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.util.HashMap;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LanguagesManager{
    private static LanguagesManager _instance = null;
    private final String LANGUAGES_FILE = "language";
    private final String PATH = "data/languages/";
    private final String DEFAULT_LANGUAGE = "en";
    private String LANGUAGE = DEFAULT_LANGUAGE;
    /**
     * Worked from LANGUAGE when the object is built and rebuilt by updateFileName. For example,
     * "de" gives data/languages/language_de.xml.
     */
    private String PATH_WITH_NAME = PATH+LANGUAGES_FILE+"_"+LANGUAGE+".xml";
    private HashMap<String, String> _language = null;
    private String _languageName = null;

    private LanguagesManager() {
        super();
        this._language = new HashMap<String, String>();
        // Keeps only the language part of the locale string, so "en_US" becomes "en".
        _languageName = Locale.getDefault().toString().substring(0, 2);
        setLanguage(_languageName);
        // On failure the instance switches to English, and _languageName is also changed, so
        // getLanguage reports "en" rather than the code that failed.
        if (!loadLanguage(_languageName)) {
            setLanguage("en");
            loadLanguage("en");
            _languageName = "en";
        }
    }

    private LanguagesManager(final String lang) {
        super();
        this._language = new HashMap<String, String>();
        _languageName = lang;
        setLanguage(_languageName);
        if (!loadLanguage(_languageName)) {
            setLanguage("en");
            loadLanguage("en");
            _languageName = "en";
        }
    }

    public void updateFileName(){
        this.PATH_WITH_NAME = PATH+LANGUAGES_FILE+"_"+LANGUAGE+".xml";
    }

    public void setLanguage(String language) {
        this.LANGUAGE = language;
        updateFileName();
    }

    public static LanguagesManager getInstance() {
        if (_instance == null) _instance = new LanguagesManager();
        return _instance;
    }

    public static LanguagesManager getInstance(final String lang) {
        // Once an instance exists, lang is ignored and the language already loaded stays in use.
        if (_instance == null) _instance = new LanguagesManager(lang);
        return _instance; 
    }

    public String getLanguage() {
        return _languageName;
    }

    public String getString(final String key) {
        String value;
        if (_language != null) {
            value = _language.get(key);
            if (value != null) {
                return value;
            }
        }
        // A missing key, or a key with no entry, comes back unchanged, so untranslated text shows
        // its key instead of null.
        return key;
    }

    public String getString(final String key, Object... args) {
        return String.format(getString(key), args);
    }

    /**
     * Reads the file named by PATH_WITH_NAME, not by the argument, so setLanguage must run first
     * to choose the file.
     */
    public boolean loadLanguage(String languageName) {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            FileHandle fileHandle = Gdx.files.internal(PATH_WITH_NAME);
            Document doc = db.parse(fileHandle.read());

            Element root = doc.getDocumentElement();
            // Clearing happens only after parsing succeeds, so an unreadable file leaves the
            // strings loaded earlier in place.
            _language.clear();

            NodeList strings = root.getElementsByTagName("string");
            int numStrings = strings.getLength();
            for (int j = 0; j < numStrings; j++) {
                String key = strings.item(j).getAttributes().getNamedItem("name").getTextContent();
                // Literal "<br />" text inside an entry becomes a line break.
                String value = strings.item(j).getTextContent().replace("<br />", "\n");
                _language.put(key, value);
            }
        } catch (Exception e) {
            // Any exception, whether from a missing file, bad XML or a string without a name
            // attribute, ends the load with false.
            System.out.println("Error loading languages file " + PATH_WITH_NAME);
            return false;
        }
        return true;
    }
}
