/*
 * Builds a payment QR code for the logged-in user and shows it. A worker thread loads the user's
 * avatar, or the launcher icon when there is no avatar URL. It hands that bitmap, together with a
 * URL built from the user's phone and name, to QRCodeUtil, which writes an 800 by 800 image to a
 * file. When that succeeds, the UI thread decodes the file into the ImageView.
 */
package com.obranix.shoudaomall.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.global.MyApplication;
import com.obranix.shoudaomall.view.QRCodeUtil;

import java.io.File;

public class CreatQrActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static and shared by every instance. The launcher icon is shown while loading and for an
     * empty or failed URL, and results are cached in memory and on disk.
     */
    public static        DisplayImageOptions options
            = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_launcher)
            .showImageForEmptyUri(R.mipmap.ic_launcher).showImageOnFail(R.mipmap.ic_launcher).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true).build();
    private ImageView      mIvBack;
    private TextView       mTvTitle;
    private ImageView      mIvQr;
    private TextView       mTvQrName;
    private MyApplication  application;
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qr_layout);
        initView();
    }

    private void initView() {
        application = MyApplication.getInstance();
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText("收款");
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setOnClickListener(this);
        mIvQr = findViewById(R.id.iv_qr);
        mTvQrName = findViewById(R.id.tv_qr_name);
        mTvQrName.setText("无需加好友，扫码向" + application.getName() + "付款");

        creatQr();
    }

    /**
     * The file name includes the current time in milliseconds, so each call writes a new file
     * rather than overwriting an earlier one.
     */
    private void creatQr() {
        final String filePath = getFileRoot(this) + File.separator
                + "qr_" + System.currentTimeMillis() + ".jpg";
        new Thread(new Runnable() {
            public void run() {
                String url = application.getHeadUrl();
                if (!TextUtils.isEmpty(url)) {
                    // loadImageSync runs on the calling thread (this worker) and returns only after loading ends.
                    bitmap = ImageLoader.getInstance().loadImageSync(url, options);

                } else {
                    // With no avatar URL the launcher icon is decoded from resources, so bitmap is
                    // set on both paths before the QR code is built.
                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

                }
                boolean success = QRCodeUtil.createQRImage("http://www.mall.example/index.php?s=/Home/Qrcode/" +
                        "homeIndex/tel/" + application.getTel() + "/realName/" + application.getName() + "/", 800, 800,
                        bitmap, filePath);
                // On failure nothing is shown and the ImageView stays empty. The view is only
                // touched inside runOnUiThread because this code runs on the worker thread.
                if (success) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            mIvQr.setImageBitmap(BitmapFactory.decodeFile(filePath));
                        }
                    });
                }
            }
        }).start();
    }

    private String getFileRoot(Context context) {
        // Prefers the app's external files directory when storage is mounted. getExternalFilesDir
        // can still return null, and in that case, as when storage is not mounted, internal app
        // storage is used.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
