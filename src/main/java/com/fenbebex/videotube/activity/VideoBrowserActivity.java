/*
 * Takes a video link, as intent data or as shared text, and saves the file it points to in a
 * folder read from the default preferences. onCreate reads the link, and gestisciFolder works out
 * the folder, its entry count and a file name from the link's last path segment, which
 * gestisciNomeFile tidies; the user may edit that name before tapping the button. The tap passes
 * through an overwrite prompt, a disclaimer or a countdown to startDownload, which hands the file
 * to DownloadManager and, if that throws, fetches it in DownloadFileAsync with a progress
 * notification. controllaVisita must run before any disclaimer, since it sets the editor that
 * dialog writes through.
 */
package com.fenbebex.videotube.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenbebex.videotube.Utils;
import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;

public class VideoBrowserActivity extends AppCompatActivity {



    private TextView textSaveFolder;
    private static String PACKAGE_NAME;
    private EditText editFileName;
    private Button startBtn;
    private String dataS;
    /**
     * Save folder, set by gestisciFolder from "downloadFolder" with a default of "Xvideo" under
     * external storage.
     */
    private String folderString;
    private String fileExtension;
    /**
     * Number of entries in the save folder, 0 when it can't be listed; used for the fallback file
     * name.
     */
    private int nFiles;
    private SharedPreferences  settings;
    private SharedPreferences.Editor editor;
    private TextView terms;
    private AdView bannerAdView,adView;
    private AdView mAdView;
    Long downloadID;

    /**
     * Variabili gestione notifica stautsbar
     */
    private NotificationManager notificationManager;
    private Notification notification;
    /**
     * notificationN is the id of the progress notification; pesoVideo is the file size in whole
     * megabytes.
     */
    private int notificationN,pesoVideo;
    /**
     * Highest percentage shown so far, reset to 0 by each startDownload.
     */
    private int progresso;
    private String newoutput = "";
    private Uri data = null;
    /**
     * File name only, without the folder; the target path is folderString/nomeFile.
     */
    private String nomeFile = "" ;

    /**
     * Refreshes the folder, entry count and name from the current settings whenever the screen
     * comes to the front. PACKAGE_NAME is set here, before any tap can reach showDisclaimer.
     */
    protected void onResume() {
        super.onResume();
        PACKAGE_NAME = getPackageName();
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        gestisciFolder();

    }

    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.main_download);
        Intent intent = getIntent();
        data = intent.getData();
        textSaveFolder = (TextView) findViewById(R.id.textSaveFolder);
        editFileName = (EditText) findViewById(R.id.editFileName);
        startBtn = (Button) findViewById(R.id.startBtn);

           // Links opened from elsewhere arrive as intent data; links shared as text arrive in
           // EXTRA_TEXT, which is null when absent.
           if(data != null) {
            dataS = data.toString();
        }else{
               try {
                   dataS = intent.getStringExtra(Intent.EXTRA_TEXT);
               }catch (NullPointerException e){
                   Log.w("Error","nullPointerException");
                   alertboxGeneric("Error!",getString(R.string.noVideoLink), true);
                   dataS = null;
               }
        }
           try{
               // A blank link shows the error box, whose Close button finishes the screen. A null
               // link throws here, and the catch ends the whole process instead.
               if (dataS.equals("") || dataS.equals(" ")) {
                   alertboxGeneric("Error!",getString(R.string.noVideoLink), true);
                   dataS = null;
               }
           }catch (NullPointerException e){
               System.exit(0);
               finish();
               android.os.Process.killProcess(android.os.Process.myPid());
           }


        settings = PreferenceManager.getDefaultSharedPreferences(this);
        // Must run before any disclaimer can open: it sets the editor field that
        // alertboxDisclaimerDownload writes through.
        controllaVisita();

        // The keyboard stays closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Builds the notification ahead of time; only DownloadFileAsync ever posts it.
        configureNotificationBar();

        // Fills folderString and nomeFile, which the next two lines display.
        gestisciFolder();

        textSaveFolder.setText(folderString);
        editFileName.setText(nomeFile);


        startBtn.setEnabled(true);
        editFileName.setEnabled(true);


        startBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView)
            {
                // A changed name goes through gestisciNomeFile again, so it gains the extension,
                // is replaced when over 40 characters and loses any slash.
                if(!nomeFile.equals(editFileName.getText().toString())){
                    nomeFile = editFileName.getText().toString();
                    gestisciNomeFile();
                }

                File f = new File(folderString+"/"+ nomeFile);
                Log.i("CheckFile",folderString+"/"+ nomeFile);
                // An existing file at the target path needs confirmation before the download goes
                // ahead.
                if (f.exists()) {
                    confermaAlert();
                }else{
                    showDisclaimer();
                }
            }
        });

    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Request code 1 is the only one handled; a grant needs no action, a denial only
                // shows a toast.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission granted, nothing to do

                } else {

                    Toast.makeText(VideoBrowserActivity.this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
                return;
            }

        }
    }
    protected void confermaAlert(){

        final AlertDialog alertDialog = new AlertDialog.Builder(VideoBrowserActivity.this).create();
        alertDialog.setTitle(getString(R.string.exist));
        alertDialog.setMessage(getString(R.string.sure));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Turned off so a second tap can't queue the same file again.
                startBtn.setEnabled(false);

                alertDialog.cancel();
                startDownload();
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        });
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.show();
    }
    protected void showDisclaimer(){
        // The disclaimer keeps appearing until its reminder box is ticked and confirmed, which
        // stores false under this key.
        if( settings.getBoolean("disclaimerDownload", true)){
            alertboxDisclaimerDownload(this,editor);
        }
        // for this package the download starts after a countdown
        else if (PACKAGE_NAME.equals("com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo")) {
            // About four seconds in 1000 ms ticks. The label shows the whole seconds left,
            // truncated by the integer division. The button is off meanwhile, so one tap queues
            // one download.
            startBtn.setEnabled(false);
            new CountDownTimer(4000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    startBtn.setText("Download will start in: "+  millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {
                    startDownload();
                }

            }.start();

        }
        else{
            startDownload();
        }
    }
    private void alertboxDisclaimerDownload(Context paramContext, final SharedPreferences.Editor editor){
        final Dialog dialog = new Dialog(paramContext);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_disclaimer);
        // Not cancelable, so the user must pick one of the two buttons.
        dialog.setCancelable(false);
        final CheckBox checkRemind = (CheckBox) dialog.findViewById(R.id.checkRemind);
        Button next = (Button) dialog.findViewById(R.id.Button01);
        Button chiudi = (Button) dialog.findViewById(R.id.Button02);

        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Only a ticked box stops the disclaimer for later downloads; either way this tap
                // starts the download.
                if(checkRemind.isChecked()){
                    editor.putBoolean("disclaimerDownload", false);
                    editor.commit();

                }


                startDownload();



                dialog.dismiss();

            }
        });
        chiudi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dialog.dismiss();

            }
        });
        dialog.show();
    }
    private void configureNotificationBar() {

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0);

        notification = new Notification(R.mipmap.ic_launcher, getString(R.string.notificationTitle), System.currentTimeMillis());
        // AUTO_CANCEL removes the notification once it is tapped, which opens MainActivity.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.contentView = new RemoteViews(getPackageName(), R.layout.download_progress);
        notification.contentIntent = pendingIntent;
        notification.contentView.setImageViewResource(R.id.status_icon, R.mipmap.ic_launcher);
        notification.contentView.setTextViewText(R.id.status_text, "simulation in progress");
        // Starts at 10 of 100; onProgressUpdate replaces the text and bar before the first post.
        notification.contentView.setProgressBar(R.id.status_progress, 100, 10, false);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);



    }
    /**
     * Reads the folder and counts its entries first, then derives the file name from the link, so
     * the name step can use the count.
     */
    private void gestisciFolder() {
        folderString = settings.getString("downloadFolder",Environment.getExternalStorageDirectory().getAbsolutePath() + "/Xvideo");

        nFiles = 0;

        try {
            // Three tries to list the folder: with a trailing slash, without it, and with any
            // double slash collapsed. listFiles gives null for a path that is not a readable
            // directory, so each NullPointerException moves to the next try and the last leaves
            // nFiles at 0.
            nFiles = new File(folderString + "/").listFiles().length;
        } catch (NullPointerException e) {
            try{
                nFiles = new File(folderString).listFiles().length;
            }
            catch(NullPointerException e2){
                try {
                    folderString = folderString.replace("//", "/");
                    nFiles = new File(folderString + "/").listFiles().length;
                } catch (NullPointerException e3) {
                    nFiles = 0;
                }
            }
        }

        Log.i("nFiles",""+nFiles);

        // An empty link has already shown the error box, which closes the screen.
        if (dataS == null) return;

        try{
            nomeFile = dataS.substring(dataS.lastIndexOf("/"), dataS.length());
        }catch (StringIndexOutOfBoundsException e){
            alertboxGeneric("Error!",getString(R.string.noVideoLink), true);
        }

        fileExtension = Utils.getFileExtension(dataS);
        gestisciNomeFile();
    }

    private void gestisciNomeFile() {

        if (!nomeFile.contains(fileExtension)) {
            nomeFile = nomeFile + fileExtension;
            Log.i("notContainsExt", nomeFile);
        }

        // Over 40 characters the whole name is replaced by "File_", the folder's entry count and
        // the extension, e.g. "File_7" plus the extension for a folder holding seven entries.
        if (nomeFile.length() > 40) {
            Log.w("gestisciNomeFile","nomeFile " + nomeFile);
            nomeFile = "File_"+nFiles + fileExtension;
        }
        nomeFile = Utils.normalizzaStringaPerDownload(nomeFile);
        // Runs last so no slash left in the name can add a folder level to folderString/nomeFile.
        nomeFile = nomeFile.replace("/", "");
    }

    private void controllaVisita() {
        editor = settings.edit();

        // Shown while the key is missing or true, so a first visit always sees it.
        if(settings.getBoolean("disclaimerFull", true)){
            Utils.alertboxDisclaimerFull(this,editor);
        }

        // Counts visits: a missing count reads as 0, so the first visit stores 1.
        int nAperture = settings.getInt("numApertureDownloaderBrowser", 0)+1;
        // This local editor is separate from the field set above, which stays for the disclaimer
        // dialogs.
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("numApertureDownloaderBrowser", nAperture);
        editor.commit();
    }
    private void startDownload() {

        DownloadManager mgr = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
        progresso = 0;
        startBtn.setEnabled(false);
        Uri downloadUri = Uri.parse(dataS);

        try{
            newoutput = folderString+"/"+ nomeFile;
            Log.i("Output",newoutput);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            request.setDestinationUri(Uri.parse("file://" + newoutput ));

            request.setMimeType(Utils.getMimeType("file://" + newoutput));

            mgr.enqueue(request);
        }
        catch (Exception e){
            e.printStackTrace();
            Log.i("getExternalPath",Environment.getExternalStorageDirectory().getAbsolutePath());
            new DownloadFileAsync().execute(dataS);
        }

        PACKAGE_NAME.equals("com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo");
        finish();
        Toast.makeText(this, "Download started", Toast.LENGTH_SHORT).show();
    }



    protected void alertboxGeneric(String paramString1, String paramString2, final boolean isEnabled) {
        // Not cancelable, so only the Close button dismisses it; isEnabled decides whether that
        // also finishes the screen.
        new AlertDialog.Builder(this).setMessage(paramString2).setTitle(paramString1).setCancelable(false).setNeutralButton(getString(R.string.alertClose), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                if (isEnabled)
                    finish();
            }
        }).show();
    }


    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Streams the link to folderString/nomeFile on a background thread, reports percent through
     * onProgressUpdate to the notification, and returns null on success or the exception text on
     * failure.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            // Notification id from 0 to 9990 in steps of 10, e.g. a draw of 437 gives 4370.
            notificationN = new Random().nextInt(1000) * 10;

        }

        @Override
        protected String doInBackground(String... aurl) {
            int count;
            try {
                URL url = new URL(aurl[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();
                int lengthBytes = conexion.getContentLength();
                // Whole megabytes by integer division: 5,000,000 bytes gives 4, and an unknown
                // length of -1 gives 0.
                pesoVideo = lengthBytes / 1048576;

                Log.d("ANDRO_ASYNC", "Lenght of file: " + pesoVideo);

                newoutput = folderString +"/"+ nomeFile;

                // try-with-resources closes both streams even when a read or write throws.
                try (InputStream input = new BufferedInputStream(url.openStream());
                     OutputStream output = new FileOutputStream(newoutput)) {

                // 1 KB buffer; a read may fill less of it, so only count bytes are written.
                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // percentage of the bytes read so far; skipped when the length is unknown
                    if (lengthBytes > 0) {
                        // total is a long, so total * 100 does not overflow for large files; e.g.
                        // 512,000 of 2,048,000 bytes publishes "25".
                        publishProgress("" + (int) ((total * 100) / lengthBytes));
                    }
                    output.write(data, 0, count);
                }

                output.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return e.toString();
            }
            return null;
        }


        protected void onProgressUpdate(String... progress) {


            // Only a higher percentage updates the notification, so it is re-posted at most once
            // per percent rather than once per 1 KB read.
            if (Integer.parseInt(progress[0]) > progresso) {

                Log.d("ANDRO_ASYNC", progress[0]);
                progresso = Integer.parseInt(progress[0]);


                // Shows the downloading label, name, size and percent, e.g. "clip.mp4 - 4 Mb - 25
                // %".
                notification.contentView.setTextViewText(R.id.status_text, getText(R.string.downloading) + " " + nomeFile + " - " + pesoVideo + " Mb - " + progress[0] + " %");

                notification.contentView.setProgressBar(R.id.status_progress, 100, progresso, false);
                notificationManager.notify(notificationN, notification);

            }


        }

        @Override
        protected void onPostExecute(String error) {

            try{
                // Removes every notification this app posted, including the progress one, before
                // the result toast.
                notificationManager.cancelAll();
                // doInBackground hands back the error that stopped the download, else null.
                if (error != null) throw new Exception(error);
                Toast.makeText(VideoBrowserActivity.this, ((getText(R.string.downloadOk) + " " + newoutput)), Toast.LENGTH_LONG).show();
            }
            catch (Exception e) {
                // Any failure, including the rethrown download error, shows the same problem
                // toast.
                Toast.makeText(VideoBrowserActivity.this, getText(R.string.downloadProblem), Toast.LENGTH_LONG).show();
            }



        }
    }

}
