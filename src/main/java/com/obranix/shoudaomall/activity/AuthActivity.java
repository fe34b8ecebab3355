/*
 * Collects a merchant's verification data: four document photos plus name, phone, address and
 * business description, then submits them to the server. Tapping a photo slot sets bIsF and opens
 * a camera-or-gallery sheet; the chosen image usually goes through a crop request (13) into
 * mAvatarFile, is decoded and passed to setPhotoToView, which compresses it and starts an upload.
 * Each upload callback stores the returned URL in shared preferences under a per-slot key and
 * shows it in that slot. commitData reads those keys, so uploaded URLs persist across instances of
 * the screen until a successful submit clears them.
 */
package com.obranix.shoudaomall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.dialog.ActionSheetDialog;
import com.obranix.shoudaomall.dialog.ActionSheetDialog.OnSheetItemClickListener;
import com.obranix.shoudaomall.dialog.ActionSheetDialog.SheetItemColor;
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
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 诚信商家，认证信息页面
 */
public class AuthActivity extends BaseActivity implements OnClickListener {
	private ImageView mIvIDCardZ;	// 身份证正面
	private ImageView mIvIDCardF;	//身份证背面
	private ImageView mIvBusLicence;	//营业执照
	private ImageView mIvHandLic;	//手持营业执照
	private EditText mEtName;	//真实姓名
	private EditText mEtPhoneNum;	//电话号码
	private EditText mEtAddress;	//商城地址
	private EditText mEtContent;	//经营内容
	private ImageView mIvBack;
	private TextView mTvCommit;
	private TextView mTvTitle;

	private MyApplication application;
	/**
	 * Upload URLs kept in order of arrival, with defaultUrl as a trailing placeholder until the
	 * list holds four entries.
	 */
	private ArrayList<String> urlArr;

	private String[] photoData = { "拍照", "从相册选择" };
	private ActionSheetDialog headSD;
	/**
	 * Target file of every crop, exposed to the crop activity through mUriFile; created once and
	 * reused, so each new crop overwrites it.
	 */
	private File mAvatarFile;
	/** 相机所使用的临时文件 */
	private File mCameraFile;
	private Uri mUriFile;
	private Uri mUriCamera;
	private HttpMultipartPost post;
	/**
	 * JPEG bytes of the latest photo, filled by setPhotoToView and read by uploadHander;
	 * cancelling the data-usage dialog leaves them unsent.
	 */
	private byte[] contact_icon;

	public static final String defaultUrl = "assets://defaultRes/ic_add_img.png";

	/**
	 * uploadHander copies this when the upload starts, so onCom fills the slot that was tapped.
	 */
	public int bIsF = 0;// 0表示身份证背面，1表示身份证正面,2表示营业执照,3手持营业执照
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auth_layout);

		initData();
		initView();
	}

	private void initData() {
		mContext = this;
		application = (MyApplication) MyApplication.getInstance();
		urlArr = new ArrayList<String>();
		// urlArr was just created empty, so after this block it holds exactly one entry,
		// defaultUrl.
		if (!urlArr.equals(defaultUrl)) {
			if (urlArr.size() < 5) {
				urlArr.add(defaultUrl);
			}
		}
	}

	private void initView() {
		mIvIDCardZ = findViewById(R.id.iv_add_head_z);
		mIvIDCardZ.setOnClickListener(this);

		mIvIDCardF = findViewById(R.id.iv_add_head_f);
		mIvIDCardF.setOnClickListener(this);

		mIvBusLicence = findViewById(R.id.iv_add_licence);
		mIvBusLicence.setOnClickListener(this);

		mIvHandLic = findViewById(R.id.iv_add_hand_licence);
		mIvHandLic.setOnClickListener(this);

		mEtName = findViewById(R.id.et_name);
		mEtPhoneNum = findViewById(R.id.et_phone_num);
		mEtAddress = findViewById(R.id.et_address);
		mEtContent = findViewById(R.id.et_content);
		mIvBack = findViewById(R.id.iv_back);
		mTvCommit = findViewById(R.id.tv_commit);
		mTvTitle = findViewById(R.id.tv_title);

		mTvTitle.setText("认证中心");
		mIvBack.setVisibility(View.VISIBLE);

		mIvBack.setOnClickListener(this);
		mTvCommit.setOnClickListener(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A non-OK result for REQUEST_CODE_PHOTO is not rejected here; it falls into its case,
		// where a null data intent simply breaks out.
		if (resultCode != Activity.RESULT_OK && requestCode!=REQUEST_CODE_PHOTO) {
			ToastUtil.showToast(this, "取消");
			return;
		}
		switch (requestCode) {
		// 如果是调用相机
		case 15:
			// The camera wrote the full photo to mUriCamera via EXTRA_OUTPUT; it is cropped to
			// 640x480 at 4:3, written to mUriFile, and handled again as request 13.
			Intent intent = cropPhoto(mUriCamera, 640, 480, 4, 3);
			startActivityForResult(intent, 13);
			break;
		// 取得裁剪后的图片
		case 13:
			if (data != null) {
				// The crop requested return-data false, so the image is read back from mAvatarFile
				// rather than from the intent.
				Bitmap bitmap = BitmapFactory.decodeFile(mAvatarFile.getPath());
				setPhotoToView(bitmap);
			}
			break;

		case 14:
			if (data != null) {
				// Here the image comes only from the "data" extra; a missing extra yields null,
				// which setPhotoToView ignores.
				Bitmap bitmap = data.getParcelableExtra("data");
				setPhotoToView(bitmap);
			} else {
				LogUtil.d(mContext, "CROP_SMALL_PICTURE: data = " + data);
			}
			break;
		case REQUEST_CODE_PHOTO:
			if (data != null) {
		           // Some pickers return a bitmap in the "data" extra. It is saved to mAvatarFile
		           // and uploaded without cropping.
		           Bitmap bitmap = data.getParcelableExtra("data");
		 			
		           // 不进行裁剪，直接返回
		           if (bitmap != null){
		               // 保存返回的图片
		              PhotoUtil.saveBitmapToFile(mAvatarFile, bitmap, CompressFormat.JPEG);
		               setPhotoToView(bitmap);
		               return;
		           }

		           Uri uri = data.getData();
		           String path = null;
		           // From API 19 the returned URI may be a document URI, so resolution is
		           // delegated to PhotoHelper; older versions query the MediaStore DATA column
		           // directly.
		           if (Build.VERSION.SDK_INT >= 19) {
		               path = PhotoHelper.getPath(mContext, uri);
		           } else {
		               String[] filePathColumn = {MediaStore.Images.Media.DATA};
		               Cursor cursor = mContext.getContentResolver().query(uri, filePathColumn, null, null, null);
		               if (cursor != null) {
		                   try {
		                       if (cursor.moveToFirst()) {
		                           int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		                           if (columnIndex >= 0) {
		                               path = cursor.getString(columnIndex);
		                           }
		                       }
		                   } finally {
		                       cursor.close();
		                   }
		               }
		           }

		           // An unresolvable path or an undecodable file ends handling silently, with no
		           // crop and no upload.
		           if (TextUtils.isEmpty(path)) {
		               return;
		           }

		           bitmap = BitmapFactory.decodeFile(path);
		           if (bitmap == null) {
		               return;
		           }

		           int sHeight = bitmap.getHeight();
		           int sWidth = bitmap.getWidth();
		           
		           // Normally created in photoSheetItemClick; created here as well so the copy has
		           // a target even when that path did not run.
		           if (null == mCameraFile) {
			    		mCameraFile =  FileUtil.getExternalFile("Camera", PhotoUtil.getPhotoFileName());
			    		mUriCamera = Uri.fromFile(mCameraFile);
					}
		           // The picked image is re-saved as JPEG into mCameraFile so the crop activity
		           // gets a file URI it can read, then cropped through the same request 13 path as
		           // camera shots.
		           PhotoUtil.saveBitmapToFile(mCameraFile, bitmap, CompressFormat.JPEG);
		           Intent blackIntent = cropPhoto(Uri.fromFile(mCameraFile));
		           startActivityForResult(blackIntent, 13);
			}
			break;

		}
	}

	@Override
	public void onClick(View v) {
		// Each photo slot records its code in bIsF before the sheet opens: front ID 1, back ID 0,
		// licence 2, hand-held licence 3.
		switch (v.getId()) {
		case R.id.iv_add_head_z:
			bIsF = 1;
			initSheet();
			break;

		case R.id.iv_add_head_f:
			bIsF = 0;
			initSheet();
			break;

		case R.id.iv_add_licence:
			bIsF = 2;
			initSheet();
			break;

		case R.id.iv_add_hand_licence:
			bIsF = 3;
			initSheet();
			break;

		case R.id.tv_commit:
			commitData();
			break;

		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 将四个框的信息提交至服务器
	 */
	private void commitData() {
		// Name, phone and address are checked in that order, and only the first empty one is
		// reported.
		if (TextUtils.isEmpty(mEtName.getText())) {
			ToastUtil.showToast(this, "请填写真实姓名");
		} else if (TextUtils.isEmpty(mEtPhoneNum.getText())) {
			ToastUtil.showToast(this, "请填写电话号码");
		} else if (TextUtils.isEmpty(mEtAddress.getText())) {
			ToastUtil.showToast(this, "请填写商城地址");
		} else {
			String sfzZ = PerferencesUtils.getIns().getString("sfzZ", "");
			String sfzF = PerferencesUtils.getIns().getString("sfzF", "");
			String yyzz = PerferencesUtils.getIns().getString("yyzz", "");
			String scyy = PerferencesUtils.getIns().getString("scyy", "");
			// Both ID-card URLs must already be uploaded; the two licence URLs may still be empty
			// and are sent as such.
			if (!TextUtils.isEmpty(sfzZ) && !TextUtils.isEmpty(sfzF)) {
				if (TextUtils.isEmpty(mEtContent.getText())) {
					ToastUtil.showToast(this, "请填写经营内容");
				} else {
					RequestParams params = new RequestParams();
					params.put("memberId", application.getUserId(this));
					params.put("key",
							PerferencesUtils.getIns().getString("TOKEN", ""));
					params.put("realName", mEtName.getText().toString());
					params.put("tel", mEtPhoneNum.getText().toString());
					params.put("address", mEtAddress.getText().toString());
					params.put("sfzZ", sfzZ);
					params.put("sfzF", sfzF);
					params.put("busLicense", yyzz);
					params.put("HBusLicense", scyy);
					params.put("description", mEtContent.getText().toString());

					// memberId and key identify the user, and the remaining fields carry the text
					// inputs and the four image URLs from preferences.
					HttpUtil.postJava("shoudao/cerAction!add.do", params,
							new AsyncHttpResponseHandler() {

								@Override
								public void onFailure(Throwable error,
										String content) {
									super.onFailure(error, content);
								}

								@Override
								public void onSuccess(String content) {
									super.onSuccess(content);
									try {
										JSONObject o = new JSONObject(content);
										// getBoolean throws JSONException when "suc" is absent or
										// not boolean; that exception is only printed, so the user
										// sees no message.
										boolean suc = o.getBoolean("suc");
										if (suc) {
											ToastUtil.showToast(
													AuthActivity.this, "认证信息上传成功");
											// Clearing the stored URLs after success means the
											// next visit starts without uploaded images.
											PerferencesUtils.getIns().putString(
													"sfzZ", "");
											PerferencesUtils.getIns().putString(
													"sfzF", "");
											PerferencesUtils.getIns().putString(
													"yyzz", "");
											PerferencesUtils.getIns().putString(
													"scyy", "");
											application
													.setCerResult(2);
											finish();
										} else {
											String errInfo = o
													.getString("msg");
											ToastUtil.showToast(
													AuthActivity.this, errInfo);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							});
				}
			} else {
				ToastUtil.showToast(this, "请上传身份证图片");
			}
		}
	}

	OnSheetItemClickListener photoSheetItemClick = new OnSheetItemClickListener() {
		// Both files are created lazily on the first choice and reused afterwards; mUriFile must
		// be set before any cropPhoto call, because the crop output points at it.
		public void onClick(int which) {
			if (null == mAvatarFile) {
				mAvatarFile =  FileUtil.getExternalFile("Avatar", PhotoUtil.getPhotoFileName());
				mUriFile = Uri.fromFile(mAvatarFile);
			}
			if (null == mCameraFile) {
				mCameraFile =  FileUtil.getExternalFile(" Camera", PhotoUtil.getPhotoFileName());
				mUriCamera = Uri.fromFile(mCameraFile);
			}
			// which equal to 1 launches the camera with output to mUriCamera; any other value
			// opens the content picker.
			if (which == 1) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, mUriCamera);
				startActivityForResult(intent, 15);
			} else {
				Intent choosePictureIntent = new Intent(Intent.ACTION_GET_CONTENT);
		        choosePictureIntent.setType("image/*");
		        // When no activity can handle the picker intent, nothing is started and the tap
		        // has no effect.
		        if (choosePictureIntent.resolveActivity(mContext.getPackageManager()) != null) {
		            startActivityForResult(Intent.createChooser(choosePictureIntent, "请选择一张图片"), REQUEST_CODE_PHOTO);
		        }
			}

		}
	};
	private static final int REQUEST_CODE_PHOTO = 18;

	public void initSheet() {
		// A fresh dialog is built on each tap; with cancel and outside-touch disabled, the sheet
		// must be answered through one of the photoData items, added in array order.
		headSD = new ActionSheetDialog(mContext);
		headSD.builder();
		headSD.setCancelable(false);
		headSD.setCanceledOnTouchOutside(false);
		for (int i = 0; i < photoData.length; i++) {
			headSD.addSheetItem(photoData[i], SheetItemColor.Blue,
					photoSheetItemClick);
		}
		headSD.show();
	}

	public void setPhotoToView(Bitmap bitmap) {
		// Bytes and size are taken before recycle, because the bitmap cannot be used once
		// recycled.
		if (bitmap != null) {

			contact_icon = PhotoUtil.getBitmapByte(mContext, bitmap);
			long size = PhotoUtil.getBitmapsize(bitmap);

			bitmap.recycle();
			if (!IntentUtil.getNetType(mContext).equals("WIFI")) {
				// size is in bytes and integer division gives whole kilobytes; for example 250000
				// bytes gives 244, times 100 is 24400, divided by 100 is 244 KB.
				new AlertDialog(mContext).builder().setTitle("流量提示")
						.setMsg("继续上传将产生  " + (int) ((size / 1024) * 100) / 100 + "KB流量,确定要上传吗？")
						.setPositiveButton("确定", new OnClickListener() {
							@Override
							public void onClick(View v) {
								uploadHander();
							}
						}).setNegativeButton("取消", new OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						}).show();
			} else {
				// On WiFi the upload starts with no prompt.
				uploadHander();
			}
		}
	}

	private void uploadHander() {
		// Stores a second code for the slot under "sfz": back ID 0 gives 2, front ID 1 gives 1,
		// licence 2 gives 3, and any other value gives 4.
		if (bIsF == 0) {
			PerferencesUtils.getIns().putInt("sfz", 2);// 判断是身份证还是营业执照
		} else if (bIsF == 1) {
			PerferencesUtils.getIns().putInt("sfz", 1);
		} else if (bIsF == 2) {
			PerferencesUtils.getIns().putInt("sfz", 3);
		} else {
			PerferencesUtils.getIns().putInt("sfz", 4);
		}
		// Copied so the callback fills the slot tapped now, even if bIsF changes before the upload
		// finishes.
		final int slot = bIsF;
		post = new HttpMultipartPost(mContext, contact_icon,
				PhotoUtil.getPhotoFileName(),
				new HttpMultipartPost.Callback() {
					@Override
					public void onCom(String url) {
						// Starting from [default], the first three uploads are inserted before the
						// placeholder, giving [u1, u2, u3, default]; the fourth removes the
						// placeholder and appends, and later ones just append because remove finds
						// nothing.
						if (urlArr.size() >= 4) {
							urlArr.remove(defaultUrl);
							urlArr.add(url);
						} else {
							urlArr.add(urlArr.size() - 1, url);
						}

						// 显示在相对于的图片上
						if (slot == 1) {
							PerferencesUtils.getIns().putString("sfzZ", url);
							ImageLoader.getInstance().displayImage(url,
									mIvIDCardZ, Constant.addImgOptions);

						} else if (slot == 0) {
							PerferencesUtils.getIns().putString("sfzF", url);
							ImageLoader.getInstance().displayImage(url,
									mIvIDCardF, Constant.addImgOptions);

						} else if (slot == 2) {
							PerferencesUtils.getIns().putString("yyzz", url);
							ImageLoader.getInstance().displayImage(url,
									mIvBusLicence, Constant.addImgOptions);
						} else {
							PerferencesUtils.getIns().putString("scyy", url);
							ImageLoader.getInstance().displayImage(url,
									mIvHandLic, Constant.addImgOptions);
						}
					}
				});
		// The upload runs from here; until onCom fires, the slot's preference key keeps its
		// earlier value.
		post.execute();

	}

	/**
	 * 处理后的图片保存在mUriFile中
	 */
	protected Intent cropPhoto(Uri uri) {
		// Fixed 4:3 crop at 640x480, used for gallery images; output goes to mUriFile, not back in
		// the intent, which is why request 13 reads mAvatarFile.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", true);
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 4);
		intent.putExtra("aspectY", 3);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 640);
		intent.putExtra("outputY", 480);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", CompressFormat.JPEG.toString());
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mUriFile);
		intent.putExtra("noFaceDetection", true);
		return intent;
	}

	protected Intent cropPhoto(Uri uri, int outputX, int outputY, int aspectX,
			int aspectY) {
		// Same crop request as the fixed version, but with caller-supplied size and ratio; the
		// camera path passes 640, 480, 4, 3, so both produce the same output.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", true);
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", CompressFormat.JPEG.toString());
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mUriFile);
		intent.putExtra("noFaceDetection", true);
		return intent;
	}
}
