/*
 * Lets the user bind a bank card by entering the bank name and card number and attaching a photo
 * of the card, taken with the camera or picked from the gallery. The photo passes through a crop
 * step into a local file, is decoded, turned into bytes and uploaded by HttpMultipartPost. Off
 * Wi-Fi, the upload first asks the user to confirm the data use. The returned URL is shown in the
 * card image view and kept in cardUrl, which submission requires. The file/URI pairs created in
 * the sheet listener tie the camera, gallery and crop requests to onActivityResult.
 */
package com.obranix.shoudaomall.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.dialog.ActionSheetDialog;
import com.obranix.shoudaomall.dialog.AlertDialog;
import com.obranix.shoudaomall.global.Constant;
import com.obranix.shoudaomall.global.MyApplication;
import com.obranix.shoudaomall.http.AsyncHttpResponseHandler;
import com.obranix.shoudaomall.http.RequestParams;
import com.obranix.shoudaomall.upload.HttpMultipartPost;
import com.obranix.shoudaomall.util.FileUtil;
import com.obranix.shoudaomall.util.HttpUtil;
import com.obranix.shoudaomall.util.IntentUtil;
import com.obranix.shoudaomall.util.LogUtil;
import com.obranix.shoudaomall.util.PerferencesUtils;
import com.obranix.shoudaomall.util.PhotoHelper;
import com.obranix.shoudaomall.util.PhotoUtil;
import com.obranix.shoudaomall.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BindCardActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvBindName;
    private ImageView mIvBindCard;
    private TextView mTvBindCard;

    private MyApplication application;
    private EditText mEtCardNum;
    private ArrayList<String> urlArr;
    /**
     * Placeholder image entry kept in urlArr; uploaded URLs are inserted in front of it until the
     * list reaches three entries.
     */
    public static final String defaultUrl = "assets://defaultRes/ic_add_img.png";

    /**
     * mAvatarFile/mUriFile receive the cropped result (every crop intent writes to mUriFile).
     * mCameraFile/mUriCamera hold the camera shot or a copy of the gallery image before cropping.
     */
    private File mAvatarFile;
    private File mCameraFile;
    private Uri mUriCamera;
    private Uri mUriFile;
    private ActionSheetDialog headSD;
    private String[] photoData = new String[]{"拍照", "从相册选择"
    };
    /**
     * Empty until an upload completes; the submit button refuses to post while it is empty, and
     * each new upload overwrites it.
     */
    String cardUrl = "";
    /**
     * Bytes of the last chosen photo, set in setPhotoToView before the bitmap is recycled and read
     * later by uploadHander, possibly after the data-use dialog.
     */
    private byte[] contact_icon;
    private HttpMultipartPost post;
    private EditText mEtCardBank;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_card_layout);
        application = MyApplication.getInstance();
        initView();
    }

    private void initView() {
        urlArr = new ArrayList<>();
        // Seeds the fresh list with the placeholder, so it starts as [placeholder] and uploads are
        // inserted before it.
        if (!urlArr.equals(defaultUrl) && urlArr.size() < 3) {
            urlArr.add(defaultUrl);
        }
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setOnClickListener(this);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText("添加银行卡");
        mTvBindName = findViewById(R.id.tv_bind_card_num);
        // The account name is shown read-only and is also sent as realName when binding.
        mTvBindName.setText(application.getName());
        mIvBindCard = findViewById(R.id.iv_add_card);
        mIvBindCard.setOnClickListener(this);
        mTvBindCard = findViewById(R.id.tv_bind_card);
        mTvBindCard.setOnClickListener(this);

        mEtCardBank = findViewById(R.id.et_card_bank);
        mEtCardNum = findViewById(R.id.et_withdraw_num);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_card:
                // Tapping the card image opens the camera/gallery choice sheet.
                initSheet();
                break;
            case R.id.tv_bind_card:
                // Inputs are checked in a fixed order (bank, card number, uploaded image URL); the
                // first missing one shows its toast and stops the submit.
                String bank = mEtCardBank.getText().toString();
                if (TextUtils.isEmpty(bank)) {
                    ToastUtil.showToast(this, "请输入开户银行");
                    return;
                }
                String cardNum = mEtCardNum.getText().toString();
                if (TextUtils.isEmpty(cardNum)) {
                    ToastUtil.showToast(this, "请输入银行卡号");
                    return;
                }

                String bindCardUrl = cardUrl;
                if (TextUtils.isEmpty(bindCardUrl)) {
                    ToastUtil.showToast(this, "请上传银行卡图片");
                    return;
                }

                bindCard(bank, bindCardUrl, cardNum);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void bindCard(String bank, String bankCardImg, String bankCard) {
        RequestParams params = new RequestParams();
        // memberId and id both carry the current user id; key is the login token saved in
        // preferences, or an empty string if none is stored.
        params.put("memberId", application.getUserId(this));
        params.put("id", application.getUserId(this));
        params.put("key", PerferencesUtils.getIns().getString("TOKEN", ""));
        params.put("realName", application.getName());
        params.put("bank", bank);
        params.put("bankCardImg", bankCardImg);
        params.put("bankCard", bankCard);
        HttpUtil.postJava("shoudao/cusAction!update.do", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                // A network failure only runs the base handler; no message is shown here.
                super.onFailure(error, content);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject o = new JSONObject(content);
                    // On "suc" the returned obj.bankCard is stored in the application and the
                    // screen closes. Otherwise the server's "msg" is shown. A malformed body is
                    // logged and a message is shown to the user.
                    boolean suc = o.getBoolean("suc");
                    if (suc) {
                        String cardNum = o.getJSONObject("obj").getString("bankCard");
                        application.setBankCard(cardNum);
                        ToastUtil.showToast(BindCardActivity.this, "银行卡绑定卡成功");
                        finish();
                    } else {
                        String errInfo = o.getString("msg");
                        ToastUtil.showToast(BindCardActivity.this, errInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(BindCardActivity.this, "服务器返回数据异常");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes used here: 15 is camera capture, 18 is gallery
        // pick, and 13 is the crop started from either of them.
        if (resultCode == RESULT_OK || requestCode == 18) {
            switch (requestCode) {
                case 15:
                    // The camera wrote its full-size shot to mUriCamera through EXTRA_OUTPUT; that
                    // file is cropped to 640x480 at 4:3.
                    Intent intent = cropPhoto(mUriCamera, 640, 480, 4, 3);
                    startActivityForResult(intent, 13);
                    break;
                case 13:
                    if (data == null) {
                        break;
                    }
                    // The crop wrote its output to mUriFile, which is the URI of mAvatarFile, so
                    // the result is read back from that file rather than from the intent.
                    Bitmap bitmap = BitmapFactory.decodeFile(mAvatarFile.getPath());
                    setPhotoToView(bitmap);
                    break;
                case 14:
                    if (data != null) {
                        Bitmap smallBitmap = data.getParcelableExtra("data");
                        setPhotoToView(smallBitmap);
                        break;
                    }
                    LogUtil.d(this, "CROP_SMALL_PICTURE: data = " + data);
                    break;
                case 18:
                    if (data != null) {
                        Bitmap bmp = data.getParcelableExtra("data");
                        if (bmp != null) {
                            // A bitmap returned inline is written to mCameraFile and then cropped
                            // like a picked file.
                            PhotoUtil.saveBitmapToFile(mCameraFile, bmp, Bitmap.CompressFormat.JPEG);
                            startActivityForResult(cropPhoto(Uri.fromFile(mCameraFile)), 13);
                            return;
                        }

                        // Otherwise the pick is a content URI that must be resolved to a file
                        // path: through PhotoHelper on API 19 and later, or through the MediaStore
                        // DATA column on older versions.
                        Uri uri = data.getData();
                        String path = null;
                        if (Build.VERSION.SDK_INT >= 19) {
                            path = PhotoHelper.getPath(this, uri);
                        } else {
                            String[] filePathColumn = {MediaStore.Images.Media.DATA};
                            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                            if (cursor != null) {
                                try {
                                    if (cursor.moveToFirst()) {
                                        int columIndex = cursor.getColumnIndex(filePathColumn[0]);
                                        if (columIndex >= 0) {
                                            path = cursor.getString(columIndex);
                                        }
                                    }
                                } finally {
                                    cursor.close();
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(path)) {
                            Bitmap decodeFile = BitmapFactory.decodeFile(path);
                            if (decodeFile != null) {
                                int outHeight = decodeFile.getHeight();
                                int outWidth = decodeFile.getWidth();
                                // Creates the camera file the same way the sheet listener does if
                                // it does not exist yet.
                                if (mCameraFile == null) {
                                    mCameraFile = FileUtil.getExternalFile("Camera", PhotoUtil.getPhotoFileName());
                                    mUriCamera = Uri.fromFile(mCameraFile);
                                }
                                PhotoUtil.saveBitmapToFile(mCameraFile, decodeFile, Bitmap.CompressFormat.JPEG);
                                intent = cropPhoto(Uri.fromFile(mCameraFile));

                                startActivityForResult(intent, 13);
                            }
                        }
                    }
                    break;
            }
        } else {
            ToastUtil.showToast(this, "取消");
        }
    }

    public void initSheet() {
        // The sheet cannot be dismissed by back or outside taps; the user must pick one of the
        // listed entries.
        headSD = new ActionSheetDialog(this);
        headSD.builder();
        headSD.setCancelable(false);
        headSD.setCanceledOnTouchOutside(false);
        for (int i = 0; i < photoData.length; i++) {
            headSD.addSheetItem(photoData[i], ActionSheetDialog.SheetItemColor.Blue,
                    photoSheetItemClick);
        }
        headSD.show();
    }

    /**
     * Both file/URI pairs are created lazily once and reused for every later pick, so a new photo
     * overwrites the previous files.
     */
    ActionSheetDialog.OnSheetItemClickListener photoSheetItemClick = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onClick(int which) {
            if (mAvatarFile == null) {
                mAvatarFile = FileUtil.getExternalFile("Avatar", PhotoUtil.getPhotoFileName());
                mUriFile = Uri.fromFile(mAvatarFile);
            }
            if (mCameraFile == null) {
                mCameraFile = FileUtil.getExternalFile("Camera", PhotoUtil.getPhotoFileName());
                mUriCamera = Uri.fromFile(mCameraFile);
            }
            if (which == 1) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mUriCamera);
                startActivityForResult(intent, 15);
            } else {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

                intent.setType("image/*");
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(Intent.createChooser(intent, "请选择一张图片"), 18);
                }
            }
        }
    };

    public void setPhotoToView(Bitmap bitmap) {
        if (bitmap != null) {
            // The bytes and size are read before recycle(), because a recycled bitmap can no
            // longer be used.
            contact_icon = PhotoUtil.getBitmapByte(this, bitmap);
            long size = PhotoUtil.getBitmapsize(bitmap);
            bitmap.recycle();
            if (!IntentUtil.getNetType(this).equals("WIFI")) {
                // The size in KB is an integer. For example, 250000 bytes gives 250000/1024 = 244,
                // then 24400, cast and divided by 100 back to 244 KB. Choosing cancel skips the
                // upload, and contact_icon stays set.
                new AlertDialog(this).builder().setTitle("流量提示")
                        .setMsg("继续上传将产生  " + (int) (size / 1024 * 100) / 100 + "KB流量,确定要上传吗？")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                uploadHander();
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            } else {
                uploadHander();
            }
        }
    }

    /**
     * Uploads contact_icon under a freshly generated file name. On completion the URL is stored in
     * urlArr and cardUrl and loaded into the card image view.
     */
    private void uploadHander() {
        post = new HttpMultipartPost(this, contact_icon, PhotoUtil.getPhotoFileName(), new HttpMultipartPost.Callback() {
            @Override
            public void onCom(String url) {
                // Trace: [P] becomes [u1,P], then [u1,u2,P]; at size 3 the placeholder is removed
                // and the URL appended, giving [u1,u2,u3].
                if (urlArr.size() >= 3) {
                    urlArr.remove(defaultUrl);
                    urlArr.add(url);
                } else {
                    urlArr.add(urlArr.size() - 1, url);
                }
                cardUrl = url;
                ImageLoader.getInstance().displayImage(url, mIvBindCard, Constant.addImgOptions);
            }
        });

        post.execute();
    }

    /**
     * Fixed 4:3, 640x480 crop. return-data false makes the crop app write to mUriFile instead of
     * returning the bitmap, so mUriFile must already be set by the sheet listener.
     */
    protected Intent cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);

        // aspectX,aspectY 是宽高的比例
        intent.putExtra("aspectX", 4);
        intent.putExtra("aspectY", 3);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 640);
        intent.putExtra("outputY", 480);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUriFile);
        intent.putExtra("noFaceDetection", true);
        return intent;
    }

    /**
     * Same request as the single-argument version but with caller-chosen size and aspect; output
     * also goes to mUriFile.
     */
    protected Intent cropPhoto(Uri uri, int outputX, int outputY, int aspectX, int aspectY) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUriFile);
        intent.putExtra("noFaceDetection", true);
        return intent;
    }

}
