/*
 * Shows the details of one product that arrives as a serialized MallVo under the "goods" extra.
 * The screen holds name and price text, a square image carousel as wide as the screen, and the
 * HTML description in a WebView. onCreate copies the needed fields out of the MallVo and only then
 * calls initView, which fills the views from those fields; without extras the views stay unfilled.
 * Carousel images load through Universal Image Loader with the shared placeholder options, and the
 * back icon finishes the activity.
 */
package com.obranix.shoudaomall.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.bean.MallVo;
import com.obranix.shoudaomall.global.MyApplication;
import com.obranix.shoudaomall.view.cycleviewpager.ADInfo;
import com.obranix.shoudaomall.view.cycleviewpager.ImageCycleView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/******************************************
 *类对象简述 ：我的商品详情界面
 ********************************************/
public class MyGoodsInfoActivity extends BaseActivity implements View.OnClickListener{
	private ImageView mIvBack;
	private TextView mTvGoodsName;
	private TextView mTvGoodsPrice;
	private WebView mWbContent;
	private ImageCycleView mIvCircle;
	private MyApplication application;
	private MallVo vo;//接受传过来的实体类
	private String mGoodsName;
	private String mGoodsPrice;
	private String mGoodsContent;
	private String mImgUrl;
	private int mStoreId;
	private int mGoodId;
	private ArrayList<ADInfo> infos = new ArrayList<ADInfo>();
	 //网络图片方法所需加上的UIL加载，需要ImageLoaderConfiguration初始化
	 public static DisplayImageOptions options = new DisplayImageOptions.Builder()
	 	.showImageOnLoading(R.mipmap.ic_no_goods) //        设置图片在下载期间显示的图片
	    .showImageForEmptyUri(R.mipmap.ic_no_goods) //        设置图片Uri为空或是错误的时候显示的图片
	    .showImageOnFail(R.mipmap.ic_no_goods) //        设置图片加载/解码过程中错误时候显示的图片
	    .cacheInMemory(true) //        设置下载的图片是否缓存在内存中
	    .cacheOnDisk(true) //        设置下载的图片是否缓存在SD卡中
	    .considerExifParams(true) //       是否考虑JPEG图像EXIF参数（旋转，翻转）
	    .build(); //        构建完成
	/**
	 * Connects the carousel to Universal Image Loader: each page image loads with options, so
	 * loading, missing and failed images all show ic_no_goods. Taps on images are ignored.
	 */
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

		@Override
		public void onImageClick(ADInfo info, int position, View imageView) {
		}

		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			ImageLoader.getInstance().displayImage(imageURL, imageView, options);
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_goods_info_layout);
		application = (MyApplication) MyApplication.getInstance();
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			// Whenever extras exist, the "goods" entry is read as the product; the price is turned
			// into display text with String.valueOf.
			vo = (MallVo) bundle.getSerializable("goods");
			mGoodsName = vo.getTitle();
			mGoodsPrice = String.valueOf(vo.getPrice());
			mGoodsContent = vo.getContent();
			mStoreId = vo.getStoreId();
			mGoodId = vo.getId();
			initView();
		}
	}

	private void initView(){
		mIvBack = findViewById(R.id.iv_goods_back);
		mIvBack.setOnClickListener(this);
		mTvGoodsName = findViewById(R.id.tv_goods_name);
		mTvGoodsName.setText(mGoodsName);
		mTvGoodsPrice = findViewById(R.id.tv_goods_price);
		mTvGoodsPrice.setText(mGoodsPrice);
		//顶部轮播
		mIvCircle = findViewById(R.id.ad_view);

		WindowManager wm = getWindowManager();
		// The carousel is sized width by width, giving a square banner that fills the screen
		// width.
		int width = wm.getDefaultDisplay().getWidth();//获取屏幕宽度
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);//下面参数：宽，高
        mIvCircle.setLayoutParams(params);
		// Each image URL becomes one page labelled "top-->" plus its index; for example, three
		// URLs give pages 0, 1 and 2.
		if(vo.getImgUrl()!=null&&vo.getImgUrl().length>0){
			// Cleared before filling so that a repeated initView does not add duplicate pages.
			infos.clear();
			for (int i = 0; i < vo.getImgUrl().length; i++) {
				ADInfo info = new ADInfo();
				info.setUrl(vo.getImgUrl()[i]);
				info.setContent("top-->" + i);
				infos.add(info);

			}
			// 这里的mAdCycleViewListener 是ImageCycleViewListener 得到当前点击的ImageView
			mIvCircle.setImageResources(infos, mAdCycleViewListener);
		}else{
			// Without images, a single page with an empty URL is used, so the carousel still has
			// one page and draws the empty-URI placeholder from options.
			infos.clear();
			ADInfo info = new ADInfo();
			info.setUrl("");
			info.setContent("top-->");
			infos.add(info);
			// 这里的mAdCycleViewListener 是ImageCycleViewListener 得到当前点击的ImageView
			mIvCircle.setImageResources(infos, mAdCycleViewListener);
		}


		mWbContent = findViewById(R.id.wb_content);
		// The description is HTML text, not a URL, so it is loaded as data with an empty base URL
		// and UTF-8 encoding.
		mWbContent.loadDataWithBaseURL("", mGoodsContent, "text/html","UTF-8", "");
		mWbContent.getSettings().setJavaScriptEnabled(true);
		mWbContent.getSettings().setSupportZoom(false);
		mWbContent.getSettings().setJavaScriptEnabled(true);
		mWbContent.getSettings().setDomStorageEnabled(true);
		// Links tapped inside the description open in this same WebView instead of leaving the
		// app, because the override loads them itself and returns true.
		mWbContent.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
				case R.id.iv_goods_back:
					finish();
					break;

				default:
					break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with MobclickAgent.onPause so Umeng counts the time spent on this page.
		MobclickAgent.onResume(this);	
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);	
	}


}
