package com.nd.hilauncherdev.menu.personal.lucky;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.kitset.util.NetSourceManager;

import java.io.File;

/**
 * Before the lucky wheel opens: brings its image pack up to date (LoadDataRunnable), says how that
 * went, then goes on to the wheel once its pictures are there.
 */
public class LuckyLoadDataActivity extends HiActivity {

	Context context;
	Handler handler;
	boolean destroyed;
	private TextView messageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		handler = new LoadDataHandler(this);
		messageView = new TextView(this);
		messageView.setGravity(Gravity.CENTER);
		messageView.setText(R.string.lucky_view_load_data_info);
		setContentView(messageView);
		new Thread(new LoadDataRunnable(this)).start();
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	/** Shows the outcome of the sync, then opens the wheel if its pictures are there. Any thread may call it. */
	static void showMessage(final LuckyLoadDataActivity activity, final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.messageView.setText(message);
				if (!activity.destroyed && new File(NetSourceManager.netSourceDir + "lucky_source").exists()) {
					activity.startActivity(new Intent(activity.context, LuckyMainActivity.class));
					activity.finish();
				}
			}
		});
	}
}
