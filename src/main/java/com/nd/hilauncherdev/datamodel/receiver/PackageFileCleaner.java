/*
 * Runnable queued after an install that runs off the broadcast thread. It looks in the download
 * directory for a file whose name contains the installed package name and deletes it.
 */
package com.nd.hilauncherdev.datamodel.receiver;

import com.nd.hilauncherdev.datamodel.ContextHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用安装之后，删除含有该包名的文件
 */
final class PackageFileCleaner implements Runnable {
	final AppInstallReceiver receiver;
	private final String packageName;

    PackageFileCleaner(AppInstallReceiver receiver, String pn) {
        this.receiver = receiver;
        this.packageName = pn;
    }

	@Override
    public final void run() {
		// 要删除的目录列表
		String[] paths = {new StringBuilder(String.valueOf(ContextHolder.DOWNLOAD_DIR)).append("/").toString()};
		List<File> delList = null;
	    for(int i=0; i<paths.length; i++){
	    	File file = new File(paths[i]);
	    	if(file.exists()){
	    		File[] files = file.listFiles();
	    		if(files != null){
	    			// 循环查找含有当前包名的文件
	    			for(int j=0; j<files.length; j++){
	    				// A fresh list is made on the first match and the scan stops, so at most
	    				// one file is deleted. Matching is by substring: for "com.foo", both
	    				// "com.foo_2.apk" and "com.foobar.apk" match.
	    				if(files[j].getName().contains(packageName)){
	    					delList = new ArrayList<File>();
	    					delList.add(files[j]);
	    					break;
	    				}
	    			}
	    		}
		    	if(delList != null && delList.size()>0)break;
	    	}
	    }
	    // 循环删除文件
	    if(delList != null && delList.size()>0){
	    	File delFile;
	    	for(int i=0; i<delList.size(); i++){
	    		delFile = delList.get(i);
		        // The boolean result of delete() is ignored, so a file that cannot be removed
		        // simply stays.
		        delFile.delete();
	    	}
	    }        
	}

}
