/*
 * Caches one serialized object per subclass in a file under the app's private files directory,
 * named by getCacheFileName, and keeps the last value read or written in memory. A list goes
 * through setDatas(List) and getDatas, and a single value goes through setDatas(T) and getItem.
 * All four use the same file, so whichever setter ran last decides what the file holds. Reads and
 * writes use Java serialization, so stored values must be Serializable for a write to succeed, and
 * every I/O error is printed and swallowed rather than thrown.
 */
package com.app.pinealgland.data.filecache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public abstract class BaseDataCacheManager<T> {
    public Context mContext;

    private List<T> cachedList;
    private T cachedItem;

    public BaseDataCacheManager(Context context){
        this.mContext=context;

    }

    /**
     * Each subclass supplies the file name, so two managers returning the same name read and write
     * one shared file.
     */
    protected abstract String getCacheFileName();

    @SuppressWarnings("unchecked")
    public List<T> getDatas(){
        ObjectInputStream ois=null;
        try {
            File cacheFile=new File(mContext.getFilesDir(),getCacheFileName());
            // no cache file yet: hand back what is held in memory
            if(!cacheFile.exists()) return cachedList;
            ois = new ObjectInputStream(new FileInputStream(cacheFile));
            cachedList = (List<T>) ois.readObject();
            return cachedList;
        } catch (Exception e) {
            e.printStackTrace();
            // Any read, deserialization or cast error returns null, even when cachedList still
            // holds a list from an earlier call.
            return null;
        }finally {
            if(ois!=null)
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    public void setDatas(List<T> tList){
        // The in-memory copy is set before the write, so if the write fails and no file exists,
        // getDatas still returns this list.
        this.cachedList=tList;
        //use ObjectOutputStream and FileOutputStream
        ObjectOutputStream oos=null;

        try {
            oos = new ObjectOutputStream(new FileOutputStream(new File(mContext.getFilesDir(), getCacheFileName())));
            oos.writeObject(cachedList);
            oos.flush();
            oos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    public T getItem(){
        ObjectInputStream ois=null;
        try {
            ois = new ObjectInputStream(new FileInputStream(new File(mContext.getFilesDir(),getCacheFileName())));
            // If the read fails, cachedItem keeps its previous value, and that value is returned.
            cachedItem = (T) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(ois!=null)
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return cachedItem;
    }

    public void setDatas(T t){
        // Writes to the same file as setDatas(List), replacing any stored list with this single
        // value.
        this.cachedItem=t;
        //use ObjectOutputStream and FileOutputStream
        ObjectOutputStream oos=null;

        try {
            oos= new ObjectOutputStream(new FileOutputStream(new File(mContext.getFilesDir(),getCacheFileName())));
            oos.writeObject(cachedItem);
            oos.flush();
            oos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
