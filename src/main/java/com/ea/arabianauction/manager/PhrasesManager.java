/*
 * Holds phrase text in memory, keyed by phrase key, and looks up the English or Arabic text for
 * display. setPhrasesData fills the map at once and stores the same list in DBAdapter on a
 * background thread. The lookup methods refill the map from the database when it is null or empty.
 * After the write, the phrase version is saved through SharedPrefManager.
 */
package com.ea.arabianauction.manager;

import android.content.Context;
import android.util.Log;

import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.Phrase;
import com.ea.arabianauction.modal.PhrasesVO;

import java.util.HashMap;

public class PhrasesManager {

    private Context context;

    public void init(Context c) {
        context = c;
    }

    private volatile static PhrasesManager instance;

    /**
     * Double-checked locking; the volatile field makes sure other threads see a fully built
     * instance.
     */
    public static PhrasesManager getInstance() {
        if (instance == null) {
            synchronized (PhrasesManager.class) {
                if (instance == null) {
                    instance = new PhrasesManager();
                }
            }
        }
        return instance;
    }

    public PhrasesManager() {
    }

    private HashMap<String, Phrase> phraseMap;

    public void setPhrasesData(final PhrasesVO phrasesVO) {
        // The map is built before the thread starts, so lookups work at once while the database
        // write is still running. When two phrases share a key, the later one wins in the map.
        phraseMap = new HashMap<>();
        for (Phrase phrase : phrasesVO.getPhrases()) {
            phraseMap.put(phrase.getKey(), phrase);
        }
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                DBAdapter.getInstance().insertPhrasesData(phrasesVO.getPhrases(), phraseMap);
                // The version is stored only after insertPhrasesData returns, so it is never saved
                // before the rows are written.
                SharedPrefManager.getInstance().setSharedData("PHRASES_VERSION", phrasesVO.getVersion());
            }
        });
        th.start();
        loadTempPhrases(phraseMap);
    }

    public void loadTempPhrases(HashMap<String, Phrase> map) {
    }

    public void getPhrasesData() {
        phraseMap = DBAdapter.getInstance().getPhrasesData();
        loadTempPhrases(phraseMap);
    }

    /**
     * Does not load from the database, so it returns 0 until the map has been filled.
     */
    public int getPhraseCount() {
        if (phraseMap == null) {
            return 0;
        }
        return phraseMap.size();
    }

    public boolean contains(String phraseKey) {
        // An empty map causes a database read on every call while the table is also empty.
        if (phraseMap == null || phraseMap.size() == 0)
            getPhrasesData();
        Phrase phrase = phraseMap.get(phraseKey);
        // A missing key gives a null phrase. The resulting NullPointerException is caught, so the
        // method returns false, just as it does for empty English text.
        try {
            String val = phrase.getEn();
            return val != null && val.length() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    public String getPhrase(String phraseKey) {
        if (phraseMap == null || phraseMap.size() == 0)
            getPhrasesData();
        Phrase phrase = phraseMap.get(phraseKey);
        try {
            // A language value of 0 selects English and any other value selects Arabic. A missing
            // key ends in the catch block and returns "".
            return Consts.CURRENTLANGUAGE == 0 ? phrase.getEn() : phrase.getAr();
        } catch (Exception e) {
            Log.i("test", e + " : pharse:" + phrase);
            return "";
        }
    }

    public String getPhrase(String phraseKey, int language) {
        if (phraseMap == null || phraseMap.size() == 0)
            getPhrasesData();
        Phrase phrase = phraseMap.get(phraseKey);
        if (phrase == null) {
            return "";
        }
        // Unlike the one-argument version, the language comes from the argument and not from
        // Consts.
        return language == 0 ? phrase.getEn() : phrase.getAr();
    }


}
