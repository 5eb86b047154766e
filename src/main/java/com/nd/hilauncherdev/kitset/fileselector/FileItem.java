package com.nd.hilauncherdev.kitset.fileselector;

import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * One entry in the file list. file may be null (see hasNoFile). The name and icon are filled in
 * after construction.
 */
public final class FileItem {
    private File file;
    private Drawable icon;
    private String name;

    /**
     * Set by FileListAdapter once the icon has been prepared.
     */
    public boolean selected;
    public int depth = 0;

    public FileItem(File f) {
        file = f;
    }

    public File getFile(){
    	return file;
    }

    public void setFile(File f){
    	file = f;
    }

    public Drawable getIcon(){
    	return icon;
    }

    public void setIcon(Drawable d){
    	icon = d;
    }


    public String getName(){
    	return name;
    }

    public void setName(String n){
    	name = n;
    }

    public boolean hasNoFile() {
        return file == null;
    }

}
