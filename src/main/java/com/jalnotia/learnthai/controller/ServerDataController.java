/*
 * Runs one data request off the UI thread and hands the result to a Handler. A WebserviceMess
 * carries a message id and optional data, and request() builds it for callers. doInBackground
 * picks the work by that id: a ReadDB query, or the startup check that copies the database from
 * assets to storage. onPostExecute then posts the returned WebserviceMess as Message.obj. An
 * optional ProgressDialog opens in onPreExecute and closes after posting, so setProgressBar must
 * be called before the task is executed.
 */
package com.jalnotia.learnthai.controller;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.jalnotia.learnthai.common.Def;
import com.jalnotia.learnthai.database.ReadDB;

import mivavo.lib.common.UtilStorage;
import mivavo.lib.common.WebserviceMess;

import java.io.File;

/**
 * Background task that loads data from the local database (copying it to
 * storage first if needed) and posts the result to a handler.
 */
public class ServerDataController extends AsyncTask<Void, Void, Object> {

    protected static final String TAG = "ServerDataController";

    private final WebserviceMess reqMessage;

    private final Context context;

    private final Handler handler;

    private ProgressDialog progress = null;

    private Boolean showProgressBar;

    private String progressTitle;
    private String progressContent;

    public ServerDataController(final Context context, final Handler handler,
                                final WebserviceMess reqMess) {
        this.context = context;
        this.handler = handler;
        this.reqMessage = reqMess;
        // do not show progress bar by default
        showProgressBar = false;
        // Call garbage collector
        System.gc();
    }

    /**
     * Runs the request messId with its data on the thread pool; the result goes to handler.
     */
    public static void request(Context context, Handler handler, int messId, Object data) {
        WebserviceMess mess = new WebserviceMess();
        mess.setMessId(messId);
        mess.setData(data);
        // Runs on the thread pool executor, so several requests can run in parallel instead of
        // queuing on AsyncTask's serial executor.
        new ServerDataController(context, handler, mess).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Takes effect only if called before execution, because onPreExecute reads showProgressBar.
     */
    public void setProgressBar(final String title, final String content) {
        showProgressBar = true;
        this.progressTitle = title;
        this.progressContent = content;
    }

    /**
     * Here content is a string resource id, which is resolved through context right away.
     */
    public void setProgressBar(final String title, final int content) {
        showProgressBar = true;
        this.progressTitle = title;
        this.progressContent = context.getString(content);
    }

    @Override
    protected void onPreExecute() {
        try {
            // If the dialog cannot be built, the method returns with progress still null, so
            // dismissDialog later does nothing.
            progress = new ProgressDialog(context);
        } catch (Exception e) {
            return;
        }
        if (showProgressBar) {
            progress.setTitle(progressTitle);
            progress.setMessage(progressContent);
            progress.show();
            progress.setCancelable(false);
            progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    ServerDataController.this.cancel(true);
                    ServerDataController.this.dismissDialog();
                }
            });
        }
        super.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(final Object reqMess) {
        super.onPostExecute(reqMess);
        if (isCancelled()) {
            return;
        }
        // ----- send message to handler -----//
        if (handler != null) {
            // The message's what is the request's id, not the result's. For example, request(ctx,
            // h, Def.MESS_ID_GET_LIST_CATEGORY, null) delivers what = 2 with obj holding
            // db.getListCategory().
            Message mess = handler.obtainMessage(reqMessage.getMessId());
            mess.obj = reqMess;
            mess.sendToTarget();
        }
        // ----- and in last step is close dialog -----//
        dismissDialog();
    }

    private void dismissDialog() {
        // Dismisses only when a dialog exists and the context is not a finishing Activity; any
        // exception from dismiss is swallowed.
        if (progress != null
                && (context == null
                || !(context instanceof Activity) || !((Activity) context)
                .isFinishing())) {
            try {
                progress.dismiss();
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected Object doInBackground(final Void... params) {
        WebserviceMess resultMess = new WebserviceMess();

        // An unknown id falls to default and returns an empty WebserviceMess with no id or data
        // set, which is still posted.
        switch (reqMessage.getMessId()) {
            case Def.MESS_ID_CHECK_DB_ON_START_UP:
                resultMess = homeCopyDB();
                break;
            case Def.MESS_ID_GET_LIST_CATEGORY:
                resultMess = getListCategory();
                break;
            case Def.MESS_ID_GET_LIST_TOPIC:
                resultMess = getListTopic();
                break;

            case Def.MESS_ID_GET_ALL_LIST_PHRASE:
                resultMess = getAllListPharse();
                break;

            case Def.MESS_ID_GET_CATEGORY:
                resultMess = getCategory();
                break;
            default:
                break;
        }
        return resultMess;
    }

    private WebserviceMess getCategory() {
        WebserviceMess mess = new WebserviceMess();
        mess.setMessId(reqMessage.getMessId());

        ReadDB db = new ReadDB(context);
        // The request data must be an Integer category id; any other type throws
        // ClassCastException on the background thread.
        Integer idCategory = (Integer) reqMessage.getData();
        mess.setData(db.getCategory(idCategory));
        return mess;
    }

    private WebserviceMess getAllListPharse() {
        WebserviceMess mess = new WebserviceMess();
        mess.setMessId(reqMessage.getMessId());

        ReadDB db = new ReadDB(context);
        mess.setData(db.getAllListPharse());

        return mess;
    }

    private WebserviceMess getListTopic() {
        WebserviceMess mess = new WebserviceMess();
        mess.setMessId(reqMessage.getMessId());

        ReadDB db = new ReadDB(context);
        Integer idCategory = (Integer) reqMessage.getData();
        mess.setData(db.getListPharse(idCategory));

        return mess;
    }

    private WebserviceMess getListCategory() {
        WebserviceMess mess = new WebserviceMess();
        mess.setMessId(reqMessage.getMessId());

        ReadDB db = new ReadDB(context);
        mess.setData(db.getListCategory());

        return mess;
    }

    /**
     * The error code starts as RST_CODE_OK and stays so when the new database is already present.
     * Otherwise the method looks for a storage dir under SDCARD_FOLDER with at least 2 * 1024 *
     * 1024 = 2,097,152 bytes free. It copies the asset folder SDCARD_DATA_FOLDER into that dir and
     * then removes the old database. It returns RST_CODE_FAIL_SDCARD (300) when no such dir
     * exists.
     */
    private WebserviceMess homeCopyDB() {
        WebserviceMess mess = new WebserviceMess();
        mess.setMessId(reqMessage.getMessId());
        mess.setErrorCode(Def.RST_CODE_OK);
        File file = UtilStorage.getCacheFile(context, Def.SDCARD_FOLDER
                + File.separator + Def.SDCARD_DATA_FOLDER, Def.SDCARD_DB_NEW);
        if (file == null) {
            File newFolder;
            long minMemorySize = 2 * 1024 * 1024;
            newFolder = UtilStorage.getStorageDirByMinFreeSpace(context, Def.SDCARD_FOLDER, minMemorySize, true);

            if (newFolder == null) {
                mess.setErrorCode(Def.RST_CODE_FAIL_SDCARD);
                return mess;
            } else {
                UtilStorage.copyFileOrDir(context.getAssets(),
                        context,
                        Def.SDCARD_DATA_FOLDER,
                        newFolder.getAbsolutePath());
                // delete old database on sdcard
                deleteDBOld();
            }
        }

        return mess;
    }

    /**
     * Removes learning_thai_v0.db if it is found; the result of delete() is ignored, so a failed
     * delete is not reported.
     */
    private void deleteDBOld() {
        File oldDB = UtilStorage.getCacheFile(context, Def.SDCARD_FOLDER
                + File.separator + Def.SDCARD_DATA_FOLDER, Def.SDCARD_DB_OLD);
        if (oldDB != null) {
            oldDB.delete();
        }
    }

}
