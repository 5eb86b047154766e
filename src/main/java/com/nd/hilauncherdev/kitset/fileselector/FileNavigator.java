package com.nd.hilauncherdev.kitset.fileselector;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.io.FileFilter;
import java.text.Collator;
import java.util.ArrayList;
import java.util.List;

/**
 * Single shared navigator holding the current and last selected path for every file dialog in the
 * process.
 */
public final class FileNavigator {
	private static final FileNavigator instance = new FileNavigator();
	private String currentPath = "/";
	private String selectedPath = "";
	private FileItem currentItem = new FileItem(new File(currentPath));
	private File currentFile = new File(currentPath);
	private static final String externalRoot =
        Environment.getExternalStorageDirectory().getAbsolutePath();

	final Collator collator = Collator.getInstance();
	private FileListUpdater listUpdater;
	private Activity activity;

	public String getCurrentPath(){
		return currentPath;
	}

	public void setCurrentPath(String path){
		currentPath = path;
	}

	public static FileNavigator getInstance() {
		return instance;
	}

	private FileNavigator() {
	}

	public void attach(Activity activity, final FileListUpdater listUpdater) {
		this.listUpdater = listUpdater;
		this.activity = activity;

	}

	public String navigateUp(FileFilter filter) {

		// The external storage root is the top limit. The comparison ignores case.
		if(externalRoot.equalsIgnoreCase(currentPath)){
			return externalRoot;
		}else{
			File file = new File(currentPath);
			currentItem.setFile(file);

			FileItem fileItem = currentItem;

			if (fileItem != null && !fileItem.hasNoFile()) {
				File parentFile = fileItem.getFile().getParentFile();
				// Reuses currentItem and moves it to the parent. At "/" the parent is null, so
				// enterItem skips it and the previous selected path is returned.
				fileItem.setFile(parentFile);
				enterItem(fileItem,filter);
			}
		}
		return selectedPath;

	}

	public Object enterItem(FileItem item,FileFilter filter) {
		if (item != null && !item.hasNoFile()) {
			if (item.getFile().isDirectory()) {

				currentPath = item.getFile().getAbsolutePath();
				// Requires attach() to have run, since listUpdater is set only there.
				listUpdater.setItems(listFiles(currentPath,filter));
				listUpdater.sortItems(new NavigatorComparator(collator));

				// Without an attached activity the new listing is stored but never shown.
				if (activity != null) {
					activity.runOnUiThread(listUpdater);
				}
			}
			selectedPath = item.getFile().getAbsolutePath();
		}
		return selectedPath;
	}



	/**
	 * Returns an empty list when the path is not a directory, or when File.listFiles returns null
	 * (I/O error or no read permission). Each item's name is the bare file name.
	 */
	public static List listFiles(String directoryPath, FileFilter filter){
		File directory = new File(directoryPath);
		List fileItems = new ArrayList();

		if (directory.isDirectory()) {
			File[] files ;
			if (filter != null) {
				files = directory.listFiles(filter);
		        if (files == null) return fileItems;
				for (File f : files) {
					FileItem fileItem = new FileItem(f);
					fileItem.setName(f.getName());
					fileItems.add(fileItem);
				}
			} else {
				files = directory.listFiles();
				if (files == null) return fileItems;
				for (File f : files) {
					FileItem fileItem = new FileItem(f);
					fileItem.setName(f.getName());
					fileItems.add(fileItem);
				}
			}
		}
		return fileItems;

	}
}
