/*
 * A started service that downloads an APK from the "url" extra and then opens the system installer
 * on it. Each start gets a new task entry and an ongoing notification, then runs a DownloadTask on
 * a new thread. download reports through handler messages: 1 for progress, 0 for done, -1 for
 * failure, -2 for missing storage. The handler updates the notification and broadcasts the state.
 * On codes 0, -1 and -2 it drops the task and cancels the notification, and on 0 it also installs.
 */
package com.telvavan.app.lib.service;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import app.res.DrawableIds;
import app.download.DownloadEntry;
import app.download.DownloadTask;
import app.storage.FileStorage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 通用下载APK的服务
 *
 */
@SuppressLint({ "HandlerLeak", "ShowToast" })
public class DownloadService extends Service {
	
	// A static counter shared by every service instance; post-increment gives the first download
	// id 1 and leaves the counter at 2.
	public static int nextId = 1;

	public NotificationManager notificationManager;
	// Keyed by download URL; the handler removes the entry when a download ends.
	public HashMap<String, DownloadEntry> tasks = new HashMap<String, DownloadEntry>();

	// Built with no looper argument, this handler runs on the thread that creates the service, so
	// notification and install work happens there even though download posts from a worker thread.
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			DownloadEntry entry = (DownloadEntry) msg.obj;
			switch (msg.what) {
			
			case 0: // 下载完成，开启安装程序
				System.out.println("------------下载完成，开始安装");
				broadcastProgress(entry, 0, 100);
				installApk(entry.file);
				break;
				
			case -1: // exception
				System.out.println("------------下载异常，中断下载");
				broadcastProgress(entry, -1, entry.progress);
				entry.notificationBuilder.setContentText("下载异常");
				break;
				
			case -2: // 其他原因
				System.out.println("------------其他原因，中断下载");
				broadcastProgress(entry, -2, entry.progress);
				Toast.makeText(DownloadService.this, "没有检测到SDCard",
						Toast.LENGTH_SHORT).show();
				break;
				
			case 1: // 下载中
				System.out.println("------------下载中："+entry.progress);

				broadcastProgress(entry, 1, entry.progress);
				// 更新状态栏上的下载进度信息
				entry.notificationBuilder.setProgress(100, entry.progress, false);
				entry.notificationBuilder.setContentText("正在下载: " + entry.progress + "%");
				notificationManager.notify(entry.taskId, entry.notificationBuilder.build());
				
				// 下载中的任务不移除，通知保留
				return;

			// Unknown codes return early, so the entry is neither removed nor its notification
			// cancelled.
			default:
				return;
			}
			// Reached only by codes 0, -1 and -2; progress code 1 returns before this point.
			tasks.remove(entry.url);
			notificationManager.cancel(entry.taskId);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@SuppressLint("NewApi")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system can restart the service with a null intent, in which case there is nothing to
		// download.
		if(intent == null)
			return super.onStartCommand(intent, flags, startId);

		String fileUrl = intent.getStringExtra("url");
		String title = intent.getStringExtra("name");

		DownloadEntry entry = new DownloadEntry(nextId++);
		entry.url = fileUrl;

		/*
		 * 在状态栏的通知栏上添加一个正在下载的Notification，并获得该Notification的引用
		 */
		NotificationCompat.Builder builder = new NotificationCompat.Builder(DownloadService.this);
		builder.setSmallIcon(DrawableIds.ic_launcher);
		builder.setContentTitle(title);
		builder.setContentText("正在下载: 0%");
		builder.setTicker(title+"正在下载");
		builder.setOngoing(true); //ongoing加了之后，不能清除
		// The bar starts at 1 of 100 so it shows as begun before the first progress message.
		builder.setProgress(100, 1, false);

		entry.notificationBuilder = builder;
		notificationManager.notify(entry.taskId, entry.notificationBuilder.build());

		System.out.println("------------开始下载"+ entry.url);
		
		// The network and file I/O runs on its own thread so it does not block the thread that
		// starts the service.
		new Thread(new DownloadTask(this, entry)).start();
		
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 广播目前的下载进度
	 */
	private void broadcastProgress(DownloadEntry entry, int state, int percent) {


		sendProgress(state, percent);
	}

	/**
	 * 广播到所有的订阅者外部的下载进度
	 */
	public final void sendProgress(int state, int percent) {
		// Receivers read "percent" and "state", and state uses the same codes as the handler
		// messages.
		Intent intent = new Intent("com.telvavan.lib.download");
		intent.putExtra("percent", percent);
		intent.putExtra("state", state);
		sendBroadcast(intent);
	}



	/**
	 * 下载程序
	 */
	public final void download(DownloadEntry entry) {

		String fileUrl = entry.url;

		BufferedInputStream input = null;
		BufferedOutputStream output = null;
		InputStream in = null;
		FileOutputStream out = null;

		HttpURLConnection urlConnection = null;

		try {
			URL url = new URL(fileUrl);

			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("GET");
			// 600000 ms is ten minutes for both connecting and each read.
			urlConnection.setConnectTimeout(600000);
			urlConnection.setReadTimeout(600000);
			urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			urlConnection.setRequestProperty("Content-Length", "0");

			int responseCode = urlConnection.getResponseCode();
			// Only HTTP 200 is accepted; any other status throws and is reported as code -1.
			if(responseCode == 200) {
				// 获取资源大小
				final long fileSize = urlConnection.getContentLength();

				in = urlConnection.getInputStream();

				if (in == null) {
					throw new Exception();
				}


				final FileStorage storage = FileStorage.getInstance();
				// With no storage mounted, code -2 is sent and the method returns; the finally
				// block still closes the input stream.
				if (!storage.isSdCardMounted()) {
					Message msg = new Message();
					msg.what = -2;
					msg.obj = entry;
					handler.sendMessage(msg);
					return;
				}

				// The file name comes from the task id; for example, task 3 writes "_3.apk" under
				// the download folder.
				String filePath = "/telvavan/download/_" + entry.taskId + ".apk";
				if (!storage.createParentDirs(filePath))
					throw new Exception();

				entry.file = storage.createFile(filePath);
				if (entry.file == null)
					throw new Exception();

				out = new FileOutputStream(entry.file);
				output = new BufferedOutputStream(out);
				input = new BufferedInputStream(in);

				// 开始下载

				long fileLoaded = 0;
				byte[] buffer = new byte[1024];
				int length = 0;
				while ((length = input.read(buffer)) != -1) {
					output.write(buffer, 0, length);
					fileLoaded += length;
					// Example: 51200 of 1048576 bytes gives 4.88, which truncates to 4 percent.
					int percent = (int)((double)fileLoaded / (double)fileSize * 100.0);
					// A message is sent only when the whole percent rises, so there are at most
					// about 100 messages instead of one per 1 KB chunk.
					if(percent > entry.progress){
						entry.progress = percent;
						Message msg = new Message();
						msg.what = 1;
						msg.obj = entry;
						handler.sendMessage(msg);
					}
				}

				// 下载完成：先写完并关闭文件再通知安装
				output.close();
				// The done message is sent only after the file is closed, so the installer sees
				// the complete file.
				Message msg = new Message();
				msg.what = 0;
				msg.obj = entry;
				handler.sendMessage(msg);


			} else {
				throw new Exception();
			}


			output.flush();
			output.close();
			out.flush();
			out.close();
			input.close();
			return;

		} catch (Exception e) { // 捕获异常，发送下载异常消息
			e.printStackTrace();
			Message msg = new Message();
			msg.what = -1;
			msg.obj = entry;
			handler.sendMessage(msg);
		}finally{
			if(in!=null){
				try{
					in.close();
				}catch (Exception ex){

				}
			}
			if(output!=null){
				try{
					output.close();
				}catch (Exception ex){

				}
			}
		}
	}

	/**
	 * 安装APK文件
	 */
	public final void installApk(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// A new-task flag is required because the activity is started from a service context
		// rather than an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uriForFile = null;
		// From Android N on, file URIs cannot be shared with other apps, so a FileProvider content
		// URI is used with a temporary read grant.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uriForFile = FileProvider.getUriForFile(this, "com.yumei.game.engine.ui.client.provider", file);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			uriForFile = Uri.fromFile(file);
		}
		intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
		startActivity(intent);
	}
}
