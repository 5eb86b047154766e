package com.nd.hilauncherdev.kitset.fileselector;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * Dialog that lists a directory starting at the given start path. Tapping a file passes its path
 * to the host context, if that context implements FileSelectListener. The up button walks toward
 * the external storage root.
 */
public final class FileSelectorDialog extends AlertDialog implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private FileListAdapter adapter;
    private List items = new ArrayList();
    private FileNavigator navigator = FileNavigator.getInstance();
    private boolean busy;
    private FileLoaderTask loader;
    private String startPath = "/";  //初始目录
    private FileFilter filter = null;
	private ImageButton upButton;
	private ListView listView;

	private String currentDir =
        Environment.getExternalStorageDirectory().getAbsolutePath();

    private String upDir =
        Environment.getExternalStorageDirectory().getAbsolutePath();

    private TextView pathView;

	View contentView;
	private Context context;

	public FileSelectorDialog(Context context, String title, String _startPath, FileFilter _filter) {
		super(context);
		filter = _filter;
		this.context = context;
		startPath = _startPath;
		this.setInverseBackgroundForced(true);

		contentView = this.getLayoutInflater().inflate(R.layout.file_selector, null);
		this.setView(contentView);
		//初始化设置Title
		this.setTitle(title);

		// The navigator is a process-wide singleton, so this replaces any path an earlier dialog
		// left in it.
		navigator.setCurrentPath(startPath);
		// The context passed in must be an Activity, or this cast throws ClassCastException.
		Activity activity = (Activity) this.context;

		pathView = (TextView) contentView.findViewById(R.id.filepath);
		pathView.setText(startPath); //设置当前路劲
		if (loader == null) {
			adapter = new FileListAdapter(activity, items);
		}
		if ((loader != null) && loader.isLoading()) {
			loader.cancel();
		}
		this.busy = false;
		if (loader == null) {
			loader = new FileLoaderTask(activity, adapter, pathView);
		}
		// The file list is read here. Sorting and filling the adapter happen on a background
		// thread, which posts the result to the UI thread.
		loader.load(startPath, filter);
		listView = (ListView) contentView.findViewById(R.id.filelistview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		upButton = (ImageButton) contentView.findViewById(R.id.fileup);
		upButton.setOnClickListener(this);
	}

	/*for  up path btn*/
	public void onClick(View v) {
		currentDir = navigator.getCurrentPath();
		// navigateUp returns the external root unchanged when already there. Equal paths therefore
		// mean there is no level left to go up, so the dialog closes.
		upDir = navigator.navigateUp(filter);
		if (upDir.equals(currentDir)) {
			this.dismiss();
		}
	}

	/*for selected file*/
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		FileItem item = (FileItem) parent.getItemAtPosition(position);

		if (!item.hasNoFile()) {
			if (!item.getFile().isDirectory()) {
				String filepath;
				try {
					Context activity ;
					// Falls back to the constructor context when no activity field is set.
					if(this.activity != null){
						activity = this.activity;
					}else{
						activity = context;
					}
					if (activity instanceof FileSelectListener) {
						filepath = item.getFile().getAbsolutePath();
						FileSelectListener listener = (FileSelectListener) activity;
						listener.onFileSelected(v, filepath);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The dialog closes after any file tap, even if the listener threw.
				this.cancel();
			}
		}
		// For a directory this relists its contents. For a file it only records the selected path.
		navigator.enterItem(item, filter).toString();
	}

	private Activity activity;


    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        FileItem item = (FileItem) parent.getItemAtPosition(position);

        if (!item.hasNoFile()) {
            if (item.getFile().isDirectory()) {
            	String dirpath;
                try {
                	Context activity ;
                	if(this.activity != null){
						activity = this.activity;
					}else{
						activity = context;
					}
					if (activity instanceof FileLongClickListener) {
						dirpath = item.getFile().getAbsolutePath();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
                this.cancel();
            }
        }
        // Returning false leaves the long click unconsumed.
        return false;
    }

}
