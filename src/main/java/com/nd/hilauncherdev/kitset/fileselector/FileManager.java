/*
 * Process-wide singleton that holds file-selector navigation state: the current directory path,
 * the last opened path, and the Activity and AdapterUpdater that FileLoader registers. listFiles
 * turns one directory into unsorted FileItems. openItem makes a directory current and posts its
 * sorted listing through the registered updater. goUp opens the parent directory unless the
 * current path is the external storage root. setUiContext must run before openItem opens a
 * directory, because openItem uses updateTask without checking it.
 */
package com.nd.hilauncherdev.kitset.fileselector;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.io.FileFilter;
import java.text.Collator;
import java.util.ArrayList;
import java.util.List;

public final class FileManager {
	
    
    /**
     * Read once when the class loads; goUp treats this path as the top and stops there.
     */
    private static final String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    private static final FileManager instance = new FileManager();

    final Collator collator = Collator.getInstance();
    
	private AdapterUpdater updateTask;
	private Activity activity;
	 
    private String currentPath = "/";
    private String selectedPath = "";
    
	/**
	 * A single FileItem that goUp repoints at each call instead of creating a new one.
	 */
	private FileItem currentItem = new FileItem(new File(currentPath));
	private File currentDir = new File(currentPath);
    
    private FileManager() {}
    
    /**
     * Returns an empty list when the path is not a directory or when File.listFiles returns null
     * on an I/O error. Items keep the file system's order, and each is named after its file's
     * name.
     */
    public static List listFiles(String path, final FileFilter fileFilter) {
    	File files = new File(path);
        final List items = new ArrayList();
        
        if (files.isDirectory()) {
        	if (fileFilter != null) {
            	File[] fileList = files.listFiles(fileFilter);
        		if (fileList != null) {
					int size = fileList.length;
					for (int i = 0; i < size; i++) {
						File file = fileList[i];
						final FileItem item = new FileItem(file);
						item.setName(file.getName());
						items.add(item);
					}
				}
            } else {
            	File[] fileList = files.listFiles();
            	if (fileList != null) {
            		int size = fileList.length;
            		for (int i = 0; i < size; i++) {
            			File file = fileList[i];
            			final FileItem item = new FileItem(file);
            			item.setName(file.getName());
            			items.add(item);
            		}
            	}
            }
        }
        return items;
    }
    
    public static FileManager getInstance() {
        return instance;
    }
    
	/**
	 * Returns the last selected absolute path. A null item, or one for which hasNoFile() is true,
	 * leaves that path unchanged. A plain file only updates the selected path, and a directory
	 * also becomes current and has its listing posted.
	 */
	public final Object openItem(FileItem item, final FileFilter fileFilter) {
		if (item != null && !item.hasNoFile()) {
            if (item.getFile().isDirectory()) {
            	this.currentPath = item.getFile().getAbsolutePath();
                this.updateTask.setItems(listFiles(this.currentPath, fileFilter));
                this.updateTask.sortItems(new NavigatorComparator(collator));
                // With no Activity registered, the updater still holds the new listing, but
                // nothing posts it to the screen.
                if (this.activity != null) {
                    this.activity.runOnUiThread(this.updateTask);
                }
            }
           	this.selectedPath = item.getFile().getAbsolutePath();
        }
        return this.selectedPath;
    }

    public final String getCurrentPath() {
    	return this.currentPath;
    }
    
    public final String goUp(FileFilter fileFilter) {
    	String path = "";
    	// Compared case-insensitively. At the storage root the method returns that root without
    	// any navigation.
    	if (externalPath.equalsIgnoreCase(this.currentPath)) {
    		path = externalPath;
    	} else {
		File dir = new File(this.currentPath);
		// Example: with current path "/a/b", the shared item is pointed at "/a/b", moved to its
		// parent "/a", and opened, so "/a" becomes current and is returned.
		this.currentItem.setFile(dir);
        
        FileItem item = this.currentItem;
        if (item != null && !item.hasNoFile()) {
            item.setFile(item.getFile().getParentFile());
            this.openItem(item, fileFilter);
        }

        path = this.selectedPath;
    	}
        return path;
    }

    public final void setUiContext(Activity activity, AdapterUpdater updater) {
    	this.updateTask = updater;
        this.activity = activity;
    }

	/**
	 * Only the path string changes here; the shown listing is not reloaded.
	 */
	public final void setCurrentPath(String currentPath) {
		this.currentPath = currentPath;
	}
    
}
