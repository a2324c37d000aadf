/*
 * Full-screen pager for the image URLs passed in the launching Intent, opening at a requested
 * index. initView reads the extras and builds a PagerAdapter that creates a zoomable PhotoView per
 * page and loads it through Glide. A page listener keeps a "current/total" counter in sync, and
 * setDefaultItem then moves the pager to the start index.
 */
package com.prirolix.ischool.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.prirolix.ischool.R;
import com.prirolix.ischool.util.ImageUrl;

import java.lang.reflect.Field;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageActivity extends Activity{
	
	private ViewPager viewPager;
	private ArrayList<String> listPhotos;
	private int selectPosition;
	private PagerAdapter adapter;
	/**
	 * One slot per photo, sized in initView to the list length; instantiateItem fills a slot and
	 * destroyItem reads it back.
	 */
	ImageView[] mImageViews ;
    private PhotoView mPhotoView;
    /**
     * Overwritten for every page created, so it refers only to the most recently instantiated
     * page.
     */
    private PhotoViewAttacher mAttacher;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image);
		initView();
	}
	
	public int getLayoutId() {
		return R.layout.activity_image;
	}

	public void initView() {
		
		Intent intent = getIntent();
		
		if(intent==null){
			Toast.makeText(ImageActivity.this, "图片损坏哦", Toast.LENGTH_SHORT).show();
			return;
		}
		
		listPhotos = intent.getStringArrayListExtra("list");
		// Start index defaults to 0 when the "position" extra is absent.
		selectPosition=intent.getIntExtra("position", 0);
		
		for(int i=0;i<listPhotos.size();i++){
		}
		
		mImageViews = new ImageView[listPhotos.size()];
		viewPager = (ViewPager)findViewById(R.id.img_viewpager);
		
		final  TextView photosNum = (TextView) findViewById(R.id.photos_num);
		ImageView back = (ImageView) findViewById(R.id.appraise_back);
		// The int addition happens before string concatenation, so position 2 of 5 photos shows
		// "3/5".
		photosNum.setText(selectPosition+1+"/"+listPhotos.size());
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageActivity.super.onBackPressed();
			}
		});
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				selectPosition = position;
				photosNum.setText(selectPosition+1+"/"+listPhotos.size());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		
		adapter = new PagerAdapter() {
			
			@Override
			public Object instantiateItem(ViewGroup container,int position) {//获取下新的item
                // Each page is a new PhotoView filling the container. The view itself is returned
                // as the page key, which isViewFromObject compares by identity.
                PhotoView tounChImageView = new PhotoView(ImageActivity.this);
                 Glide.with(getApplicationContext()).load(ImageUrl.convert(listPhotos.get(position))).fitCenter().into(tounChImageView);
                container.addView(tounChImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mImageViews[position] = tounChImageView;
                mAttacher = new PhotoViewAttacher(tounChImageView);
                mAttacher.update();
                return tounChImageView;
			}
			
			@Override
			public int getCount() {
				return listPhotos.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position,Object object) {
				// Removes the view stored for this position rather than the passed key; both are
				// the same object.
				container.removeView(mImageViews[position]);
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				
				return arg0==arg1;
			}
		};
		viewPager.setAdapter(adapter);
		setDefaultItem(selectPosition);
	}
	
	private void setDefaultItem(int position) {//跳转到指定item中
		// Writes ViewPager's private mCurItem directly, so the pager already holds the target
		// index when the adapter refresh and setCurrentItem run. A reflection failure is only
		// printed, and setCurrentItem still selects the page.
		try {
			Class<?> c = Class.forName("android.support.v4.view.ViewPager");
			Field field = c.getDeclaredField("mCurItem");// 查找mCurItem属性
			field.setAccessible(true);
			field.setInt(viewPager, position);// 修改mCurItem属性的值。
		} catch (Exception e) {
			e.printStackTrace();
		}
		adapter.notifyDataSetChanged();
		viewPager.setCurrentItem(position);
	}

}
