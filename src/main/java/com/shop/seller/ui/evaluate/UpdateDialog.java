package com.shop.seller.ui.evaluate;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.routemodel.RouteInfo;
import com.shop.seller.util.PermissionUtils;
import com.shop.seller.util.ToastUtil;
import com.shop.seller365.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Drives an in-app update: it shows a prompt with the new version and its notes. On the update
 * button, it checks install and storage permissions, then downloads the APK on a background
 * thread. The thread streams the file to external storage and posts progress to a Handler, which
 * installs the file when done, but only if its package name and signing certificates match the
 * running app. The cancelled flag is shared between the progress dialog's cancel button and the
 * download loop. The progress field is written by the thread and read by the Handler.
 */
public class UpdateDialog {
	Context context;
    private AlertDialog progressDialog;// 下载进度条弹出框
    private ProgressBar progressBar;// 进度条
	private RouteInfo routeInfo;// 版本信息
    /**
     * Reset to false by each startDownload, set true by the progress dialog's cancel button, and
     * checked after each written chunk.
     */
    private boolean cancelled = false;// 是否停止下载线程
    /**
     * Percentage of bytes read against the content length, written by the download thread and read
     * on each update message.
     */
    private int progress = 0;// 当前进度
    private TextView cancelView, updateView;
    private Dialog dialog;
    private Activity activity;
    /**
     * Builds and shows the prompt immediately; the version label and notes both come from
     * routeInfo.
     */
    public UpdateDialog(Context context,BaseActivity activity,String destination, RouteInfo routeInfo) {
        this.context = context;
        this.activity=activity;
        this.routeInfo = routeInfo;
        View view = View.inflate(context, R.layout.updata_dialog, null);
        TextView content = (TextView) view.findViewById(R.id.tv_content);
        TextView version=(TextView)view.findViewById(R.id.txt_updateDialog_version);
        version.setText(String.format("发现新版本:%s",routeInfo.getVersion()));
        content.setText(routeInfo.getDestination());
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        cancelView = (TextView) view.findViewById(R.id.tv_cancle);
        updateView = (TextView) view.findViewById(R.id.tv_updata);
        // Being non-cancelable, the prompt ignores back and outside touches, so only the cancel
        // view, when visible, closes it.
        dialog = new Dialog(context, R.style.dialog_style_full);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        init();
        // Mode 0 shows the cancel button; any other mode hides it, leaving update as the only way
        // forward.
        if (routeInfo.getMode() == 0) {
            cancelView.setVisibility(View.VISIBLE);
        } else {
            cancelView.setVisibility(View.GONE);
        }
        
        updateView.setOnClickListener(new View.OnClickListener() {

			@Override
            public void onClick(View v) {
                // On API 26 and up, installing needs the unknown-sources permission; if it is
                // missing, a request with code 1010 is made and a denial opens the system settings
                // page. The storage check runs either way, so the download can start while that
                // request is still pending.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // 在适配Android 8时需要增加判断应用是否拥有安装权限
                    // 未授权，先申请授予安装权限
                    boolean b = context.getPackageManager().canRequestPackageInstalls();
                    if(!b){
                        ToastUtil.showToast(context,"未获取安装权,请授权");
                        activity.permissionResultCallback=new BaseActivity.PermissionResultCallback() {
                            @Override
                            public void onPermissionResult(int requestCode, String permissions[], int[] grantResults) {
                                // An empty grant array, as when the request is interrupted, is
                                // treated as a denial.
                                if(requestCode==1010 && (grantResults.length==0||grantResults[0]!=PackageManager.PERMISSION_GRANTED)){
                                    openInstallSettings();
                                }
                            }
                        };

                        PermissionUtils.requestPermission(activity,Manifest.permission.REQUEST_INSTALL_PACKAGES, 1010);
                    }
                    checkStoragePermission();
                    Log.d("updateDialog", "==installApk: "+b);
                }else{
                    checkStoragePermission();
                }
            }
        });

    }

    /**
     * Uses request code 113; the download starts only from the granted callback.
     */
    private void checkStoragePermission() {
        PermissionUtils.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 113, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                if(UpdateDialog.this!=null)
                    startDownload();
            }
        });
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start even when context is not an Activity.
     */
    private  void openInstallSettings(){
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * Cancel only closes the prompt and touches no download state.
     */
    private void init() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();

            }
        });

    }
    public TextView getUpdateView() {
        return updateView;
    }
    /* 下载进度条弹出框 */
    public void startDownload() {
        cancelled = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("版本更新中...");
        builder.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.update_prgress, null);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_update_progress);
        builder.setView(view);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                cancelled = true;
            }
        });
        progressDialog = builder.create();
        progressDialog.show();
        // 启动下载线程
        startDownloadThread();
    }
    /* 下载进度线程 */
    private void startDownloadThread() {
        new Thread(downloadTask).start();
    }
    /* 任务进度线程 */
    private Runnable downloadTask = new Runnable() {
        @Override
        public void run() {
            // This runs on a worker thread, so the no-storage alert and the progress dialog's
            // dismissal are posted to the UI thread.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("提示");
                        builder.setMessage("当前设备无SD卡，数据无法下载");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
            } else {
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    URL url = new URL(routeInfo.getOrigin());
                    conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    // Expected byte count, used as the denominator of the progress percentage.
                    int total = conn.getContentLength();
                    is = conn.getInputStream();
                    // The folder is created under the external storage root if missing; a failed
                    // mkdirs is only logged, and opening the file then throws an IOException
                    // handled below.
                    final File pathFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/updateApkFile/");
                    if (!pathFile.exists()) {
                        boolean mkdirFolderSuc = pathFile.mkdirs();
                        Log.d("DownLoadFile", "==createFileSuc: " + mkdirFolderSuc);
                    }
                    // The name embeds the version, so version 2.1 gives client2.1.apk; installApk
                    // rebuilds this same path, so both must change together.
                    String apkPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/updateApkFile/client" + routeInfo.getVersion() + ".apk";
                    File file = new File(apkPath);
                    fos = new FileOutputStream(file);
                    byte[] buf = new byte[1024];
                    int count = 0;
                    int numread;
                    // Each pass reads up to 1024 bytes and posts a progress update, so with total
                    // 4096 and four full reads, count reaches 4096 and progress 100. A read of -1
                    // at end of stream sends the completion message before any write. A cancel
                    // exits without that message, so no install is attempted.
                    do {
                        numread = is.read(buf);
                        count += numread;
                        progress = (int) (((float) count / total) * 100);

                        // 更新进度条
                        handler.sendEmptyMessage(1);
                        // 下载完成
                        if (numread <= 0) {
                            handler.sendEmptyMessage(0);
                            return;
                        }
                        // 写到文件中
                        fos.write(buf, 0, numread);
                    } while (cancelled == false);// 点击取消就停止下载
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            ToastUtil.showToast(context,"请您开启本应用的存储权限");
                        }
                    });

                } finally {
                    // Streams and the connection are released on every exit path, including the
                    // early return on completion and the exit on cancel.
                    closeQuietly(fos);
                    closeQuietly(is);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }
    };

    /**
     * Close failures are only printed, so cleanup never throws out of finally.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /* 更新进度条 */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    progressBar.setVisibility(View.INVISIBLE);

                    // The progress dialog stays open while installation starts; it is dismissed
                    // here only on a signature mismatch.
                    installApk();
                    break;
                case 1:
                    // 更新进度条进度
                    progressBar.setProgress(progress);
                    break;
            }
        };
    };
    /* 安装APK */
    private void installApk() {
        String apkPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/updateApkFile/client" + routeInfo.getVersion() + ".apk";
        File apkFile = new File(apkPath);
        if (!apkFile.exists()) {
            return;
        }
        // A mismatching file is deleted and the progress dialog closed, so only packages signed
        // like the running app reach the installer.
        if (!matchesInstalledSignature(apkFile)) {
            Log.d("updateDialog", "==apk signature mismatch");
            apkFile.delete();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            return;
        }

        Intent install = new Intent(Intent.ACTION_VIEW);
        // From API 24 a content URI from the FileProvider is used with a read grant, and the
        // authority must match the manifest's provider. setFlags replaces earlier flags, so this
        // branch carries only the read grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
            String authority = "com.shop.seller365.fileProvider";
            //参数1 上下文, 参数2 Provider主机地址和清单文件中保持一致   参数3 共享的文件
            Uri photoURI = FileProvider.getUriForFile(context.getApplicationContext(), authority, apkFile);

            //对目标应用临时授权该Uri所代表的文件
            install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(photoURI, "application/vnd.android.package-archive");
        } else {
            // Older versions take a plain file URI, and NEW_TASK is set for them.
            install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(install);

    }

    @SuppressWarnings("deprecation")
    private boolean matchesInstalledSignature(File apkFile) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        if (!context.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo selfInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (selfInfo.signatures == null || selfInfo.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(selfInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
