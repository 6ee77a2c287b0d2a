/*
 * Process-wide cache of news lists keyed by issue id, plus weakly held observers that are told
 * about changes. Lists stored with the two-argument addnewsInfo are read back whole by issue or
 * filtered by category, and each lookup rebinds the shared newsInfo field that the clear and
 * one-argument add methods then work on. Observers run only when notifyObservers or notifyObserver
 * is called; no write method here calls them.
 */
package com.calvedor.data;

import android.database.DataSetObserver;

import com.calvedor.bean.NewsEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class DataManager {
	
	private static DataManager sInstance = null;
	
	/**
	 * Creates the single instance on first call; the private constructor makes this the only way
	 * to get it.
	 */
	public static DataManager getInstance() {
		
	    if (sInstance == null) {
	        sInstance = new DataManager();
	    }
	    return sInstance;
	}
	
	private DataManager(){
	}
	
	
	/**
	 * getnewsInfoByIssue hands out this same list, so clearing or appending through it changes
	 * what callers already hold.
	 */
	public ArrayList<NewsEntity> newsInfo = new ArrayList<NewsEntity>();
	/**
	 * Lists are stored as given, not copied, and a second put for the same id replaces the first.
	 */
	public HashMap<String, ArrayList<NewsEntity>> newsInfos = new HashMap<String, ArrayList<NewsEntity>>();
	
	public ArrayList<NewsEntity> getnewsInfo(String issue_id,String term_id){
		// Returns null for a blank id but an empty list when the issue is unknown or nothing
		// matches, so callers must handle both.
		if(null==term_id||term_id.length()<=0||null==issue_id||issue_id.length()<=0) return null;
		ArrayList<NewsEntity> infos = new ArrayList<NewsEntity>();
		newsInfo = newsInfos.get(issue_id);
		if(null!=newsInfo){
			for (int i = 0; i < newsInfo.size(); i++) {
				NewsEntity info = newsInfo.get(i);
				// Exact, case-sensitive match that keeps order: with categories 5, 7, 5 and
				// term_id "5", the result holds the first and third entries.
				if(info.getNewsCategory().equals(term_id))
					infos.add(info);
			}
		}	
		return infos;
	}
	public ArrayList<NewsEntity> getnewsInfoByIssue(String issue_id){
		// Returns null for blank ids and unknown issues alike; a hit returns the cached list
		// itself.
		if(null==issue_id||issue_id.length()<=0) return null;
		newsInfo = newsInfos.get(issue_id);
		if(null==newsInfo) return null;
		return newsInfo;
	}
	/**
	 * Appends to whatever list newsInfo currently references, which may be a cached issue list,
	 * or to a new list when a lookup of an unknown issue left it null.
	 */
	public void addnewsInfo(ArrayList<NewsEntity> _newsInfo){
		if(null==this.newsInfo)
			this.newsInfo = new ArrayList<NewsEntity>();
		if(null!=_newsInfo)
			this.newsInfo.addAll(_newsInfo);
	}
	public void clearNewsInfo(){
		if(null!=newsInfos)
			newsInfos.clear();
		// Empties the list object itself, so a caller still holding a list from getnewsInfoByIssue
		// sees it become empty.
		if(null!=newsInfo)
			newsInfo.clear();
	}
	public ArrayList<NewsEntity> getNewsInfo(String id){
		// Same lookup as getnewsInfoByIssue, but with no id check and no change to newsInfo.
		return  newsInfos.get(id);
	}
	
	public void addnewsInfo(String id,ArrayList<NewsEntity> _newsInfo){
		// A null list is ignored, so this cannot remove an id.
		if(null!=_newsInfo)
			this.newsInfos.put(id, _newsInfo);
	}
	public void clearnewsInfos(){
		// Drops every issue entry but leaves newsInfo and its contents as they are, unlike
		// clearNewsInfo.
		newsInfos.clear();
	}
	
	/**
	 * Weak references let observers be collected once nothing else holds them, so a caller must
	 * keep its own strong reference or stop being notified.
	 */
	private final ArrayList<WeakReference<DataSetObserver>> mObservers =
        new ArrayList<WeakReference<DataSetObserver>>();
	
	public void addObserver(DataSetObserver observer) {
		
		WeakReference<DataSetObserver> obs = new WeakReference<DataSetObserver>(observer);
		// There is no duplicate check, so adding one observer twice makes notifyObservers call it
		// twice.
		mObservers.add(obs);
	}
	
	public void clearAllObserver() {
        if (mObservers != null) {
            mObservers.clear();
        }
    }
	
	
	public void notifyObservers() {
		
		ArrayList<WeakReference<DataSetObserver>> observers = mObservers;
        final int count = observers.size();

        // Walks from the end so remove(i) shifts only entries already visited: with three entries
        // and index 1 cleared, index 0 is still reached.
        for (int i = count - 1; i >= 0; i--) {

        	WeakReference<DataSetObserver> weak = observers.get(i);
            DataSetObserver  obs = weak.get();
            
            if(obs!= null){
            	// Runs on the calling thread; an observer added during this loop is not reached in
            	// this pass, since count was taken first.
            	obs.onChanged();
            }else{
            	// drop observers that have been garbage collected
            	observers.remove(i);
            }        	
        }
	}
	
	/**
	 * Notifies only the registered observer equal to the given one, which must be non-null.
	 * Cleared references are left in place here.
	 */
	public void notifyObserver(DataSetObserver observer) {

		ArrayList<WeakReference<DataSetObserver>> observers = mObservers;
        final int count = observers.size();

        for (int i = count - 1; i >= 0; i--) {

        	WeakReference<DataSetObserver> weak = observers.get(i);
            DataSetObserver  obs = weak.get();
            
            if(obs!= null){
            	if( observer.equals(obs))
            		obs.onChanged();
            }        	
        }
    }
}
