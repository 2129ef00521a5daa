/*
 * Shows the picture that the hosting EditPictureActivity supplies, lets the user rotate it in
 * 90-degree steps as a preview, and on confirmation writes a rotated JPEG copy. onCreateView asks
 * the activity for the picture path through a callback, and only when that callback runs are the
 * image loaded with Glide and the three buttons wired. Rotate taps grow the shared angleTag and
 * reload the preview through GlideRotateTransform, while mosaic and cut hand control back to the
 * activity. okButton leads to savePicture, which rotates the original file by angleTag, saves it,
 * posts an SJTEditPicEvent and finishes the activity.
 */
package com.view.picpick;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.commonhttp.callback.PictureCallback;
import com.pririlia.R;
import com.utils.Constant;
import com.utils.eventbus.SJTEditPicEvent;
import com.view.base.BaseFragment;
import com.view.base.BaseModel;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;

public class RotatePictureFragment extends BaseFragment<BaseModel> implements View.OnClickListener {
	private ImageView           pictureLayout;                // 图片布局
	private TextView            anglePicture;                    // 旋转图片
	private TextView            mosaicPicture;                    // 马赛克图 片
	private TextView            cutPicture;                    // 剪切图 片
	private EditPictureActivity context;
	/**
	 * Total rotation in degrees; each tap adds 90 and the value is never wrapped, so five taps
	 * give 450, which savePicture handles the same as 90.
	 */
	private int                 angleTag;          // 旋转
	private View                view;
	private String              picPath;            // 图片路径
	/**
	 * Read from the "id" argument in onCreateView and returned in the save event, so the fragment
	 * needs an arguments bundle before its view is created.
	 */
	int argumentId;

	public RotatePictureFragment() {
		super();
	}

	/**
	 * onCreateView calls context.getPicPath, and falls back to the hosting activity when no
	 * activity was passed in through this constructor.
	 */
	public RotatePictureFragment(EditPictureActivity context) {
		super();
		this.context = context;
	}

	@Override
	protected BaseModel createModel() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.rotate_picture_layout, container, false);
		pictureLayout = (ImageView) view.findViewById(R.id.picture_layout);
		anglePicture = (TextView) view.findViewById(R.id.angle_picture);
		mosaicPicture = (TextView) view.findViewById(R.id.mosaic_picture);
		cutPicture = (TextView) view.findViewById(R.id.cut_picture);
		// The fallback cast requires the host activity to be an EditPictureActivity.
		if (context == null) {
			context = (EditPictureActivity) getActivity();
		}
		// The buttons have no listeners until this callback runs, because otherMethd attaches them
		// only after it starts loading the picture.
		context.getPicPath(new PictureCallback() {
			@Override
			public void get(String path) {
				picPath = path;
				otherMethd();
			}
		});
		argumentId = getArguments().getInt("id");
		return view;
	}

	/**
	 * 加载图片并设置点击事件
	 */
	private void otherMethd() {
		try {
			if (context != null) {
				// If the Glide call throws, the exception is swallowed and setOnClickListener is
				// skipped, so the buttons do not respond.
				Glide.with(context).load(picPath).into(pictureLayout);
				setOnClickListener();
			}
		} catch (Exception e) {
			//  加载失败
		}
	}

	public void setOnClickListener() {
		anglePicture.setOnClickListener(RotatePictureFragment.this);
		mosaicPicture.setOnClickListener(RotatePictureFragment.this);
		cutPicture.setOnClickListener(RotatePictureFragment.this);
	}

	@Override
	public void onClick(View v) {
		WmdaAgent.onViewClick(v);
		int viewId = v.getId();
		if (viewId == R.id.angle_picture) {  //  旋转图 片
			angleTag += 90;
			// Each reload starts from the original file and rotates it by the whole accumulated
			// angle, so three taps show a single 270-degree turn rather than three stacked ones.
			Glide.with(getActivity()).load(picPath).transform(new GlideRotateTransform(getActivity())).into(pictureLayout);
		} else if (viewId == R.id.mosaic_picture) {  //  马赛克图 片
			context.showMosaic();
		} else if (viewId == R.id.cut_picture) {      //  剪切图 片
			context.showCut();
		}

	}

	public void okButton() {
		savePicture();
	}

	/**
	 * 旋转图片
	 */
	public class GlideRotateTransform extends BitmapTransformation {

		private float rotateAngle = 0f;

		public GlideRotateTransform(Context context, float rotateAngle) {
			super(context);

			this.rotateAngle = rotateAngle;
		}

		public GlideRotateTransform(Context context) {
			// Copies angleTag when the transform is built, so the transform keeps the angle from
			// that moment.
			this(context, angleTag);
		}

		@Override
		protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
			Matrix matrix = new Matrix();
			matrix.postRotate(rotateAngle);
			// With filtering on, createBitmap returns a bitmap sized to the rotated bounds, so 90
			// and 270 degrees swap width and height; outWidth and outHeight are not used.
			return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
		}

		@Override
		public String getId() {
			// Appending the angle gives each angle its own Glide cache key, so a result for 90.0
			// is not reused for 180.0.
			return getClass().getName() + rotateAngle;
		}
	}

	/**
	 * 保存
	 */
	public void savePicture() {
		// At a multiple of 360, such as 0 or 720, no file is written and the activity stays open.
		if (angleTag % 360 != 0) {
			String newPath = Constant.IMAGEDIR + System.currentTimeMillis() + ".jpg";
			Bitmap b = BitmapFactory.decodeFile(picPath);
			b = rotaingImageView(angleTag, b);
			saveImage(b, newPath, 50);// 选择JPEG格式保存图片，不压缩则quality为100
			EventBus.getDefault().post(new SJTEditPicEvent(newPath, picPath, context.getPosition(), argumentId));
			context.finish();
		}
	}

	public Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		//旋转图片 动作
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		// 创建新的图片
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 将图片以压缩的方式进行保存
	 *
	 * @param bitmap 要保存的图片
	 * @param path   保存路径
	 * @param b100   JPEG压缩质量
	 */
	public void saveImage(Bitmap bitmap, String path, int b100) {
		try {
			//将图片保存到path
			FileOutputStream fos = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, b100, fos);
			fos.flush();
			fos.close();
			// Recycles the bitmap it was given, so callers must not use it afterwards; a failed
			// write is swallowed, and savePicture posts the event either way.
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
				System.gc();
			}
		} catch (Exception e) {
			//  保存图片失败
		}
	}


}
