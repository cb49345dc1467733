package com.fenbebex.videotube;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;

/**
 * File name and disclaimer helpers of the download screen.
 */
public class Utils {

    /**
     * The ".ext" of the link's last path segment, query left off; ".mp4" when it has none.
     * For example, "http://a/b/clip.webm?x=1" gives ".webm".
     */
    public static String getFileExtension(String link) {
        String segment = link == null ? null : Uri.parse(link).getLastPathSegment();
        if (segment == null || segment.lastIndexOf('.') < 0) {
            return ".mp4";
        }
        return segment.substring(segment.lastIndexOf('.'));
    }

    /**
     * Decodes %xx sequences and replaces the characters that file systems refuse with "_".
     * Slashes stay: the caller strips them itself.
     */
    public static String normalizzaStringaPerDownload(String name) {
        return Uri.decode(name).replaceAll("[\\\\:*?\"<>|]", "_");
    }

    /** The MIME type for the path's extension, or null when it is unknown. */
    public static String getMimeType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }

    /**
     * The full disclaimer. Ticking the box before OK stores "disclaimerFull" false, so it is not
     * shown again.
     */
    public static void alertboxDisclaimerFull(Activity activity, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_disclaimer);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.disclaimerText)).setText(R.string.disclaimerFull);
        final CheckBox checkRemind = (CheckBox) dialog.findViewById(R.id.checkRemind);
        Button ok = (Button) dialog.findViewById(R.id.Button01);
        ok.setText(R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkRemind.isChecked()) {
                    editor.putBoolean("disclaimerFull", false);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.Button02).setVisibility(View.GONE);
        dialog.show();
    }
}
