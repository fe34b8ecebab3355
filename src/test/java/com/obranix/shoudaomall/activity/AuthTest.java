/*
 * Drives the certification form from start to finish. It logs a member in, fills the text fields
 * and shows that committing without photos is refused. It then fills the four photo slots through
 * the static photo helper: each pick passes through a chooser dialog, a camera or gallery result,
 * a crop result and an upload prompt, with results handed back through the activity's shadow. The
 * private overload waits until the slot's preference is non-empty, so the uploads run one after
 * another. After the commit, the form must finish with certification result 2, and a new info
 * screen must show the submitted fields.
 */
package com.obranix.shoudaomall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.obranix.shoudaomall.AppTest;
import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.global.MyApplication;
import com.obranix.shoudaomall.util.PerferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResolveInfo;

import java.io.File;
import java.nio.file.Files;

import host.MediaScanner;

import standin.StandInServer;

/** The certification form with four photos (camera or gallery, crop, upload) → pending; the info screen shows it back. */
public class AuthTest extends AppTest {
    /**
     * Set by the test before any photo call. The private photo overload reads it, so that overload
     * must not run before setupActivity has assigned it.
     */
    private AuthActivity auth;

    /**
     * The upload is known to be done once the slot's key (sfzZ, sfzF, yyzz or scyy in the test)
     * holds a non-empty string. An absent key reads as the empty default and keeps the wait going.
     */
    private void photo(int slot, boolean camera, String pref) throws Exception {
        photo(auth, slot, camera);
        await(() -> !PerferencesUtils.getString(pref, "").isEmpty());
    }

    /** Picks a picture for a slot of a screen as a member would, the camera/gallery and the cropper answering; the upload starts. */
    static void photo(Activity screen, int slot, boolean camera) throws Exception {
        // The tap opens a chooser dialog, and the label tapped decides whether the screen asks for
        // a camera capture or a gallery pick.
        screen.findViewById(slot).performClick();
        tapInDialog(camera ? "拍照" : "从相册选择");
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        Intent answer = null;
        // The camera request carries its output URI in EXTRA_OUTPUT, so the file is written there
        // and the result has no data. The gallery path instead writes a cache file and returns its
        // URI as the result intent's data.
        if (camera) {
            picture(pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        } else {
            File f = new File(screen.getCacheDir(), "gallery.png");
            picture(Uri.fromFile(f));
            answer = new Intent().setData(Uri.fromFile(f));
        }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, answer);
        // Receiving the pick result must make the screen start a crop intent. The crop output is
        // written to the URI that the screen supplied in that intent.
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        picture(crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        tapInDialog("确定"); // the data-cost prompt off Wi-Fi
        // A progress dialog as the latest dialog shows that the upload has begun; the helper
        // returns without waiting for it to end.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    /**
     * Writes the bytes that StandInServer.placeholderPng gives for the path, so a real image file
     * sits at every URI the screen reads.
     */
    private static void picture(Uri uri) throws Exception {
        Files.write(new File(uri.getPath()).toPath(), StandInServer.placeholderPng(uri.getPath(), 320));
    }

    @Test
    public void certifyWithFourPhotosThenSeeItBack() throws Exception {
        logIn("13800000003");
        // Registering a resolver for ACTION_GET_CONTENT of images lets the gallery pick resolve to
        // an activity. MediaScanner is registered under the MediaStore authority so the screen's
        // media-store calls reach it.
        shadowOf(MyApplication.getInstance().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"),
                ShadowResolveInfo.newResolveInfo("相册", "gallery.app", "gallery.app.Pick"));
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        auth = Robolectric.setupActivity(AuthActivity.class);
        type(auth, R.id.et_name, "王五");
        type(auth, R.id.et_phone_num, "13800000003");
        type(auth, R.id.et_address, "济南市市中区经四路3号");
        type(auth, R.id.et_content, "文具");
        // With the text filled but no photos, committing must be refused with the ID-card prompt.
        auth.findViewById(R.id.tv_commit).performClick();
        awaitToast("请上传身份证图片");

        // The slots alternate between camera and gallery, so both paths are exercised.
        photo(R.id.iv_add_head_z, true, "sfzZ");
        photo(R.id.iv_add_head_f, false, "sfzF");
        photo(R.id.iv_add_licence, true, "yyzz");
        photo(R.id.iv_add_hand_licence, false, "scyy");
        auth.findViewById(R.id.tv_commit).performClick();
        awaitToast("认证信息上传成功");
        assertTrue(auth.isFinishing());
        assertEquals(2, MyApplication.getInstance().getCerResult());

        // A new info screen loads the record from the server. The await covers that load before
        // the other two fields are read without waiting.
        PersonAuthInfoActivity info = Robolectric.setupActivity(PersonAuthInfoActivity.class);
        await(() -> "王五".equals(text(info, R.id.tv_user_name)));
        assertEquals("济南市市中区经四路3号", text(info, R.id.tv_user_address));
        assertEquals("文具", text(info, R.id.tv_user_business));
    }
}
